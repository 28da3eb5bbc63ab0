package com.torlania.java.repository.local;

import com.torlania.java.models.ModelProgress;

import io.realm.Realm;

/**
 * Reads where the learner stands in each language from the local store.
 */
public class ProgressRepository {

    /** An unmanaged copy of the language's progress, or null. */
    public ModelProgress getProgress(int languageId) {
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        ModelProgress progress = realm.where(ModelProgress.class)
                .equalTo("languageId", languageId).findFirst();
        ModelProgress copy = progress == null ? null : realm.copyFromRealm(progress);
        realm.close();
        return copy;
    }
}
