/*
 * Dismisses the dialog it was built with; the activity argument is accepted but not kept.
 */
package com.torlania.java.modules.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the email sheet.
 */
public class CloseDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    public CloseDialogListener(LifetimeOfferActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
