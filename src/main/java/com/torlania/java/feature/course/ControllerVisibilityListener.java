package com.torlania.java.feature.course;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.torlania.java.modules.course.FullScreenVideoContentActivity;

/**
 * Shows the video screen's back arrow together with the player's controls and hides it with
 * them.
 */
public class ControllerVisibilityListener implements PlayerControlView.VisibilityListener {

    private final FullScreenVideoContentActivity activity;

    public ControllerVisibilityListener(FullScreenVideoContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        activity.binding.ivBackArrow.setVisibility(visibility);
    }
}
