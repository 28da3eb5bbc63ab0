package com.torlania.java.repository.local;

import com.torlania.java.feature.course.ProgressCallback;

import io.realm.Realm;

/**
 * Success callback of an async transaction: tells the progress callback, when there is one.
 */
public class TransactionSuccessCallback implements Realm.Transaction.OnSuccess {

    private final ProgressCallback callback;

    public TransactionSuccessCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
