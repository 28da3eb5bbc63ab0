package com.torlania.java.feature.intro;

import com.google.gson.annotations.SerializedName;

/**
 * A language of an onboarding course path. Paths sort their languages by sequence before adding
 * them; equal sequences keep their order.
 */
public class CourseLanguage implements Comparable<CourseLanguage> {

    @SerializedName("languageId")
    private Integer languageId;

    @SerializedName("name")
    private String name;

    @SerializedName("sequence")
    private int sequence;

    public Integer getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(CourseLanguage other) {
        return Integer.compare(sequence, other.sequence);
    }
}
