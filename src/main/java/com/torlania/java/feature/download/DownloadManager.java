package com.torlania.java.feature.download;

import com.google.gson.Gson;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.signup.LoginData;

/**
 * Holds the signed-in user, kept as JSON under "user" in AppSession's preferences.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public LoginData getUser() {
        String json = AppSession.getPreferences().getString("user", null);
        return json == null ? null : new Gson().fromJson(json, LoginData.class);
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }
}
