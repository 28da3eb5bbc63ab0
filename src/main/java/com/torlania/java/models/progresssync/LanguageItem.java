/*
 * Maps one language's progress to and from the sync JSON through Gson's snake_case names. Most
 * fields are only set before the item is sent. Only the language id, course URI and purchase flag
 * can be read back. Pursuing, completion and was-pro states are held as ints, as they appear in
 * the JSON.
 */
package com.torlania.java.models.progresssync;

import com.google.gson.annotations.SerializedName;

/**
 * A language's progress as synced with the server: the course and subtopic reached, its state,
 * and whether the course was bought.
 */
public class LanguageItem {

    @SerializedName("language_id")
    private int languageId;

    /**
     * The current course is sent twice, as its sequence and as its URI key, and nothing here
     * checks that the two name the same course; the subtopic pair below works the same way.
     */
    @SerializedName("current_course_sequence")
    private int currentCourseSequence;

    @SerializedName("current_course_uri")
    private String currentCourseUri;

    @SerializedName("current_subtopic_sequence")
    private int currentSubtopicSequence;

    @SerializedName("current_subtopic_uri")
    private String currentSubtopicUri;

    /**
     * These primitive ints stay 0 when a key is absent from a reply, so an explicit 0 cannot be
     * told apart from a missing value.
     */
    @SerializedName("language_pursuing")
    private int languagePursuing;

    @SerializedName("course_completed")
    private int courseCompleted;

    @SerializedName("was_pro")
    private int wasPro;

    /** 1 when the course was bought; null when the server does not say. */
    @SerializedName("course_purchased")
    private Integer coursePurchased;

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setCurrentCourseSequence(int currentCourseSequence) {
        this.currentCourseSequence = currentCourseSequence;
    }

    public String getCurrentCourseUri() {
        return currentCourseUri;
    }

    public void setCurrentCourseUri(String currentCourseUri) {
        this.currentCourseUri = currentCourseUri;
    }

    public void setCurrentSubtopicSequence(int currentSubtopicSequence) {
        this.currentSubtopicSequence = currentSubtopicSequence;
    }

    public void setCurrentSubtopicUri(String currentSubtopicUri) {
        this.currentSubtopicUri = currentSubtopicUri;
    }

    public void setLanguagePursuing(int languagePursuing) {
        this.languagePursuing = languagePursuing;
    }

    public void setCourseCompleted(int courseCompleted) {
        this.courseCompleted = courseCompleted;
    }

    public void setWasPro(int wasPro) {
        this.wasPro = wasPro;
    }

    /**
     * Returns the boxed value so that an absent flag stays null; unboxing it straight into an int
     * would throw on that null.
     */
    public Integer getCoursePurchased() {
        return coursePurchased;
    }

    public int getLanguageId() {
        return languageId;
    }
}
