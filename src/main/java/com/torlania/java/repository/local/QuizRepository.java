package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelQuiz;

import io.realm.Realm;

/**
 * Reads the languages' quizzes from the local store.
 */
public class QuizRepository {

    public Realm getRealm() {
        return Realm.getInstance(Realm.getDefaultConfiguration());
    }

    /** An unmanaged copy of the language's quiz, or null. */
    public ModelQuiz getQuiz(int languageId) {
        Realm realm = getRealm();
        ModelQuiz quiz = realm.where(ModelQuiz.class).equalTo("languageId", languageId).findFirst();
        ModelQuiz copy = quiz == null ? null : realm.copyFromRealm(quiz);
        realm.close();
        return copy;
    }
}
