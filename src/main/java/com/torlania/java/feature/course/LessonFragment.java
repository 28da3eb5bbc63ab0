package com.torlania.java.feature.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.FragmentLessonBinding;
import com.torlania.java.models.course.InteractionContentData;
import com.torlania.java.models.course.ModelScreensContent;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.modules.course.CourseActivity;
import com.torlania.java.modules.course.FullScreenVideoContentActivity;
import com.torlania.java.modules.course.FullScreenViewActivity;
import com.torlania.java.repository.local.CourseRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import c.programming.R;

/**
 * Shows the screens of one subtopic (the "topicUriKey" argument) in turn. Continue, or the right
 * answer to a question, moves on; after the last screen the subtopic's end (24) and its visit (26)
 * are posted. The progress bar's index is the furthest screen reached. The subtopic's video
 * ("videoUriKey") and a screen's image open full screen.
 */
public class LessonFragment extends BaseFragment {

    public FragmentLessonBinding binding;
    public ModelSubtopic subtopicContent;
    public int currentScreen = -1;
    public boolean isAnimating;
    /** Set by a backward swipe: the next screen slides in from the left. */
    public boolean isPrevious;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lesson, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        subtopicContent = new CourseRepository().getSubtopic(requireArguments().getString("topicUriKey"));
        binding.textTopic.setText(requireArguments().getString("currTitle"));
        binding.screenProgress.setMax(subtopicContent.getModelScreensContent().size());
        binding.buttonNext.setOnClickListener(v -> showNextScreen());
        if (!TextUtils.isEmpty(requireArguments().getString("videoUriKey"))) {
            binding.buttonVideo.setVisibility(View.VISIBLE);
            binding.buttonVideo.setOnClickListener(v -> startActivity(
                    new Intent(requireContext(), FullScreenVideoContentActivity.class).putExtras(requireArguments())));
        }
    }

    @Override
    public void onContentReady() {
        showNextScreen();
    }

    public void showNextScreen() {
        boolean fromLeft = isPrevious;
        isPrevious = false;
        List<ModelScreensContent> screens = subtopicContent.getModelScreensContent();
        if (++currentScreen >= screens.size()) {
            EventBus.getDefault().post(new ActionEvent(24));
            EventBus.getDefault().post(new ActionEvent(26));
            return;
        }
        binding.screenProgress.setCurrentIndex(
                Math.max(currentScreen, binding.screenProgress.getCurrentIndex()));
        isAnimating = true;
        showScreen(this, binding, screens.get(currentScreen), fromLeft, this::checkAnswer, () -> isAnimating = false);
    }

    /**
     * Puts one screen on a fragment_lesson binding and slides it in (from the left when fromLeft).
     * An option's button gives the question and its text to onAnswer; onShown runs when it stands.
     */
    public static void showScreen(Fragment fragment, FragmentLessonBinding binding, ModelScreensContent screen,
                                  boolean fromLeft, AnswerListener onAnswer,
                                  Runnable onShown) {
        InteractionContentData question = screen.getInteractionContent();
        binding.textTitle.setText(screen.getTitle());
        binding.textContent.setText(question == null ? screen.getContent() : question.getQuestion());
        binding.textCode.setText(screen.getCode());
        binding.textCode.setVisibility(TextUtils.isEmpty(screen.getCode()) ? View.GONE : View.VISIBLE);
        binding.imageContent.setVisibility(TextUtils.isEmpty(screen.getImageUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(screen.getImageUrl())) {
            Glide.with(fragment).load(screen.getImageUrl()).into(binding.imageContent);
            binding.imageContent.setOnClickListener(v -> fragment.startActivity(
                    new Intent(fragment.requireContext(), FullScreenViewActivity.class)
                            .putExtra("imageUrl", screen.getImageUrl())
                            .putExtra("isGif", screen.getImageUrl().endsWith(".gif"))));
        }
        binding.buttonNext.setVisibility(question == null ? View.VISIBLE : View.GONE);
        binding.layoutOptions.removeAllViews();
        if (question != null) {
            for (String option : question.getOptions()) {
                Button button = new Button(fragment.requireContext());
                button.setText(option);
                button.setAllCaps(false);
                button.setOnClickListener(v -> onAnswer.onAnswer(question, option));
                binding.layoutOptions.addView(button);
            }
        }
        View view = binding.layoutScreen;
        view.setTranslationX(fromLeft ? -view.getWidth() : view.getWidth());
        view.animate().translationX(0).setDuration(300).withEndAction(onShown).start();
    }

    /** The right answer's sheet continues to the next screen; after a wrong one the learner tries again. */
    private void checkAnswer(InteractionContentData question, String option) {
        boolean correct = option.equals(question.getAnswer());
        ((CourseActivity) baseActivity).showBottomSheet(correct ? SheetType.CORRECT : SheetType.INCORRECT,
                question.getExplanation(), true, correct ? v -> showNextScreen() : null);
    }

    /** Gets the option picked for a screen's question. */
    public interface AnswerListener {
        void onAnswer(InteractionContentData question, String option);
    }
}
