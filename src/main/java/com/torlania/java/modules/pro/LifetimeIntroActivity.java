/*
 * Shows a full-screen lifetime-offer intro, or closes at once when the remote config and server
 * flags rule it out. initViews makes that choice and, if the intro is shown, builds an Intent to
 * LifetimeOfferActivity. It then fills the greeting, title, background and action image from the
 * OfferVideo held by ExtraProData and calls showContent. onStart attaches the offer video and its
 * listeners to the video view, onStop stops playback, and onResume reapplies the immersive window
 * flags. showContent reveals the video layers only when the device is online; otherwise it shows a
 * connection prompt.
 */
package com.torlania.java.modules.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.torlania.java.feature.pro.CompositionFailureListener;
import com.torlania.java.feature.pro.CompositionLoadedListener;

import com.torlania.java.base.BaseActivity;

import c.programming.R;

import com.torlania.java.feature.pro.ConnectionPromptCallback;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlania.java.models.response.billing.ExtraProData;
import com.torlania.java.models.response.billing.OfferVideo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.torlania.java.databinding.ActivityLifetimeIntroBinding;

import com.torlania.java.common.GlideRequests;

import com.torlania.java.feature.download.DownloadManager;

import com.torlania.java.common.utils.CommonUtils;
import com.torlania.java.common.utils.NetworkUtils;

import com.torlania.java.feature.pro.VideoCompletionListener;
import com.torlania.java.feature.pro.VideoErrorListener;
import com.torlania.java.feature.pro.VideoPreparedListener;

public class LifetimeIntroActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Hides both the status and navigation bars with sticky immersive mode, so swiped-in bars hide
     * again by themselves. onResume reapplies these flags each time the activity returns to the
     * foreground.
     */
    private final int DEFAULT_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Carries a copy of this activity's launch extras so they reach LifetimeOfferActivity. It
     * stays null when the intro is skipped.
     */
    public Intent lifetimeOfferIntent;
    public ActivityLifetimeIntroBinding binding;
    /**
     * Source of every URL and text shown here. It is assigned only on the path where the intro is
     * shown.
     */
    public OfferVideo offerVideo;

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lifetime_intro);

        // The server value is a nullable Boolean, and a null value counts as false.
        boolean shouldShowForAll = ExtraProData.getInstance().getIsLifetimeOfferEnabled() != null
                && ExtraProData.getInstance().getIsLifetimeOfferEnabled();

        // Fetch status 1 (failed) or 0 (not fetched yet) always shows the intro;
        // otherwise the remote flag and the server flag must both be set.
        boolean shouldShowPromo = FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 1
                || FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 0
                || (FirebaseRemoteConfig.getInstance().getBoolean("is_lifetime_offer_enabled") && shouldShowForAll);

        // When the intro is not wanted, the activity finishes without filling any of its views.
        if (shouldShowPromo) {
            binding.setClickListener(this);

            lifetimeOfferIntent = new Intent(this, LifetimeOfferActivity.class);
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                lifetimeOfferIntent.putExtras(intentExtras);
            }

            offerVideo = ExtraProData.getInstance().getLifetimeOffer().getOfferVideo();

            // The greeting uses only the text before the first space, so "Ana Maria Lopez" becomes
            // "Hi Ana,". An empty name leaves the layout's default greeting.
            if (!TextUtils.isEmpty(DownloadManager.getInstance().getUser().getName())) {
                binding.tvGreeting.setText(String.format("Hi %s,", DownloadManager.getInstance().getUser().getName()
                        .split(" ")[0]));
            }
            // The gradient acts as a placeholder until Glide delivers the remote background in
            // onResourceReady.
            binding.layoutRoot.setBackground(CommonUtils.getGradientDrawable(this, R.color.color21, R.color.color22));

            ((GlideRequests) Glide.with(this))
                    .load(offerVideo.getBackgroundImageUrl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            binding.layoutRoot.setBackground(resource);
                        }

                        // Nothing is done on clear, so the view keeps whichever background it last
                        // had.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            // The loader is picked by a substring match on the whole URL, tested in the order png,
            // gif, json. For example, ".../anim.json?fmt=png" takes the png branch. A URL that
            // matches none of the three leaves ivAction as it is.
            if (offerVideo.getActionImageUrl().contains("png")) {
                Glide.with(this)
                        .load(offerVideo.getActionImageUrl())
                        .into(binding.ivAction);
            } else if (offerVideo.getActionImageUrl().contains("gif")) {
                Glide.with(this)
                        .asGif()
                        .load(offerVideo.getActionImageUrl())
                        .into(binding.ivAction);
            } else if (offerVideo.getActionImageUrl().contains("json")) {
                // The device counts as online if any of its networks reports itself connected.
                boolean isNetworkAvailable = false;

                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo nInfo = connectivityManager.getNetworkInfo(network);
                        if (nInfo != null && nInfo.isConnected()) {
                            isNetworkAvailable = true;
                            break;
                        }
                    }
                }

                // The animation is fetched only when the device is online and the URL is well
                // formed. Success and failure go to listener objects that get this activity and
                // the code 1. In every other case a static play icon is shown instead.
                if (isNetworkAvailable && URLUtil.isValidUrl(offerVideo.getActionImageUrl())) {
                    LottieTask compositionResult = LottieCompositionFactory
                            .fromUrl(this, offerVideo.getActionImageUrl());
                    compositionResult.addListener(new CompositionLoadedListener(this, 1));
                    compositionResult.addFailureListener(new CompositionFailureListener(this, 1));

                } else {
                    binding.ivAction.setImageResource(R.drawable.ic_lifetime_offer_play);
                }
            }

            binding.tvTitle.setText(offerVideo.getTitle());
            binding.tvActionText.setText(offerVideo.getActionText());

            // Tapping the action image runs showContent again, which re-checks connectivity and so
            // acts as a retry after an offline prompt.
            binding.ivAction.setOnClickListener(this);

            showContent();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the close and action views are handled here; the superclass sees every click first.
        if (view == binding.ivClose) {
            finish();
        } else if (view == binding.ivAction) {
            showContent();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(DEFAULT_FLAG);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The source and listeners are set up again on every start, which pairs with stopPlayback
        // in onStop. When the URL is not valid, the video view gets no source.
        if (URLUtil.isValidUrl(offerVideo.getVideoUrl())) {
            binding.videoView.setVideoURI(Uri.parse(offerVideo.getVideoUrl()));
            binding.videoView.setOnPreparedListener(new VideoPreparedListener(this));
            binding.videoView.setOnCompletionListener(new VideoCompletionListener(this));
            binding.videoView.setOnErrorListener(new VideoErrorListener(this));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here means that coming back to the activity reloads the video through onStart.
        binding.videoView.stopPlayback();
    }

    public final void showContent() {
        // Connected: the layout, overlay and video view are all made visible together. Offline: a
        // message is shown and its callback receives this activity and the code 9.
        if (NetworkUtils.isConnected(this)) {
            binding.videoLayout.setVisibility(View.VISIBLE);
            binding.videoOverlay.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.VISIBLE);
        } else {
            NetworkUtils.showMessage(this,
                    getString(R.string.connect_to_internet),
                    true,
                    new ConnectionPromptCallback(this, 9));
        }
    }

    @Override
    public void onContentReady() {
    }
}
