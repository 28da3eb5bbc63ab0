package com.torlania.java.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * The app's RequestBuilder: the options and model calls return this type so chains keep it.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so builders come only from GlideRequests in this
     * package.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable String url) {
        // The cast holds because RequestBuilder returns this builder, or a clone that keeps its
        // runtime class.
        return (ImageRequestBuilder<TranscodeType>) super.load(url);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Only load, diskCacheStrategy and listener keep the subtype. Any other option call
        // returns the plain RequestBuilder, so a chain that calls one of those loses this type
        // from then on.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(listener);
    }
}
