package com.torlania.java.common.utils;

/**
 * The learner's values kept in AppSession's preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** Keeps whether the learner has finished onboarding. */
    public static void setOnboardingCompleted(boolean completed) {
        AppSession.getPreferences().edit().putBoolean("onboarding.completed", completed).apply();
    }
}
