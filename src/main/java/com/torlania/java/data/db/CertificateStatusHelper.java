package com.torlania.java.data.db;

import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.progresssync.LanguageItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * The learner's stored progress in a language, in the form the server takes it.
 */
public class CertificateStatusHelper {

    private final RealmConfiguration configuration;

    public CertificateStatusHelper(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The course and subtopic reached. The language counts as completed when the last subtopic of
     * its last course is reached; with no stored progress only the language id is set.
     */
    public LanguageItem getProgressData(int languageId) {
        LanguageItem languageItem = new LanguageItem();
        languageItem.setLanguageId(languageId);
        ModelProgress modelProgress = Realm.getInstance(configuration).where(ModelProgress.class)
                .equalTo("languageId", languageId).findFirst();
        if (modelProgress != null) {
            CourseHelper courseHelper = new CourseHelper(configuration);
            languageItem.setCurrentCourseUri(modelProgress.getCourseUri());
            languageItem.setCurrentCourseSequence(courseHelper.getCourseSequence(modelProgress.getCourseUri()));
            languageItem.setCurrentSubtopicUri(modelProgress.getSubtopicUri());
            languageItem.setCurrentSubtopicSequence(courseHelper.getSubtopicSequence(modelProgress.getSubtopicUri()));
            languageItem.setLanguagePursuing(1);
            RealmResults<ModelCourse> modelCourses = courseHelper.getCourses(languageId);
            if (!modelCourses.isEmpty()) {
                ModelCourse lastCourse = modelCourses.get(modelCourses.size() - 1);
                RealmList<ModelSubtopic> subtopics = lastCourse.getModelSubtopics();
                if (subtopics != null && !subtopics.isEmpty()
                        && subtopics.get(subtopics.size() - 1).getUriKey().equals(modelProgress.getSubtopicUri())) {
                    languageItem.setCourseCompleted(1);
                }
            }
        }
        return languageItem;
    }
}
