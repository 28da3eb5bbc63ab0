package com.torlania.java.repository.local;

import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;

import io.realm.Realm;

import java.util.List;

/**
 * The writes that the course transactions make inside their realm.
 */
public class TransactionSupport {

    /**
     * Marks the progress's course visited, moves the progress on to the first subtopic of the
     * next course (with no next course, to this course's last subtopic), and sets the language's progress to the percent of its courses visited.
     */
    public void markCourseVisited(Realm realm, CourseRepository repository, int languageId,
                                  ModelProgress progress) {
        List<ModelCourse> courses = realm.where(ModelCourse.class)
                .equalTo("languageId", languageId).findAll();
        int visited = 0;
        String courseUri = progress.getCourseUri();
        for (ModelCourse course : courses) {
            if (course.getUriKey().equals(courseUri)) {
                course.setVisited(true);
                ModelCourse next = repository.getCourseBySequence(languageId, realm,
                        course.getSequence() + 1);
                if (next != null && !next.getModelSubtopics().isEmpty()) {
                    progress.setCourseUri(next.getUriKey());
                    progress.setSubtopicUri(next.getModelSubtopics().get(0).getUriKey());
                } else if (next == null && !course.getModelSubtopics().isEmpty()) {
                    progress.setSubtopicUri(course.getModelSubtopics()
                            .get(course.getModelSubtopics().size() - 1).getUriKey());
                }
            }
            if (course.isVisited()) {
                visited++;
            }
        }
        realm.insertOrUpdate(progress);
        ModelLanguage language = realm.where(ModelLanguage.class)
                .equalTo("languageId", languageId).findFirst();
        if (language != null && !courses.isEmpty()) {
            language.setProgress(visited * 100 / courses.size());
        }
    }
}
