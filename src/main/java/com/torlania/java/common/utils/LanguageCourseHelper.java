package com.torlania.java.common.utils;

import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Helpers of the course and quiz screens.
 */
public final class LanguageCourseHelper {

    private LanguageCourseHelper() {
    }

    /** Whether progress sync with the server is switched off (remote config "disable_sync"). */
    public static boolean isSyncDisabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("disable_sync");
    }

    /** A Bundle holding one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
