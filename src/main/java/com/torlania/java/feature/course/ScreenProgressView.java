package com.torlania.java.feature.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A lesson's screens as a bar (max = the screen count), filled up to the furthest screen reached:
 * the current index.
 */
public class ScreenProgressView extends ProgressBar {

    private int currentIndex = -1;

    public ScreenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        setProgress(index + 1);
    }
}
