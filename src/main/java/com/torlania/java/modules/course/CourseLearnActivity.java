package com.torlania.java.modules.course;

import android.content.Context;
import android.content.Intent;

import com.torlania.java.base.BaseActivity;

/**
 * The screen of a language's courses. Only its start is here: it has no content of its own yet.
 */
public class CourseLearnActivity extends BaseActivity {

    public static Intent newIntent(Context context, int languageId, String languageName, String source) {
        return new Intent(context, CourseLearnActivity.class)
                .putExtra("languageId", languageId)
                .putExtra("language", languageName)
                .putExtra("source", source);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onContentReady() {
    }
}
