package com.torlania.java.repository.local;

import com.torlania.java.feature.course.ProgressCallback;

import io.realm.Realm;

/**
 * Error callback of an async transaction: tells the progress callback, when there is one.
 */
public class TransactionErrorCallback implements Realm.Transaction.OnError {

    private final ProgressCallback callback;

    public TransactionErrorCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
