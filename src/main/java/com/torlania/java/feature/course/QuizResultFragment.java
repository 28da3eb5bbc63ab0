/*
 * Shows a finished quiz's outcome from its argument bundle and posts one event from each button.
 * The five-argument newInstance builds the three-number bundle first, then adds the titles. The
 * presence of the "currTitle" key is what initViews treats as the in-course case. passed is score
 * >= passing, and the continue event, its label and the quit button all follow from passed and
 * that key.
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

import org.greenrobot.eventbus.EventBus;

import c.programming.R;

/**
 * A quiz's score against the passing mark. A failed quiz is tried again (22). A passed one goes
 * on to the next subtopic (21) inside a course, which passes the titles, or closes the quiz (23);
 * a failed quiz outside a course may also be left (52).
 */
public class QuizResultFragment extends BaseFragment {

    public FragmentResultBinding binding;

    public static QuizResultFragment newInstance(String currTitle, String nextTitle, int score,
                                                 int passing, int total) {
        // The titles are added to the bundle set by setArguments, so requireArguments does not
        // throw here; initViews only checks for their key and never reads them.
        QuizResultFragment fragment = newInstance(score, passing, total);
        fragment.requireArguments().putString("currTitle", currTitle);
        fragment.requireArguments().putString("nextTitle", nextTitle);
        return fragment;
    }

    public static QuizResultFragment newInstance(int score, int passing, int total) {
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putInt("passing", passing);
        args.putInt("total", total);
        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        Bundle args = requireArguments();
        // Reaching the mark passes: 7 of 9 with a passing mark of 7 passes, and 6 fails.
        boolean passed = args.getInt("score") >= args.getInt("passing");
        binding.textTitle.setText(passed ? R.string.quiz_passed : R.string.quiz_failed);
        binding.textMessage.setText(getString(R.string.quiz_score, args.getInt("score"),
                args.getInt("total"), args.getInt("passing")));
        binding.buttonContinue.setText(passed ? R.string.continue_label : R.string.try_again);
        // Failed gives 22, passed with "currTitle" gives 21, and passed without it gives 23; a
        // null title still counts, because containsKey sees the key.
        int type = !passed ? 22 : args.containsKey("currTitle") ? 21 : 23;
        binding.buttonContinue.setOnClickListener(v -> EventBus.getDefault().post(new ActionEvent(type)));
        // Quit is shown and wired only for a failed quiz with no "currTitle"; otherwise it keeps
        // the layout's visibility.
        if (!passed && !args.containsKey("currTitle")) {
            binding.buttonQuit.setVisibility(View.VISIBLE);
            binding.buttonQuit.setOnClickListener(v -> EventBus.getDefault().post(new ActionEvent(52)));
        }
    }

    @Override
    public void onContentReady() {
    }
}
