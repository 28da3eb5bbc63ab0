package com.torlania.java.common.utils;

import com.google.gson.Gson;
import com.torlania.java.models.progresssync.LanguageItem;

/**
 * Server-side state kept on the device.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The language's progress as last received from the server (a JSON list kept under
     * "language.items"), or null.
     */
    public static LanguageItem getLanguageItem(int languageId) {
        String json = AppSession.getPreferences().getString("language.items", null);
        if (json != null) {
            for (LanguageItem item : new Gson().fromJson(json, LanguageItem[].class)) {
                if (item.getLanguageId() == languageId) {
                    return item;
                }
            }
        }
        return null;
    }
}
