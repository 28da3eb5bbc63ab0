/*
 * A Glide request listener whose job is to release a postponed enter transition: both callbacks
 * start it on the held activity, so the screen opens whether the image arrives or fails.
 */
package com.torlania.java.feature.course;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Starts the screen's postponed enter transition once the image has loaded or failed; Glide still
 * sets the result on the view.
 */
public class ImageLoadListener<T> implements RequestListener<T> {

    private final AppCompatActivity activity;

    public ImageLoadListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target,
                                boolean isFirstResource) {
        activity.supportStartPostponedEnterTransition();
        // Returning false leaves Glide's own failure handling in place, such as an error drawable
        // set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target,
                                   DataSource dataSource, boolean isFirstResource) {
        activity.supportStartPostponedEnterTransition();
        return false;
    }
}
