package com.torlania.java.common.utils;

/**
 * The learner's purchase values, kept in AppSession's preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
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
