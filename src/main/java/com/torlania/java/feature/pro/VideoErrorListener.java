package com.torlania.java.feature.pro;

import android.media.MediaPlayer;
import android.view.View;

import com.torlania.java.modules.pro.LifetimeIntroActivity;

/**
 * When the lifetime intro's video cannot play, hides the video section and keeps the screen as
 * it is; the error counts as handled.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private final LifetimeIntroActivity activity;

    public VideoErrorListener(LifetimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.binding.videoLayout.setVisibility(View.GONE);
        return true;
    }
}
