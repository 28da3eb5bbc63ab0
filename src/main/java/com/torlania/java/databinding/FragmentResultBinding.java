/*
 * Finds the result screen's title, message and two buttons by id once when built;
 * CourseEndFragment fills the title and message and gives buttonContinue its click.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of fragment_result (the end of a subtopic and a quiz's result). */
public class FragmentResultBinding extends ViewDataBinding {

    public final TextView textTitle;
    public final TextView textMessage;
    public final Button buttonContinue;
    public final Button buttonQuit;

    public FragmentResultBinding(View root) {
        super(root);
        textTitle = root.findViewById(R.id.text_title);
        textMessage = root.findViewById(R.id.text_message);
        buttonContinue = root.findViewById(R.id.button_continue);
        buttonQuit = root.findViewById(R.id.button_quit);
    }
}
