package com.torlania.java.modules.pro;

import java.util.TimerTask;

/**
 * Plays the offer's animation again each time the refresh timer fires.
 */
public class OfferTimerTask extends TimerTask {

    private final LifetimeOfferActivity activity;

    public OfferTimerTask(LifetimeOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity.binding.animationView::playAnimation);
    }
}
