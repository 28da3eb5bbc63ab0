package com.torlania.java.models;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

/**
 * Where the learner stands in a language, as kept in the local store: the course and subtopic
 * reached.
 */
public class ModelProgress {

    @PrimaryKey
    @SerializedName("languageId")
    private int languageId;

    @SerializedName("courseUri")
    private String courseUri;

    @SerializedName("subtopicUri")
    private String subtopicUri;

    public ModelProgress() {
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getCourseUri() {
        return courseUri;
    }

    public void setCourseUri(String courseUri) {
        this.courseUri = courseUri;
    }

    public String getSubtopicUri() {
        return subtopicUri;
    }

    public void setSubtopicUri(String subtopicUri) {
        this.subtopicUri = subtopicUri;
    }
}
