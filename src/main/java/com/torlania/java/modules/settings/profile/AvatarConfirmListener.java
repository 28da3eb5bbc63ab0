/*
 * Finds the sheet's list, reads the selected entry's avatar index from its AvatarAdapter, then
 * stores that index in the session, shows the matching drawable and closes the sheet through the
 * activity.
 */
package com.torlania.java.modules.settings.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.signup.AvatarData;

import c.programming.R;

/**
 * Saves the avatar selected in the sheet (the screen's default when none is), shows it and closes
 * the sheet.
 */
public class AvatarConfirmListener implements View.OnClickListener {

    private final ProfileActivity activity;
    private final BottomSheetDialog dialog;

    public AvatarConfirmListener(ProfileActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RecyclerView list = dialog.findViewById(R.id.list);
        // With no selected entry, activity.selectedAvatar keeps its earlier value; with several,
        // the last one wins.
        for (AvatarData data : ((AvatarAdapter) list.getAdapter()).avatars) {
            if (data.isSelected()) {
                activity.selectedAvatar = Integer.parseInt(data.getAvatar());
            }
        }
        // The same index keys AvatarAdapter.AVATARS, so a saved 2 shows the mobile avatar.
        AppSession.setAvatarPosition(activity.selectedAvatar);
        activity.binding.imageAvatar.setImageResource(AvatarAdapter.AVATARS[activity.selectedAvatar]);
        activity.dismissAvatarDialog(dialog);
    }
}
