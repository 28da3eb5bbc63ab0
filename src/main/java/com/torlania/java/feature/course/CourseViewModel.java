package com.torlania.java.feature.course;

import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.repository.local.CourseRepository;
import com.torlania.java.repository.local.ProgressRepository;

import java.util.List;

/**
 * State of the course screen that outlives configuration changes: the language, the course's
 * subtopics, and the positions of the subtopic shown and the next one (-1 for none).
 */
public class CourseViewModel extends ViewModel {

    public int languageId;
    public String languageName;
    public List<ModelSubtopic> subtopics;
    public int currentPosition = -1;
    public int nextPosition = -1;
    public final CourseRepository courseRepository = new CourseRepository();
    public final ProgressRepository progressRepository = new ProgressRepository();

    public String getCurrentTitle() {
        return titleAt(currentPosition);
    }

    /** The next subtopic's name; empty after the last one. */
    public String getNextTitle() {
        return titleAt(nextPosition);
    }

    /** The course's number (its sequence) as text, and the current subtopic's name. */
    public Pair<String, String> getTopicInfo(String courseUri) {
        return new Pair<>(String.valueOf(courseRepository.getCourseSequence(courseUri)),
                getCurrentTitle());
    }

    private String titleAt(int position) {
        return subtopics == null || position < 0 || position >= subtopics.size()
                ? "" : subtopics.get(position).getSubtopicName();
    }
}
