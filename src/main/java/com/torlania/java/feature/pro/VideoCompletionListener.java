package com.torlania.java.feature.pro;

import android.media.MediaPlayer;

import com.torlania.java.modules.pro.LifetimeIntroActivity;

/**
 * At the end of the lifetime intro's video, opens the offer screen in its place.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final LifetimeIntroActivity activity;

    public VideoCompletionListener(LifetimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startActivity(activity.lifetimeOfferIntent);
        activity.finish();
    }
}
