package com.torlania.java.feature.course;

import android.view.View;

import com.torlania.java.modules.course.FullScreenVideoContentActivity;

import java.util.TimerTask;

/**
 * Timer task of the video screen: while the loading overlay shows, each run puts the next of the
 * loading texts in it (on the main thread), so the learner sees the wait move on.
 */
public class PlaybackProgressTask extends TimerTask {

    private final FullScreenVideoContentActivity activity;
    private int next;

    public PlaybackProgressTask(FullScreenVideoContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            if (activity.binding.clLoading.getVisibility() == View.VISIBLE) {
                String[] texts = activity.loadingTexts;
                activity.binding.tvLoading.setText(texts[next++ % texts.length]);
            }
        });
    }
}
