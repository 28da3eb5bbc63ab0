package com.torlania.java.models.language;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

/**
 * A programming language the app teaches, as kept in the local store. Queries match the field
 * names "languageId", "pursuing", "learning" and "progress", so they must keep these names.
 */
public class ModelLanguage {

    @PrimaryKey
    @SerializedName("languageId")
    private int languageId;

    @SerializedName("name")
    private String name;

    @SerializedName("pursuing")
    private boolean pursuing;

    @SerializedName("learning")
    private boolean learning;

    /** Percent of the language completed; 100 means completed. */
    @SerializedName("progress")
    private int progress;

    @SerializedName("backgroundGradient")
    private String backgroundGradient;

    /** Reference material key, downloaded with the language when present. */
    @SerializedName("reference")
    private String reference;

    @SerializedName("description")
    private String description;

    @SerializedName("program")
    private boolean program;

    @SerializedName("course")
    private boolean course;

    public ModelLanguage() {
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }

    public void setPursuing(boolean pursuing) {
        this.pursuing = pursuing;
    }

    public boolean isLearning() {
        return learning;
    }

    public void setLearning(boolean learning) {
        this.learning = learning;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getBackgroundGradient() {
        return backgroundGradient;
    }

    public String getReference() {
        return reference;
    }

    public boolean isProgram() {
        return program;
    }

    public boolean isCourse() {
        return course;
    }

    public String getDescription() {
        return description;
    }
}
