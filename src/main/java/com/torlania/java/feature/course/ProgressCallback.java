/*
 * Logs how a progress update ended, tagged with the view model's languageId: an info line on
 * success, and an error line with the throwable on failure; no state is changed.
 */
package com.torlania.java.feature.course;

import android.util.Log;

/**
 * Outcome of the course's progress update in the local store.
 */
public class ProgressCallback {

    private static final String TAG = "ProgressCallback";

    private final CourseViewModel model;

    public ProgressCallback(CourseViewModel model) {
        this.model = model;
    }

    public void onSuccess() {
        Log.i(TAG, "Progress of language " + model.languageId + " updated");
    }

    public void onError(Throwable error) {
        Log.e(TAG, "Progress of language " + model.languageId + " not updated", error);
    }
}
