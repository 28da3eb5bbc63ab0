package com.torlania.java.models.course;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * A subtopic (lesson) of a course, as kept in the local store: its screens, optional videos and
 * how it is unlocked. The intro lesson is given one's key in the "model_subtopic" extra.
 */
public class ModelSubtopic {

    @PrimaryKey
    @SerializedName("uriKey")
    private String uriKey;

    @SerializedName("subtopicName")
    private String subtopicName;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("youTubeLink")
    private String youTubeLink;

    @SerializedName("videoLink")
    private String videoLink;

    /** Null when the subtopic is free; 0 free, 1 unlocked by sharing, 2 unlocked by a video. */
    @SerializedName("unlockType")
    private Integer unlockType;

    @SerializedName("visited")
    private boolean visited;

    @SerializedName("learning")
    private boolean learning;

    @SerializedName("modelScreensContent")
    private RealmList<ModelScreensContent> modelScreensContent;

    public ModelSubtopic() {
    }

    public String getUriKey() {
        return uriKey;
    }

    public String getSubtopicName() {
        return subtopicName;
    }

    public int getSequence() {
        return sequence;
    }

    public String getYouTubeLink() {
        return youTubeLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public Integer getUnlockType() {
        return unlockType;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public boolean isLearning() {
        return learning;
    }

    public void setLearning(boolean learning) {
        this.learning = learning;
    }

    public RealmList<ModelScreensContent> getModelScreensContent() {
        return modelScreensContent;
    }
}
