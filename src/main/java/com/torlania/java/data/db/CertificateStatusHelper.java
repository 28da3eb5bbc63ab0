package com.torlania.java.data.db;

import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.progresssync.LanguageItem;

import g.b.d0;
import g.b.e0;
import g.b.w;
import g.b.z;

import io.realm.RealmQuery;

/**
 * The learner's stored progress in a language, in the form the server takes it.
 */
public class CertificateStatusHelper {

    private final d0 configuration;

    public CertificateStatusHelper(d0 configuration) {
        this.configuration = configuration;
    }

    /**
     * The course and subtopic reached. The language counts as completed when the last subtopic of
     * its last course is reached; with no stored progress only the language id is set.
     */
    public LanguageItem getProgressData(int languageId) {
        LanguageItem languageItem = new LanguageItem();
        languageItem.setLanguageId(languageId);
        ModelProgress modelProgress = new RealmQuery<>(z.R(configuration), ModelProgress.class)
                .f("languageId", languageId).i();
        if (modelProgress != null) {
            CourseHelper courseHelper = new CourseHelper(configuration);
            languageItem.setCurrentCourseUri(modelProgress.getCourseUri());
            languageItem.setCurrentCourseSequence(courseHelper.getCourseSequence(modelProgress.getCourseUri()));
            languageItem.setCurrentSubtopicUri(modelProgress.getSubtopicUri());
            languageItem.setCurrentSubtopicSequence(courseHelper.getSubtopicSequence(modelProgress.getSubtopicUri()));
            languageItem.setLanguagePursuing(1);
            w<ModelCourse> modelCourses = courseHelper.getCourses(languageId);
            if (!modelCourses.isEmpty()) {
                ModelCourse lastCourse = modelCourses.get(modelCourses.size() - 1);
                e0<ModelSubtopic> subtopics = lastCourse.getModelSubtopics();
                if (subtopics != null && !subtopics.isEmpty()
                        && subtopics.get(subtopics.size() - 1).getUriKey().equals(modelProgress.getSubtopicUri())) {
                    languageItem.setCourseCompleted(1);
                }
            }
        }
        return languageItem;
    }
}
