/*
 * Handles the sheet's cancel button: it leaves activity.selectedAvatar and the session untouched
 * and passes the dialog to the activity's dismissAvatarDialog, the same exit the confirm path
 * uses.
 */
package com.torlania.java.modules.settings.profile;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Closes the avatar sheet without saving. */
public class AvatarCancelListener implements View.OnClickListener {

    private final ProfileActivity activity;
    private final BottomSheetDialog dialog;

    public AvatarCancelListener(ProfileActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.dismissAvatarDialog(dialog);
    }
}
