package com.torlania.java.feature.language;

import androidx.lifecycle.ViewModel;

import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.repository.local.LanguageRepository;

import io.realm.Realm;

/**
 * A screen's view of the stored languages: the repository, and the language last loaded.
 */
public class LanguageViewModel extends ViewModel {

    public final LanguageRepository languageRepository = new LanguageRepository(Realm.getDefaultConfiguration());

    /** The language loadLanguage found, null when it is not stored. */
    public ModelLanguage modelLanguage;

    public void loadLanguage(int languageId) {
        modelLanguage = languageRepository.getLanguage(languageId);
    }
}
