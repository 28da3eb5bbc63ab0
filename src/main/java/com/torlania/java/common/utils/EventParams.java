package com.torlania.java.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of analytics events.
 */
public final class EventParams {

    private EventParams() {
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
