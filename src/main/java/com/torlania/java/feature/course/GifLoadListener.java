package com.torlania.java.feature.course;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Starts the screen's postponed enter transition once the GIF has loaded or failed; Glide still
 * sets the result on the view.
 */
public class GifLoadListener implements RequestListener<GifDrawable> {

    private final AppCompatActivity activity;

    public GifLoadListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                boolean isFirstResource) {
        activity.supportStartPostponedEnterTransition();
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        activity.supportStartPostponedEnterTransition();
        return false;
    }
}
