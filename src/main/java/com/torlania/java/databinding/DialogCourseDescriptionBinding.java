/*
 * Finds the course description dialog's name and description texts by id once, in the constructor;
 * this binding does no click wiring.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of dialog_course_description. */
public class DialogCourseDescriptionBinding extends ViewDataBinding {

    public final TextView textName;
    public final TextView textDescription;

    public DialogCourseDescriptionBinding(View root) {
        super(root);
        textName = root.findViewById(R.id.textName);
        textDescription = root.findViewById(R.id.textDescription);
    }
}
