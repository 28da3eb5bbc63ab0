/*
 * A click listener that ends its activity through supportFinishAfterTransition, which plays a
 * return transition where one is set and otherwise just finishes.
 */
package com.torlania.java.feature.course;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Closes the screen, running its return transition.
 */
public class FinishOnClickListener implements View.OnClickListener {

    private final AppCompatActivity activity;

    public FinishOnClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.supportFinishAfterTransition();
    }
}
