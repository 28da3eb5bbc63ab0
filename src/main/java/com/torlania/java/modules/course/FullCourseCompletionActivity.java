package com.torlania.java.modules.course;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown once a whole language is completed. Only what lets it start is here: its content is not
 * part of this program.
 */
public class FullCourseCompletionActivity extends AppCompatActivity {

    public static Intent newIntent(Context context, String languageName, int languageId) {
        return new Intent(context, FullCourseCompletionActivity.class)
                .putExtra("languageName", languageName)
                .putExtra("languageId", languageId);
    }
}
