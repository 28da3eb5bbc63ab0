package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The languages in the local store: looks them up and adds them to the learner's languages.
 */
public class LanguageRepository {

    private final Realm realm;

    public LanguageRepository(RealmConfiguration configuration) {
        realm = Realm.getInstance(configuration);
    }

    public Realm getDatabase() {
        return realm;
    }

    /** An unmanaged copy of the stored language, or null when it is not stored. */
    public ModelLanguage getLanguage(int languageId) {
        ModelLanguage language = realm.where(ModelLanguage.class).equalTo("languageId", languageId).findFirst();
        return language == null ? null : realm.copyFromRealm(language);
    }

    /** Adds the stored language to the learner's languages (marks it learning). */
    public void addLanguage(Integer languageId) {
        realm.executeTransaction(new LanguageTransaction(this, languageId));
    }

    /** Whether the language's courses are in the store. */
    public boolean isLanguageAvailable(int languageId) {
        return realm.where(ModelCourse.class).equalTo("languageId", languageId).findFirst() != null;
    }
}
