package com.torlania.java.repository.local;

import com.torlania.java.models.language.ModelLanguage;

import io.realm.Realm;

/**
 * Enrols the learner in a language: the stored language is marked learning. A language that is
 * not stored is left out.
 */
public class LanguageTransaction implements Realm.Transaction {

    private final LanguageRepository repository;
    private final int languageId;

    public LanguageTransaction(LanguageRepository repository, int languageId) {
        this.repository = repository;
        this.languageId = languageId;
    }

    @Override
    public void execute(Realm realm) {
        ModelLanguage language = repository.getLanguage(languageId);
        if (language != null) {
            language.setLearning(true);
            realm.insertOrUpdate(language);
        }
    }
}
