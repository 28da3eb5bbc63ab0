package com.torlania.java.feature.course;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Buttons of the "quit?" dialog: the positive one leaves the screen, the other closes the dialog.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ExitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
