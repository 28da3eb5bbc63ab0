/*
 * Takes the composition Lottie delivers and plays it on the activity's animation view;
 * OfferTimerTask later replays that same view.
 */
package com.torlania.java.modules.pro;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Plays the offer's Lottie animation once it has loaded.
 */
public class AnimationLoadListener implements LottieListener<LottieComposition> {

    private final LifetimeOfferActivity activity;

    public AnimationLoadListener(LifetimeOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LottieComposition composition) {
        // The composition is set before playAnimation so there is something to play.
        activity.binding.animationView.setComposition(composition);
        activity.binding.animationView.playAnimation();
    }
}
