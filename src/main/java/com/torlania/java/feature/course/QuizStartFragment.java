/*
 * Fills the shared result layout as the quiz's opening screen and posts 51 when start is tapped.
 * baseActivity is cast to QuizActivity, so this fragment only works inside that screen. That
 * activity's viewModel.languageName and questions must be set before initViews, because size() is
 * called on the list.
 */
package com.torlania.java.feature.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.databinding.FragmentResultBinding;
import com.torlania.java.modules.course.QuizActivity;

import org.greenrobot.eventbus.EventBus;

import c.programming.R;

/**
 * The start of a language's quiz: its name and number of questions. Start posts 51.
 */
public class QuizStartFragment extends BaseFragment {

    public FragmentResultBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        QuizActivity activity = (QuizActivity) baseActivity;
        binding.textTitle.setText(getString(R.string.quiz_title, activity.viewModel.languageName));
        binding.textMessage.setText(getString(R.string.quiz_questions, activity.questions.size()));
        // The continue button is reused with the start label; the layout's quit button is left as
        // the layout sets it.
        binding.buttonContinue.setText(R.string.start_quiz);
        binding.buttonContinue.setOnClickListener(v -> EventBus.getDefault().post(new ActionEvent(51)));
    }

    @Override
    public void onContentReady() {
    }
}
