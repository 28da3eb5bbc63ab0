package com.torlania.java.common.utils;

/**
 * The learner's onboarding and purchase values, kept in AppSession's preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** Keeps whether the learner has finished onboarding. */
    public static void setOnboardingCompleted(boolean completed) {
        AppSession.getPreferences().edit().putBoolean("onboarding.completed", completed).apply();
    }

    /** Keeps the pro status the purchase gave. */
    public static void setProStatus(String status) {
        AppSession.getPreferences().edit().putString("pro.status", status).apply();
    }

    /** Whether the purchase has already been logged to analytics. */
    public static boolean isPurchaseLogged() {
        return AppSession.getPreferences().getBoolean("purchase.logged", false);
    }

    /** The promo code the learner entered, or null. */
    public static String getPromoCode() {
        return AppSession.getPreferences().getString("promo.code", null);
    }
}
