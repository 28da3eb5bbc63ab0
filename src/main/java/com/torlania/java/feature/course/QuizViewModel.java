package com.torlania.java.feature.course;

import androidx.lifecycle.ViewModel;

import com.torlania.java.models.course.InteractionContentData;
import com.torlania.java.models.course.ModelQuiz;
import com.torlania.java.repository.local.QuizRepository;

import java.util.List;

/**
 * State of the quiz screen that outlives configuration changes: the language and its questions.
 */
public class QuizViewModel extends ViewModel {

    public int languageId;
    public String languageName;
    public List<InteractionContentData> questionList;
    public final QuizRepository quizRepository = new QuizRepository();

    /** Loads the language's questions into questionList; null when it has no quiz. */
    public List<InteractionContentData> getQuestions() {
        ModelQuiz quiz = getQuiz();
        questionList = quiz == null ? null : quiz.getQuestions();
        return questionList;
    }

    /** The language's quiz as stored now, or null. */
    public ModelQuiz getQuiz() {
        return quizRepository.getQuiz(languageId);
    }
}
