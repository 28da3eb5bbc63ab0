package com.torlania.java.repository.local;

import com.torlania.java.feature.course.ProgressCallback;

import g.b.z;

/**
 * Error callback of an async transaction: tells the progress callback, when there is one.
 */
public class TransactionErrorCallback implements z.c {

    private final ProgressCallback callback;

    public TransactionErrorCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
