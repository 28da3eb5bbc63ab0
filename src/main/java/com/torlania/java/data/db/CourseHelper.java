package com.torlania.java.data.db;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;

import g.b.d0;
import g.b.n0;
import g.b.w;
import g.b.z;

import io.realm.RealmQuery;

/**
 * Reads the stored courses of a language and the place of a course or subtopic in its order.
 */
public class CourseHelper {

    private final z realm;

    public CourseHelper(d0 configuration) {
        realm = z.R(configuration);
    }

    /** The language's courses in sequence order. */
    public w<ModelCourse> getCourses(int languageId) {
        return new RealmQuery<>(realm, ModelCourse.class).f("languageId", languageId)
                .m(new String[]{"sequence"}, new n0[]{n0.ASCENDING}).h();
    }

    /** The course's sequence, 0 when it is not stored. */
    public int getCourseSequence(String courseUri) {
        ModelCourse modelCourse = new RealmQuery<>(realm, ModelCourse.class).e("uriKey", courseUri).i();
        return modelCourse == null ? 0 : modelCourse.getSequence();
    }

    /** The subtopic's sequence, 0 when it is not stored. */
    public int getSubtopicSequence(String subtopicUri) {
        ModelSubtopic modelSubtopic = new RealmQuery<>(realm, ModelSubtopic.class).e("uriKey", subtopicUri).i();
        return modelSubtopic == null ? 0 : modelSubtopic.getSequence();
    }
}
