package com.torlania.java.feature.intro;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The three onboarding course paths (in trend, app development, web technologies), passed to
 * CourseTypeActivity as JSON in the "model_top_course" extra.
 */
public class TopCourseModel {

    @SerializedName("inTrend")
    private CoursePath inTrend;

    @SerializedName("appDev")
    private CoursePath appDev;

    @SerializedName("webTech")
    private CoursePath webTech;

    public CoursePath getInTrend() {
        return inTrend;
    }

    public CoursePath getAppDev() {
        return appDev;
    }

    public CoursePath getWebTech() {
        return webTech;
    }

    /** One path: its main language and the languages added along with it. */
    public static class CoursePath {

        @SerializedName("languageId")
        private int languageId;

        @SerializedName("name")
        private String name;

        @SerializedName("languages")
        private List<CourseLanguage> languages;

        public int getLanguageId() {
            return languageId;
        }

        public String getName() {
            return name;
        }

        public List<CourseLanguage> getLanguages() {
            return languages;
        }
    }
}
