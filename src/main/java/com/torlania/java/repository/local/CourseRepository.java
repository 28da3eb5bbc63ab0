package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.language.ModelLanguage;

import g.b.z;

import io.realm.RealmQuery;

/**
 * Reads courses and subtopics from the local store. Reads return unmanaged copies; each opens its
 * own realm and closes it.
 */
public class CourseRepository {

    public final TransactionSupport transactionSupport = new TransactionSupport();

    public z getRealm() {
        return z.R(z.Q());
    }

    public ModelCourse getCourse(int languageId, String courseUri) {
        z realm = getRealm();
        ModelCourse course = new RealmQuery<>(realm, ModelCourse.class)
                .f("languageId", languageId).e("uriKey", courseUri).i();
        ModelCourse copy = course == null ? null : realm.B(course);
        realm.close();
        return copy;
    }

    /** The course's sequence, or -1 when it is not stored. */
    public int getCourseSequence(String courseUri) {
        z realm = getRealm();
        ModelCourse course = new RealmQuery<>(realm, ModelCourse.class).e("uriKey", courseUri).i();
        realm.close();
        return course == null ? -1 : course.getSequence();
    }

    /**
     * The language's course at that sequence, or null. Inside a transaction pass its realm to get
     * the stored object; with null a copy is read from a realm of its own.
     */
    public ModelCourse getCourseBySequence(int languageId, z realm, int sequence) {
        z own = realm == null ? getRealm() : realm;
        ModelCourse course = new RealmQuery<>(own, ModelCourse.class)
                .f("languageId", languageId).f("sequence", sequence).i();
        if (realm == null) {
            course = course == null ? null : own.B(course);
            own.close();
        }
        return course;
    }

    public ModelSubtopic getSubtopic(String topicUriKey) {
        z realm = getRealm();
        ModelSubtopic subtopic = new RealmQuery<>(realm, ModelSubtopic.class)
                .e("uriKey", topicUriKey).i();
        ModelSubtopic copy = subtopic == null ? null : realm.B(subtopic);
        realm.close();
        return copy;
    }

    /** A language is completed when its progress reached 100 percent. */
    public boolean isLanguageCompleted(int languageId) {
        z realm = getRealm();
        ModelLanguage language = new RealmQuery<>(realm, ModelLanguage.class)
                .f("languageId", languageId).i();
        realm.close();
        return language != null && language.getProgress() == 100;
    }
}
