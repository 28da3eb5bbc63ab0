package com.torlania.java.data.db;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Reads the stored courses of a language and the place of a course or subtopic in its order.
 */
public class CourseHelper {

    private final Realm realm;

    public CourseHelper(RealmConfiguration configuration) {
        realm = Realm.getInstance(configuration);
    }

    /** The language's courses in sequence order. */
    public RealmResults<ModelCourse> getCourses(int languageId) {
        return realm.where(ModelCourse.class).equalTo("languageId", languageId)
                .sort(new String[]{"sequence"}, new Sort[]{Sort.ASCENDING}).findAll();
    }

    /** The course's sequence, 0 when it is not stored. */
    public int getCourseSequence(String courseUri) {
        ModelCourse modelCourse = realm.where(ModelCourse.class).equalTo("uriKey", courseUri).findFirst();
        return modelCourse == null ? 0 : modelCourse.getSequence();
    }

    /** The subtopic's sequence, 0 when it is not stored. */
    public int getSubtopicSequence(String subtopicUri) {
        ModelSubtopic modelSubtopic = realm.where(ModelSubtopic.class).equalTo("uriKey", subtopicUri).findFirst();
        return modelSubtopic == null ? 0 : modelSubtopic.getSequence();
    }
}
