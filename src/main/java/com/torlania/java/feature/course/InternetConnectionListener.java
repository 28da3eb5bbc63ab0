package com.torlania.java.feature.course;

import android.content.DialogInterface;

import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.modules.course.FullScreenVideoContentActivity;

/**
 * Retry of the video screen's connection dialog: once connected the player is built again,
 * otherwise the dialog comes back.
 */
public class InternetConnectionListener implements DialogInterface.OnClickListener {

    private final FullScreenVideoContentActivity activity;

    public InternetConnectionListener(FullScreenVideoContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils.isConnected(activity)) {
            activity.releasePlayer();
            activity.initializePlayer();
        } else {
            activity.checkConnectionAndLoad();
        }
    }
}
