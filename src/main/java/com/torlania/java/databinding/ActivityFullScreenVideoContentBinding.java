/*
 * Finds each view of the full-screen video screen by id once, in the constructor, and keeps it in
 * a final field; setClickListener then routes the back, share and replay taps to a single
 * listener.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import c.programming.R;

/** Binding of activity_full_screen_video_content. */
public class ActivityFullScreenVideoContentBinding extends ViewDataBinding {

    public final PlayerView exoPlayerView;
    public final View clLoading;
    public final TextView tvLoading;
    public final ProgressBar pbLoading;
    public final TextView tvTitle;
    public final ImageView ivShare;
    public final ImageView ivBack;
    public final ImageView ivBackArrow;
    public final TextView playAgain;
    public final ImageView ivReplay;
    public final ImageView ivPlay;

    public ActivityFullScreenVideoContentBinding(View root) {
        super(root);
        exoPlayerView = root.findViewById(R.id.exoPlayerView);
        clLoading = root.findViewById(R.id.clLoading);
        tvLoading = root.findViewById(R.id.tvLoading);
        pbLoading = root.findViewById(R.id.pbLoading);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivShare = root.findViewById(R.id.ivShare);
        ivBack = root.findViewById(R.id.ivBack);
        // ControllerVisibilityListener sets this arrow's visibility to match the player's
        // controls.
        ivBackArrow = root.findViewById(R.id.ivBackArrow);
        playAgain = root.findViewById(R.id.playAgain);
        ivReplay = root.findViewById(R.id.ivReplay);
        ivPlay = root.findViewById(R.id.ivPlay);
    }

    /**
     * Five views share the listener, which must tell them apart by the clicked view; ivPlay and
     * the loading views get none here, and calling this again replaces the listener on each of the
     * five.
     */
    public void setClickListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
        ivBackArrow.setOnClickListener(listener);
        ivShare.setOnClickListener(listener);
        playAgain.setOnClickListener(listener);
        ivReplay.setOnClickListener(listener);
    }
}
