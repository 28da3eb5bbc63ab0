/*
 * Stand-in for Firebase Remote Config, which is not served for the JVM: it holds the values it is
 * given, and its status stays "no fetch yet" until a fetch is made. There is no remote end here,
 * so a fetch activates the values it holds.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> values = new HashMap<>();
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    public void fetchAndActivate() {
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public Info getInfo() {
        return () -> lastFetchStatus;
    }

    /** The state of the last fetch. */
    public interface Info {
        int getLastFetchStatus();
    }
}
