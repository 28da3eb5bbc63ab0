package com.torlania.java.models.course;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * A course of a language, as kept in the local store: its subtopics in order. Courses of a
 * language are ordered by "sequence".
 */
public class ModelCourse {

    @PrimaryKey
    @SerializedName("uriKey")
    private String uriKey;

    @SerializedName("languageId")
    private int languageId;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("visited")
    private boolean visited;

    @SerializedName("modelSubtopics")
    private RealmList<ModelSubtopic> modelSubtopics;

    public ModelCourse() {
    }

    public String getUriKey() {
        return uriKey;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public RealmList<ModelSubtopic> getModelSubtopics() {
        return modelSubtopics;
    }
}
