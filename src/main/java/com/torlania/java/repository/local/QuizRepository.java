package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelQuiz;

import g.b.z;

import io.realm.RealmQuery;

/**
 * Reads the languages' quizzes from the local store.
 */
public class QuizRepository {

    public z getRealm() {
        return z.R(z.Q());
    }

    /** An unmanaged copy of the language's quiz, or null. */
    public ModelQuiz getQuiz(int languageId) {
        z realm = getRealm();
        ModelQuiz quiz = new RealmQuery<>(realm, ModelQuiz.class).f("languageId", languageId).i();
        ModelQuiz copy = quiz == null ? null : realm.B(quiz);
        realm.close();
        return copy;
    }
}
