package com.torlania.java.feature.course;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import c.programming.R;
import eightbitlab.com.blurview.BlurView;

/**
 * Close icon of a feedback sheet: turns the screen's blur off and dismisses the sheet, without
 * running the sheet's action.
 */
public class SheetCloseListener implements View.OnClickListener {

    private final Activity activity;
    private final BottomSheetDialog dialog;

    public SheetCloseListener(Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((BlurView) activity.findViewById(R.id.blur_view)).a(false);
        dialog.dismiss();
    }
}
