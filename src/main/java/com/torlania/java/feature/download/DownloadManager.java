package com.torlania.java.feature.download;

import com.google.gson.Gson;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.signup.LoginData;

/**
 * Holds the signed-in user, kept as JSON in the session preferences ("user").
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, null when nobody is signed in. */
    public LoginData getUser() {
        return new Gson().fromJson(AppSession.getPreferences().getString("user", null), LoginData.class);
    }
}
