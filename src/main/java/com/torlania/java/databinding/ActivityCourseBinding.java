/*
 * Holds the course screen's views, each found once by id in the constructor; the bottom sheet gets
 * its own nested binding, rooted at the sheet view found here.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import c.programming.R;
import eightbitlab.com.blurview.BlurView;

/** Binding of activity_course (the lesson, quiz and intro lesson screens). */
public class ActivityCourseBinding extends ViewDataBinding {

    public final FrameLayout layoutContainer;
    public final BlurView blurView;
    public final LayoutBottomSheetBinding layoutBottomSheet;

    public ActivityCourseBinding(View root) {
        super(root);
        layoutContainer = root.findViewById(R.id.layout_container);
        blurView = root.findViewById(R.id.blur_view);
        // The nested binding's root and its bottomSheet field are this same view.
        layoutBottomSheet = new LayoutBottomSheetBinding(root.findViewById(R.id.layout_bottom_sheet));
    }
}
