/*
 * Forces the bottom sheet into its expanded state as soon as it shows, so the whole sheet is
 * visible at once.
 */
package com.torlania.java.modules.pro;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the email sheet fully once it shows.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {

    public DialogShowListener(LifetimeOfferActivity activity) {
    }

    /**
     * The cast requires this listener to be set only on a BottomSheetDialog; any other dialog
     * throws ClassCastException.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
