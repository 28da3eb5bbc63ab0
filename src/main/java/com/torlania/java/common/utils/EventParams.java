package com.torlania.java.common.utils;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlania.java.models.response.billing.ExtraProData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of analytics events, and values shared across screens.
 */
public final class EventParams {

    /** The bandwidth meter of the video players, made by the first one and shared after. */
    public static BandwidthMeter bandwidthMeter;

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

    /** Whether the lifetime offer is running (remote config and the server's pro extras). */
    public static boolean isOfferActive() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_lifetime_offer_enabled")
                && Boolean.TRUE.equals(ExtraProData.getInstance().getIsLifetimeOfferEnabled());
    }

    /** The "Type" and "Language" parameters, e.g. a certificate viewed as "Demo" for "Java". */
    public static JSONObject create(String type, String language) {
        JSONObject params = new JSONObject();
        try {
            params.put("Type", type);
            params.put("Language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
