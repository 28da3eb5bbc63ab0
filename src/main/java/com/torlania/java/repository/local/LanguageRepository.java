package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;

import g.b.d0;
import g.b.z;

import io.realm.RealmQuery;

/**
 * The languages in the local store: looks them up and adds them to the learner's languages.
 */
public class LanguageRepository {

    private final z realm;

    public LanguageRepository(d0 configuration) {
        realm = z.R(configuration);
    }

    public z getDatabase() {
        return realm;
    }

    /** An unmanaged copy of the stored language, or null when it is not stored. */
    public ModelLanguage getLanguage(int languageId) {
        ModelLanguage language = new RealmQuery<>(realm, ModelLanguage.class).f("languageId", languageId).i();
        return language == null ? null : realm.B(language);
    }

    /** Adds the stored language to the learner's languages (marks it learning). */
    public void addLanguage(Integer languageId) {
        realm.N(new LanguageTransaction(this, languageId));
    }

    /** Whether the language's courses are in the store. */
    public boolean isLanguageAvailable(int languageId) {
        return new RealmQuery<>(realm, ModelCourse.class).f("languageId", languageId).i() != null;
    }
}
