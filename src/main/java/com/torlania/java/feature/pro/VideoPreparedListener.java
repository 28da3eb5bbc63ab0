/*
 * Connects MediaPlayer's prepared callback to the LifetimeIntroActivity passed in at construction,
 * which it keeps for as long as the listener lives.
 */
package com.torlania.java.feature.pro;

import android.media.MediaPlayer;

import com.torlania.java.modules.pro.LifetimeIntroActivity;

/**
 * Starts the lifetime intro's video once it is prepared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final LifetimeIntroActivity activity;

    public VideoPreparedListener(LifetimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the activity's bound VideoView, not the MediaPlayer argument, so the binding must
        // already exist when preparation finishes.
        activity.binding.videoView.start();
    }
}
