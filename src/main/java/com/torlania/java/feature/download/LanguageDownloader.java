package com.torlania.java.feature.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlania.java.PhApplication;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches the courses of languages from the server into the local store, with the learner's
 * progress at the first subtopic of the first course when the language has none. A language whose
 * courses are already stored is not fetched again.
 */
public final class LanguageDownloader {

    /** Told on the main thread whether every language was fetched. */
    public interface Callback {
        void onComplete(boolean success);
    }

    private static final LanguageDownloader INSTANCE = new LanguageDownloader();

    private LanguageDownloader() {
    }

    public static LanguageDownloader getInstance() {
        return INSTANCE;
    }

    /** Fetches the languages on a new thread of the given priority; the callback may be null. */
    public void download(int priority, List<Integer> languageIds, Callback callback) {
        List<Integer> ids = new ArrayList<>(languageIds);
        Thread thread = new Thread(() -> {
            boolean success = true;
            for (int languageId : ids) {
                success &= fetch(languageId);
            }
            if (callback != null) {
                boolean result = success;
                new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(result));
            }
        }, "LanguageDownloader");
        thread.setPriority(priority);
        thread.start();
    }

    /** Fetches one language's courses and stores them; false when the server did not give them. */
    public synchronized boolean fetch(int languageId) {
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        try {
            if (realm.where(ModelCourse.class).equalTo("languageId", languageId).findFirst() != null) {
                return true;
            }
            Response<List<ModelCourse>> response = PhApplication.instance.getApiService().getCourses(languageId).execute();
            if (!response.isSuccessful() || response.body() == null) {
                Log.w("LanguageDownloader", "Courses of language " + languageId + ": HTTP " + response.code());
                return false;
            }
            List<ModelCourse> courses = response.body();
            realm.executeTransaction(r -> {
                courses.forEach(modelCourse -> {
                    modelCourse.setLanguageId(languageId);
                    r.insertOrUpdate(modelCourse);
                });
                ModelCourse first = courses.stream().min(Comparator.comparingInt(ModelCourse::getSequence)).orElse(null);
                if (first != null && first.getModelSubtopics() != null && !first.getModelSubtopics().isEmpty()
                        && r.where(ModelProgress.class).equalTo("languageId", languageId).findFirst() == null) {
                    ModelProgress progress = new ModelProgress();
                    progress.setLanguageId(languageId);
                    progress.setCourseUri(first.getUriKey());
                    progress.setSubtopicUri(first.getModelSubtopics().get(0).getUriKey());
                    r.insertOrUpdate(progress);
                }
            });
            return true;
        } catch (IOException e) {
            Log.w("LanguageDownloader", "Courses of language " + languageId + " not fetched", e);
            return false;
        } finally {
            realm.close();
        }
    }
}
