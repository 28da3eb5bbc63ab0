package com.torlania.java.modules.pro;

import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;

import c.programming.R;

/**
 * When the offer's Lottie animation cannot be loaded, the offer shows the built-in image.
 */
public class AnimationFailureListener implements LottieListener<Throwable> {

    private final LifetimeOfferActivity activity;

    public AnimationFailureListener(LifetimeOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Throwable error) {
        Glide.with(activity).load(R.drawable.lifetime_offer_anim_test).into(activity.binding.ivOfferAnim);
    }
}
