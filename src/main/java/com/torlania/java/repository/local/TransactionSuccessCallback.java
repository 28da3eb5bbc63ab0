package com.torlania.java.repository.local;

import com.torlania.java.feature.course.ProgressCallback;

import g.b.z;

/**
 * Success callback of an async transaction: tells the progress callback, when there is one.
 */
public class TransactionSuccessCallback implements z.b {

    private final ProgressCallback callback;

    public TransactionSuccessCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
