/*
 * Finds the three path cards by id when the binding is built; setClickListener then hands all
 * three to one shared listener.
 */
package com.torlania.java.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of activity_course_type. */
public class ActivityCourseTypeBinding extends ViewDataBinding {

    public final View cardInTrend;
    public final View cardAppDev;
    public final View cardWebTech;

    public ActivityCourseTypeBinding(View root) {
        super(root);
        cardInTrend = root.findViewById(R.id.cardInTrend);
        cardAppDev = root.findViewById(R.id.cardAppDev);
        cardWebTech = root.findViewById(R.id.cardWebTech);
    }

    /** Clicks on the three path cards go to the listener. */
    public void setClickListener(View.OnClickListener listener) {
        // One listener serves all three cards, so it receives the clicked card as its View
        // argument and must tell them apart from that.
        cardInTrend.setOnClickListener(listener);
        cardAppDev.setOnClickListener(listener);
        cardWebTech.setOnClickListener(listener);
    }
}
