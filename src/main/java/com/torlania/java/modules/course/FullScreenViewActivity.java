/*
 * Shows one image or animated GIF full screen, loaded with Glide from the imageUrl extra, with
 * fade and bounds transitions. initViews sets up the window transitions and picks the GIF view or
 * the image view from the isGif extra. It then starts the matching Glide load with its own
 * listener, and onResume puts the window in immersive full screen.
 */
package com.torlania.java.modules.course;

import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import c.programming.R;

import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.GlideRequests;
import com.torlania.java.common.ImageRequestBuilder;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.databinding.ActivityFullScreenViewBinding;
import com.torlania.java.feature.course.FinishOnClickListener;
import com.torlania.java.feature.course.GifLoadListener;
import com.torlania.java.feature.course.ImageLoadListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FullScreenViewActivity extends BaseActivity {

    public ActivityFullScreenViewBinding binding;

    @Override
    public void onContentReady() {

    }

    @Override
    public void initViews() {
        Window window = getWindow();

        // Content transitions must be requested before setContentView adds content, so this step
        // comes first.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fade_transform);

        // Shared elements animate with the inflated transition plus ChangeBounds over 700 ms,
        // while plain enter and exit use the inflated transition alone.
        TransitionSet set = new TransitionSet();
        set.addTransition(transition);
        set.addTransition(new ChangeBounds());
        set.setDuration(700L);
        window.setSharedElementEnterTransition(set);
        window.setExitTransition(transition);
        window.setEnterTransition(transition);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen_view);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded and both views keep their layout visibility; the close
        // button is still wired below.
        if (extras != null) {
            boolean isGif = extras.getBoolean("isGif", false);
            if (isGif) {
                binding.ivImage.setVisibility(View.GONE);
                binding.gifView.setVisibility(View.VISIBLE);

                String imageUrl = extras.getString("imageUrl");
                ImageRequestBuilder requestBuilder = ((GlideRequests) Glide.with(this)).asGif();
                // Set the image url as the request model
                requestBuilder = requestBuilder.load(imageUrl);
                // With offline mode on, the decoded resource is kept in Glide's disk cache so it
                // can be reused.
                if (AppSession.isOfflineEnabled()) {
                    // The builder returned by diskCacheStrategy replaces the old one, so the listener and target
                    // below go to the returned builder.
                    requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }
                GifLoadListener listener = new GifLoadListener(FullScreenViewActivity.this);
                // Replace any earlier request listeners with this one
                requestBuilder.listener(listener);
                // into starts the load, and the listener above is told when it succeeds or fails.
                requestBuilder.into(binding.gifView);

            } else {
                binding.ivImage.setVisibility(View.VISIBLE);
                binding.gifView.setVisibility(View.GONE);

                String imageUrl = extras.getString("imageUrl");
                ImageRequestBuilder requestBuilder = ((GlideRequests) Glide.with(this)).asBitmap();
                // Set the image url as the request model
                requestBuilder = requestBuilder.load(imageUrl);
                // Same offline caching rule as the GIF branch.
                if (AppSession.isOfflineEnabled()) {
                    requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }
                ImageLoadListener listener = new ImageLoadListener(FullScreenViewActivity.this);
                // Replace any earlier request listeners with this one
                requestBuilder.listener(listener);
                requestBuilder.into(binding.ivImage);
            }
        }

        binding.ivClose.setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        // Set on each resume, so immersive full screen is applied again whenever the activity
        // returns to the foreground.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
