package com.torlania.java.feature.course;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The image listener for a GIF request.
 */
public class GifLoadListener extends ImageLoadListener<GifDrawable> {

    public GifLoadListener(AppCompatActivity activity) {
        super(activity);
    }
}
