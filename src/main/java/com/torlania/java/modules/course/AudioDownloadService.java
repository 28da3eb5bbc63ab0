/*
 * Runs on IntentService's worker thread. It reads one course's subtopics from Realm, asks the API
 * for each subtopic's speech file names, then downloads each named file. Subtopics are handled one
 * after another with blocking calls.
 */
package com.torlania.java.modules.course;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.FileUtils;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.repository.network.ApiService;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Downloads the speech files of the course "courseUriKey" of "languageId" into
 * <external files>/<languageId>/<subtopic key>/, where CourseActivity looks for them.
 */
public class AudioDownloadService extends IntentService {

    public AudioDownloadService() {
        super("AudioDownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        int languageId = intent.getIntExtra("languageId", -1);
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        ModelCourse modelCourse = realm.where(ModelCourse.class)
                .equalTo("uriKey", intent.getStringExtra("courseUriKey")).findFirst();
        realm.close();
        // Returns without downloading anything when no course has the key or the course has no
        // subtopic list.
        if (modelCourse == null || modelCourse.getModelSubtopics() == null) {
            return;
        }
        ApiService apiService = PhApplication.instance.getApiService();
        for (ModelSubtopic subtopic : modelCourse.getModelSubtopics()) {
            File directory = new File(getExternalFilesDir(null) + File.separator + languageId
                    + File.separator + subtopic.getUriKey());
            try {
                // execute() runs the call synchronously on this thread. A null body, as Retrofit
                // gives for an error reply, skips the subtopic.
                List<String> names = apiService.getSpeechFiles(languageId, subtopic.getUriKey()).execute().body();
                if (names == null) {
                    continue;
                }
                for (String name : names) {
                    // The remote path mirrors the local one. For example, files/speech/3/k/a.mp3
                    // is saved as a.mp3 under <external files>/3/k.
                    FileUtils.download("files/speech/" + languageId + "/" + subtopic.getUriKey() + "/" + name,
                            new File(directory, name).getPath());
                }
            } catch (IOException e) {
                // An IOException raised in the try ends only the current subtopic; the loop
                // continues with the next one.
                Log.w("AudioDownloadService", "Speech of " + subtopic.getUriKey() + " not downloaded", e);
            }
        }
    }
}
