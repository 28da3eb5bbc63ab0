/*
 * Finds the lifetime intro screen's views by id once, in the constructor: greeting and title
 * texts, an action animation, a close button, and a video view with its frame and overlay.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import c.programming.R;

/** Binding of activity_lifetime_intro. */
public class ActivityLifetimeIntroBinding extends ViewDataBinding {

    public final FrameLayout layoutRoot;
    public final TextView tvGreeting;
    /**
     * Despite the iv prefix, this field's type is LottieAnimationView, not ImageView.
     */
    public final LottieAnimationView ivAction;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvActionText;
    public final FrameLayout videoLayout;
    public final View videoOverlay;
    public final VideoView videoView;

    public ActivityLifetimeIntroBinding(View root) {
        super(root);
        layoutRoot = root.findViewById(R.id.layoutRoot);
        tvGreeting = root.findViewById(R.id.tvGreeting);
        ivAction = root.findViewById(R.id.ivAction);
        ivClose = root.findViewById(R.id.ivClose);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvActionText = root.findViewById(R.id.tvActionText);
        videoLayout = root.findViewById(R.id.videoLayout);
        videoOverlay = root.findViewById(R.id.videoOverlay);
        videoView = root.findViewById(R.id.videoView);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only the close button is wired; no other view on this screen gets a listener from this
        // binding.
        ivClose.setOnClickListener(listener);
    }
}
