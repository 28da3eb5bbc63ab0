package com.torlania.java.common.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of analytics events.
 */
public final class EventParams {

    private EventParams() {
    }

    /** The "Language" parameter. */
    public static JSONObject forLanguage(String language) {
        JSONObject params = new JSONObject();
        try {
            params.put("Language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** Whether the lifetime offer is running (remote config). */
    public static boolean isOfferActive() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_lifetime_offer_enabled");
    }
}
