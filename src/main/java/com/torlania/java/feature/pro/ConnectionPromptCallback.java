package com.torlania.java.feature.pro;

import android.content.DialogInterface;

import com.torlania.java.modules.pro.LifetimeIntroActivity;

/**
 * The retry of the lifetime intro's "no connection" prompt: tries to show the video again.
 */
public class ConnectionPromptCallback implements DialogInterface.OnClickListener {

    private final LifetimeIntroActivity activity;

    /** id is the other version's number for this callback; the class serves only it. */
    public ConnectionPromptCallback(LifetimeIntroActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showContent();
    }
}
