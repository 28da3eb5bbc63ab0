package com.torlania.java.models.course;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * The quiz of a language, as kept in the local store: its questions and the learner's result.
 * A quizStatus of 2 means finished, with score the best result so far.
 */
public class ModelQuiz {

    @PrimaryKey
    @SerializedName("languageId")
    private int languageId;

    @SerializedName("quizStatus")
    private int quizStatus;

    @SerializedName("score")
    private int score;

    @SerializedName("questions")
    private RealmList<InteractionContentData> questions;

    public ModelQuiz() {
    }

    public int getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(int quizStatus) {
        this.quizStatus = quizStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public RealmList<InteractionContentData> getQuestions() {
        return questions;
    }
}
