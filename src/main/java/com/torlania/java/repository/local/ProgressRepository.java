package com.torlania.java.repository.local;

import com.torlania.java.models.ModelProgress;

import g.b.z;

import io.realm.RealmQuery;

/**
 * Reads where the learner stands in each language from the local store.
 */
public class ProgressRepository {

    /** An unmanaged copy of the language's progress, or null. */
    public ModelProgress getProgress(int languageId) {
        z realm = z.R(z.Q());
        ModelProgress progress = new RealmQuery<>(realm, ModelProgress.class)
                .f("languageId", languageId).i();
        ModelProgress copy = progress == null ? null : realm.B(progress);
        realm.close();
        return copy;
    }
}
