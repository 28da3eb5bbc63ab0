/*
 * Asks a quiz one question at a time. The state is current and score, which the option buttons and
 * the finish step share. onContentReady calls showNextQuestion first, each option click scores the
 * answer and opens the host's feedback sheet, and the sheet's action calls showNextQuestion again.
 * Once current passes the last index, the save event (26) is posted before the result event (25),
 * and the method returns without touching the views.
 */
package com.torlania.java.feature.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.FragmentLessonBinding;
import com.torlania.java.models.course.InteractionContentData;
import com.torlania.java.modules.course.QuizActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import c.programming.R;

/**
 * Asks the quiz's questions ("questionList") in turn; each answer shows the correct or incorrect
 * sheet, whose continue moves on. After the last one the result is saved (26, status 2 finished)
 * and shown (25) against the pass mark, ceil of 70 % of the questions.
 */
public class QuestionsFragment extends BaseFragment {

    public FragmentLessonBinding binding;
    public List<InteractionContentData> questions;
    /**
     * Starts at -1 so that the first pre-increment in showNextQuestion gives index 0; it is never
     * reset here, so any later call also takes the finish branch.
     */
    public int current = -1;
    public int score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lesson, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // The "questionList" argument must be present, since size() is called on it right below.
        questions = requireArguments().getParcelableArrayList("questionList");
        binding.textTopic.setText(requireArguments().getString("language"));
        // The bar's max is the question count, and setCurrentIndex(current) fills current + 1, so
        // the third of nine questions fills 3 of 9.
        binding.screenProgress.setMax(questions.size());
        binding.buttonNext.setVisibility(View.GONE);
        binding.textCode.setVisibility(View.GONE);
        binding.imageContent.setVisibility(View.GONE);
    }

    @Override
    public void onContentReady() {
        showNextQuestion();
    }

    public void showNextQuestion() {
        int total = questions.size();
        // With an empty list, the first call finishes at once with score 0, passing ceil(0) = 0
        // and total 0.
        if (++current >= total) {
            Bundle save = new Bundle();
            save.putInt("quizStatus", 2);
            save.putInt("quizScore", score);
            EventBus.getDefault().post(new ActionEvent(26, save));
            Bundle result = new Bundle();
            result.putInt("score", score);
            // The pass mark rounds up: 9 questions give ceil(6.3) = 7, and 3 give ceil(2.1) = 3.
            result.putInt("passing", (int) Math.ceil(total * .7));
            result.putInt("total", total);
            EventBus.getDefault().post(new ActionEvent(25, result));
            return;
        }
        binding.screenProgress.setCurrentIndex(current);
        InteractionContentData question = questions.get(current);
        binding.textTitle.setText((current + 1) + " / " + total);
        binding.textContent.setText(question.getQuestion());
        // Clears the previous question's buttons before this question's options are added.
        binding.layoutOptions.removeAllViews();
        for (String option : question.getOptions()) {
            Button button = new Button(requireContext());
            button.setText(option);
            button.setAllCaps(false);
            // The lambda captures this question and option, so a click is checked against the
            // question its button was built for.
            button.setOnClickListener(v -> checkAnswer(question, option));
            binding.layoutOptions.addView(button);
        }
    }

    private void checkAnswer(InteractionContentData question, String option) {
        // An exact, case-sensitive string match; a null answer never matches.
        boolean correct = option.equals(question.getAnswer());
        if (correct) {
            // Only correct answers change the score; a wrong one subtracts nothing.
            score++;
        }
        ((QuizActivity) baseActivity).showFeedbackSheet(correct ? SheetType.CORRECT : SheetType.INCORRECT,
                question.getExplanation(), true, v -> showNextQuestion());
    }
}
