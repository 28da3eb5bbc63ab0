package com.torlania.java.feature.pro;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.torlania.java.modules.pro.LifetimeIntroActivity;

/**
 * Plays the loaded Lottie animation in the lifetime intro's action image, looping.
 */
public class CompositionLoadedListener implements LottieListener<LottieComposition> {

    private final LifetimeIntroActivity activity;

    /** id is the other version's number for this callback; the class serves only it. */
    public CompositionLoadedListener(LifetimeIntroActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onResult(LottieComposition composition) {
        activity.binding.ivAction.setComposition(composition);
        activity.binding.ivAction.setRepeatCount(LottieDrawable.INFINITE);
        activity.binding.ivAction.playAnimation();
    }
}
