package com.torlania.java.common;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager: every request it starts is an ImageRequestBuilder.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide's generated module builds this class through its factory, so every Glide.with(...)
        // returns one of these.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request is created here. asBitmap and asGif below build theirs through this
        // method, so their casts hold.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // super.asBitmap() calls the overridden as(Bitmap.class) and then applies bitmap options,
        // so the result is still this subtype.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }
}
