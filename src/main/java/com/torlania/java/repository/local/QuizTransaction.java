/*
 * Realm transaction that saves one quiz result: it gets the language's stored quiz through the
 * repository, sets its status and score, and writes it back with insertOrUpdate inside the realm
 * that runs the transaction.
 */
package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelQuiz;

import io.realm.Realm;

/**
 * Saves a quiz's result: the stored quiz of the language gets the status and score.
 */
public class QuizTransaction implements Realm.Transaction {

    private final QuizRepository repository;
    private final int languageId;
    private final int status;
    private final int score;

    public QuizTransaction(QuizRepository repository, int languageId, int status, int score) {
        this.repository = repository;
        this.languageId = languageId;
        this.status = status;
        this.score = score;
    }

    @Override
    public void execute(Realm realm) {
        ModelQuiz quiz = repository.getQuiz(languageId);
        quiz.setQuizStatus(status);
        quiz.setScore(score);
        realm.insertOrUpdate(quiz);
    }
}
