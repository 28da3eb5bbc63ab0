package com.torlania.java.models.response.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The lifetime offer's intro screen: background, title, the action image (png, gif or Lottie
 * json) with its text, and the video played.
 */
public class OfferVideo {

    @SerializedName("background_image_url")
    private String backgroundImageUrl;

    @SerializedName("action_image_url")
    private String actionImageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("action_text")
    private String actionText;

    @SerializedName("video_url")
    private String videoUrl;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getActionImageUrl() {
        return actionImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getActionText() {
        return actionText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
