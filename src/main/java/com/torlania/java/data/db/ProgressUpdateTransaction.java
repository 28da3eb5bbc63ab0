package com.torlania.java.data.db;

import com.torlania.java.models.ModelProgress;

import g.b.z;

/**
 * Writes a language's progress, replacing the one stored for that language.
 */
public class ProgressUpdateTransaction implements z.a {

    private final ModelProgress modelProgress;

    public ProgressUpdateTransaction(ModelProgress modelProgress) {
        this.modelProgress = modelProgress;
    }

    @Override
    public void a(z realm) {
        realm.I(modelProgress);
    }
}
