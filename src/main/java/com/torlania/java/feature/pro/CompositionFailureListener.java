package com.torlania.java.feature.pro;

import com.airbnb.lottie.LottieListener;
import com.torlania.java.modules.pro.LifetimeIntroActivity;

import c.programming.R;

/**
 * When the Lottie action image cannot be loaded, the lifetime intro shows the static play icon.
 */
public class CompositionFailureListener implements LottieListener<Throwable> {

    private final LifetimeIntroActivity activity;

    /** id is the other version's number for this callback; the class serves only it. */
    public CompositionFailureListener(LifetimeIntroActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onResult(Throwable error) {
        activity.binding.ivAction.setImageResource(R.drawable.ic_lifetime_offer_play);
    }
}
