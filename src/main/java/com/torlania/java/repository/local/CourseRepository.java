package com.torlania.java.repository.local;

import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.models.language.ModelLanguage;

import io.realm.Realm;

/**
 * Reads courses and subtopics from the local store. Reads return unmanaged copies; each opens its
 * own realm and closes it.
 */
public class CourseRepository {

    public final TransactionSupport transactionSupport = new TransactionSupport();

    public Realm getRealm() {
        return Realm.getInstance(Realm.getDefaultConfiguration());
    }

    public ModelCourse getCourse(int languageId, String courseUri) {
        Realm realm = getRealm();
        ModelCourse course = realm.where(ModelCourse.class)
                .equalTo("languageId", languageId).equalTo("uriKey", courseUri).findFirst();
        ModelCourse copy = course == null ? null : realm.copyFromRealm(course);
        realm.close();
        return copy;
    }

    /** The course's sequence, or -1 when it is not stored. */
    public int getCourseSequence(String courseUri) {
        Realm realm = getRealm();
        ModelCourse course = realm.where(ModelCourse.class).equalTo("uriKey", courseUri).findFirst();
        realm.close();
        return course == null ? -1 : course.getSequence();
    }

    /**
     * The language's course at that sequence, or null. Inside a transaction pass its realm to get
     * the stored object; with null a copy is read from a realm of its own.
     */
    public ModelCourse getCourseBySequence(int languageId, Realm realm, int sequence) {
        Realm own = realm == null ? getRealm() : realm;
        ModelCourse course = own.where(ModelCourse.class)
                .equalTo("languageId", languageId).equalTo("sequence", sequence).findFirst();
        if (realm == null) {
            course = course == null ? null : own.copyFromRealm(course);
            own.close();
        }
        return course;
    }

    public ModelSubtopic getSubtopic(String topicUriKey) {
        Realm realm = getRealm();
        ModelSubtopic subtopic = realm.where(ModelSubtopic.class)
                .equalTo("uriKey", topicUriKey).findFirst();
        ModelSubtopic copy = subtopic == null ? null : realm.copyFromRealm(subtopic);
        realm.close();
        return copy;
    }

    /** A language is completed when its progress reached 100 percent. */
    public boolean isLanguageCompleted(int languageId) {
        Realm realm = getRealm();
        ModelLanguage language = realm.where(ModelLanguage.class)
                .equalTo("languageId", languageId).findFirst();
        realm.close();
        return language != null && language.getProgress() == 100;
    }
}
