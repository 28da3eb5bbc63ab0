/*
 * Builds the subtopic end screen from fragment_result. onCreateView inflates the binding, and
 * initViews fills the title and message from the arguments and makes Continue post an ActionEvent.
 */
package com.torlania.java.feature.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.databinding.FragmentResultBinding;

import org.greenrobot.eventbus.EventBus;

import c.programming.R;

/**
 * The end of a subtopic: the finished title ("currTitle") and the next one ("nextTitle", none
 * after the last). Continue posts "next subtopic" (21).
 */
public class CourseEndFragment extends BaseFragment {

    public FragmentResultBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // Both titles come from the arguments, so they must be set before the fragment is shown;
        // requireArguments throws if there are none.
        String nextTitle = requireArguments().getString("nextTitle");
        String message = getString(R.string.you_finished, requireArguments().getString("currTitle"));
        binding.textTitle.setText(R.string.well_done);
        // With currTitle "Loops" and nextTitle "Arrays", the message is the you_finished text for
        // Loops, a line break, then the up_next text for Arrays; a null or empty nextTitle leaves
        // only the first line.
        binding.textMessage.setText(TextUtils.isEmpty(nextTitle) ? message
                : message + "\n" + getString(R.string.up_next, nextTitle));
        binding.buttonContinue.setOnClickListener(v -> EventBus.getDefault().post(new ActionEvent(21)));
    }

    @Override
    public void onContentReady() {
    }
}
