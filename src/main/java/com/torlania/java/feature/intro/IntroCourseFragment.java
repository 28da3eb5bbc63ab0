package com.torlania.java.feature.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlania.java.base.BaseFragment;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.data.course.sheet.SheetType;
import com.torlania.java.databinding.FragmentLessonBinding;
import com.torlania.java.feature.course.LessonFragment;
import com.torlania.java.feature.course.ScreenProgressView;
import com.torlania.java.models.course.InteractionContentData;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.modules.onboarding.IntroCourseActivity;
import com.torlania.java.repository.local.CourseRepository;

import org.greenrobot.eventbus.EventBus;

import c.programming.R;

/**
 * The intro lesson: the screens of the stored subtopic whose key is the "model_subtopic" argument,
 * shown as cards on the lesson layout. Continue, or the right answer, shows the next card; after
 * the last one the end (24) is posted. viewCards' index is the furthest card reached.
 */
public class IntroCourseFragment extends BaseFragment {

    public CardsBinding binding;
    public ModelSubtopic subtopic;
    public int currentIndex = -1;
    public boolean isAnimating;
    /** Set by a backward swipe: the next card slides in from the left. */
    public boolean isPrevious;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = new CardsBinding(inflater.inflate(R.layout.fragment_lesson, container, false));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        subtopic = new CourseRepository().getSubtopic(requireArguments().getString("model_subtopic"));
        binding.textTopic.setText(subtopic.getSubtopicName());
        binding.viewCards.setMax(subtopic.getModelScreensContent().size());
        binding.buttonNext.setOnClickListener(v -> showCard());
    }

    @Override
    public void onContentReady() {
        showCard();
    }

    public void showCard() {
        boolean fromLeft = isPrevious;
        isPrevious = false;
        if (++currentIndex >= subtopic.getModelScreensContent().size()) {
            EventBus.getDefault().post(new ActionEvent(24));
            return;
        }
        binding.viewCards.setCurrentIndex(Math.max(currentIndex, binding.viewCards.getCurrentIndex()));
        isAnimating = true;
        LessonFragment.showScreen(this, binding, subtopic.getModelScreensContent().get(currentIndex), fromLeft,
                this::checkAnswer, () -> isAnimating = false);
    }

    /** The right answer's sheet continues to the next card; after a wrong one the learner tries again. */
    private void checkAnswer(InteractionContentData question, String option) {
        boolean correct = option.equals(question.getAnswer());
        ((IntroCourseActivity) baseActivity).showFeedbackSheet(correct ? SheetType.CORRECT : SheetType.INCORRECT,
                question.getExplanation(), true, correct ? v -> showCard() : null);
    }

    /** fragment_lesson with its progress bar as the card counter. */
    public static class CardsBinding extends FragmentLessonBinding {

        public final ScreenProgressView viewCards;

        public CardsBinding(View root) {
            super(root);
            viewCards = screenProgress;
        }
    }
}
