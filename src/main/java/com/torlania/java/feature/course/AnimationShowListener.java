/*
 * Acts as a dialog's show listener. When the dialog appears, it finds blur_view in the given
 * activity, casts it to BlurView, calls its a(true), and then starts the given Lottie view.
 */
package com.torlania.java.feature.course;

import android.app.Activity;
import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

import c.programming.R;
import eightbitlab.com.blurview.BlurView;

/**
 * When a feedback sheet shows: blurs the screen behind it and plays the sheet's animation.
 */
public class AnimationShowListener implements DialogInterface.OnShowListener {

    private final Activity activity;
    private final LottieAnimationView animationView;

    public AnimationShowListener(Activity activity, LottieAnimationView animationView) {
        this.activity = activity;
        this.animationView = animationView;
    }

    /**
     * The activity's layout needs a BlurView with id blur_view, as activity_course has; otherwise
     * findViewById gives null and the call on it fails before the animation starts.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((BlurView) activity.findViewById(R.id.blur_view)).a(true);
        animationView.playAnimation();
    }
}
