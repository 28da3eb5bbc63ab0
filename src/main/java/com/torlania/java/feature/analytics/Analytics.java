package com.torlania.java.feature.analytics;

import android.util.Log;

import org.json.JSONObject;

/**
 * The app's analytics: named events with their parameters, and user properties. They are written
 * to the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static void setUserProperties(JSONObject properties) {
        Log.i(TAG, "user " + properties);
    }
}
