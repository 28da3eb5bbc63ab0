package com.torlania.java.data.db;

import com.torlania.java.models.ModelProgress;

import io.realm.Realm;

/**
 * Writes a language's progress, replacing the one stored for that language.
 */
public class ProgressUpdateTransaction implements Realm.Transaction {

    private final ModelProgress modelProgress;

    public ProgressUpdateTransaction(ModelProgress modelProgress) {
        this.modelProgress = modelProgress;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(modelProgress);
    }
}
