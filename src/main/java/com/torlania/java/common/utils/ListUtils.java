package com.torlania.java.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Helpers for lists.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Event parameters holding the language names as a "Language" array. */
    public static JSONObject convertList(List<String> languages) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Language", new JSONArray(languages));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
