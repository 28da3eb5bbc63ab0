package com.torlania.java.models.progresssync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a progress sync request: the user and the progress of each language sent.
 */
public class RequestSyncProgress {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("language")
    private List<LanguageItem> language;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLanguage(List<LanguageItem> language) {
        this.language = language;
    }
}
