/*
 * Finds the full-screen image screen's two image views and its close button by id once, when
 * built; this class sets no click listener on any of them.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of activity_full_screen_view. */
public class ActivityFullScreenViewBinding extends ViewDataBinding {

    public final ImageView ivImage;
    public final ImageView gifView;
    public final ImageView ivClose;

    public ActivityFullScreenViewBinding(View root) {
        super(root);
        ivImage = root.findViewById(R.id.ivImage);
        gifView = root.findViewById(R.id.gifView);
        ivClose = root.findViewById(R.id.ivClose);
    }
}
