package com.torlania.java.models.course;

import com.google.gson.annotations.SerializedName;

/**
 * One screen of a lesson, shown in turn by the lesson fragments: a title with text, optional code
 * and image, or an interaction (a question) the learner answers.
 */
public class ModelScreensContent {

    /** What the screen shows, for example "text", "code", "image" or "interaction". */

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("code")
    private String code;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("interactionContent")
    private InteractionContentData interactionContent;

    public ModelScreensContent() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public InteractionContentData getInteractionContent() {
        return interactionContent;
    }
}
