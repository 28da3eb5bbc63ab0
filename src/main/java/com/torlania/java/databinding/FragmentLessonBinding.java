/*
 * Finds the lesson fragment's views by id once, in the constructor. For each screen,
 * LessonFragment.showScreen fills the title, content, code and image views, rebuilds the option
 * buttons and slides layoutScreen in.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torlania.java.feature.course.ScreenProgressView;

import c.programming.R;

/** Binding of fragment_lesson. */
public class FragmentLessonBinding extends ViewDataBinding {

    public final TextView textTopic;
    /**
     * LessonFragment sets its max to the subtopic's screen count and its index to the furthest
     * screen reached.
     */
    public final ScreenProgressView screenProgress;
    public final LinearLayout layoutScreen;
    public final TextView textTitle;
    public final TextView textContent;
    public final TextView textCode;
    public final ImageView imageContent;
    /**
     * This layout is emptied for each screen and refilled with one button per option of that
     * screen's question; buttonNext is hidden while options are shown.
     */
    public final LinearLayout layoutOptions;
    public final Button buttonVideo;
    public final Button buttonNext;

    public FragmentLessonBinding(View root) {
        super(root);
        textTopic = root.findViewById(R.id.text_topic);
        screenProgress = root.findViewById(R.id.screen_progress);
        layoutScreen = root.findViewById(R.id.layout_screen);
        textTitle = root.findViewById(R.id.text_title);
        textContent = root.findViewById(R.id.text_content);
        textCode = root.findViewById(R.id.text_code);
        imageContent = root.findViewById(R.id.image_content);
        layoutOptions = root.findViewById(R.id.layout_options);
        buttonVideo = root.findViewById(R.id.button_video);
        buttonNext = root.findViewById(R.id.button_next);
    }
}
