package com.torlania.java.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlania.java.PhApplication;

/**
 * The learner's session values, kept in the app's SharedPreferences.
 */
public final class AppSession {

    private static final String PREFS = "app_session";

    private AppSession() {
    }

    public static SharedPreferences getPreferences() {
        return PhApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether downloaded content is kept for offline use. */
    public static boolean isOfflineEnabled() {
        return getPreferences().getBoolean("offline.enabled", false);
    }

    /** Keeps the time the server recorded at the last progress sync. */
    public static void setUpdatedTime(String updatedTime) {
        getPreferences().edit().putString("updated.time", updatedTime).apply();
    }

    /** Whether the learner is pro: the same state as isPro. */
    public static boolean isPremium() {
        return isPro();
    }

    /** Marks a progress sync as owed to the server (sent once online). */
    public static void setSyncPending(boolean pending) {
        getPreferences().edit().putBoolean("sync.pending", pending).apply();
    }

    /** Whether leaving the app asks first. */
    public static void showExitDialog(boolean show) {
        getPreferences().edit().putBoolean("show.exit.dialog", show).apply();
    }

    /** The built-in avatar the learner chose (0 to 2), or -1. */
    public static int getAvatarPosition() {
        return getPreferences().getInt("avatar.position", -1);
    }

    public static void setAvatarPosition(int position) {
        getPreferences().edit().putInt("avatar.position", position).apply();
    }

    public static String getProfileImageUrl() {
        return getPreferences().getString("profile.image.url", null);
    }

    public static String getUserName() {
        return getPreferences().getString("user.name", null);
    }

    /** Whether a purchase stored a pro status. */
    public static boolean isPro() {
        return getPreferences().getString("pro.status", null) != null;
    }
}
