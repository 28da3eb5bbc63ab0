package com.torlania.java.feature.download;

import com.google.gson.Gson;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.signup.LoginData;

/**
 * Holds the signed-in user, kept as JSON in the session preferences under "user.data"; with
 * nothing stored the learner is logged out.
 */
public final class DownloadManager {

    private static final String KEY_USER = "user.data";

    private static DownloadManager instance;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The signed-in user, or null when logged out. */
    public LoginData getUser() {
        String json = AppSession.getPreferences().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, LoginData.class);
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /** Whether downloading content is switched on (session preference "download.enabled"). */
    public boolean isEnabled() {
        return AppSession.getPreferences().getBoolean("download.enabled", false);
    }
}
