/*
 * Runs background work against StandInServer: ProgressSyncService, AudioDownloadService,
 * LanguageDataDownloadService, and the week notification sent when CourseActivity finishes a
 * course. Before each test the server URL is written to AppSession preferences as "base.url",
 * along with user data for user u1. store writes a language's courses and a progress row to Realm.
 * Each test starts its service, polls with TestImages.waitFor until a preference, file or stored
 * row appears, then checks what the server recorded or what Realm holds.
 */
package com.torlania.java.modules.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torlania.java.PhApplication;
import com.torlania.java.TestImages;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.data.db.CourseHelper;
import com.torlania.java.data.db.ProgressUpdateTransaction;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.repository.local.ProgressRepository;
import com.torlania.java.modules.course.AudioDownloadService;
import com.torlania.java.modules.course.CourseActivity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The background jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        // serverErrorLeavesUpdatedTimeUnset overwrites this user data with an empty object after
        // setup.
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl())
                .putString("user.data", "{\"userid\":\"u1\"}").apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A language's two courses of two subtopics each as JSON, keys prefixed by the language id. */
    private static String courses(int id) {
        // %1$d puts the language id into every key, so courses(4) has 4c2 (subtopics 4s3, 4s4)
        // listed before 4c1 (4s1, 4s2). Re-parsing with JsonParser turns the single-quoted text
        // into strict JSON.
        String json = "[{uriKey:'%1$dc2',sequence:2,modelSubtopics:[{uriKey:'%1$ds3',sequence:1},{uriKey:'%1$ds4',sequence:2}]},"
                + "{uriKey:'%1$dc1',sequence:1,modelSubtopics:[{uriKey:'%1$ds1',sequence:1},{uriKey:'%1$ds2',sequence:2}]}]";
        return JsonParser.parseString(String.format(json, id)).toString();
    }

    private static void store(int id, String subtopic) {
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        // The courses JSON has no language id, so it is set on each course before insertion.
        realm.executeTransaction(r -> List.of(new Gson().fromJson(courses(id), ModelCourse[].class)).forEach(c -> {
            c.setLanguageId(id);
            r.insertOrUpdate(c);
        }));
        ModelProgress progress = new ModelProgress();
        progress.setLanguageId(id);
        // The progress row always points at course c2 of the language, with the given subtopic.
        progress.setCourseUri(id + "c2");
        progress.setSubtopicUri(subtopic);
        realm.executeTransaction(new ProgressUpdateTransaction(progress));
    }

    private static void start(Class<? extends android.app.Service> service, Intent intent) {
        // The service is created and sent one start command (flags 0, startId 1); it is never
        // bound.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private static Intent sync(int id) {
        ArrayList<Integer> ids = new ArrayList<>(List.of(id));
        // The same id goes in both as the "language.ids" list and as the single "languageId".
        return new Intent().putIntegerArrayListExtra("language.ids", ids).putExtra("languageId", id);
    }

    @Test
    public void syncStoresProgressOnServerAndKeepsItsTime() {
        store(1, "1s4");
        start(ProgressSyncService.class, sync(1));
        // "updated.time" is written only after a successful sync, so its appearance marks
        // completion.
        TestImages.waitFor(() -> AppSession.getPreferences().getString("updated.time", null) != null);
        // For store(1, "1s4") the server records subtopic 1s4, course sequence 2 (course 1c2) and
        // course_completed 1.
        assertEquals("1s4", server.progress("u1", 1).get("current_subtopic_uri").getAsString());
        assertEquals(2, server.progress("u1", 1).get("current_course_sequence").getAsInt());
        assertEquals(1, server.progress("u1", 1).get("course_completed").getAsInt());
    }

    @Test
    public void serverErrorLeavesUpdatedTimeUnset() {
        // The server refuses (500) a sync without a user id.
        AppSession.getPreferences().edit().putString("user.data", "{}").apply();
        store(2, "2s3");
        start(ProgressSyncService.class, sync(2));
        // There is nothing to wait for on failure, so 1.5 s are allowed to pass; the server then
        // has no progress stored under user "null".
        TestImages.settle(1500);
        assertNull(AppSession.getPreferences().getString("updated.time", null));
        assertNull(server.progress("null", 2));
    }

    @Test
    public void weekTriggerIsSentOnceWhenTheCourseEndsAfterTopicOne() {
        // No offer running (other tests may have left one in the shared remote config).
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("is_lifetime_offer_enabled", false));
        // Language 7 has one course, 7c1, whose two subtopics each have one screen; the activity
        // is opened on 7s2, the last subtopic.
        Realm.getInstance(Realm.getDefaultConfiguration()).executeTransaction(r -> {
            r.insertOrUpdate(new Gson().fromJson("{languageId:7}", ModelLanguage.class));
            r.insertOrUpdate(new Gson().fromJson("{uriKey:'7c1',languageId:7,sequence:1,modelSubtopics:["
                    + "{uriKey:'7s1',modelScreensContent:[{title:a}]},{uriKey:'7s2',modelScreensContent:[{title:b}]}]}",
                    ModelCourse.class));
        });
        // The course is completed twice so the final count shows that the second completion sends
        // nothing new.
        for (int run = 0; run < 2; run++) {
            ActivityController<CourseActivity> course = Robolectric.buildActivity(CourseActivity.class, new Intent()
                    .putExtra("languageId", 7).putExtra("courseUriKey", "7c1").putExtra("topicUriKey", "7s2")).setup();
            // Event 21 makes the course finish; each run waits until the "one.topic" preference is
            // true.
            EventBus.getDefault().post(new ActionEvent(21));
            assertTrue(course.get().isFinishing());
            TestImages.waitFor(() -> AppSession.getPreferences().getBoolean("one.topic", false));
            course.pause().stop().destroy();
        }
        // The pause gives any second notification time to reach the server before the count is
        // checked.
        TestImages.settle(500);
        assertEquals(1, server.notifications("week").size());
    }

    @Test
    public void speechDownloadFillsTheFolderCourseActivityChecks() {
        // Course 3c2 has subtopics 3s3 and 3s4; a file served at speech/3/<subtopic>/<name> is
        // saved under the external files directory as 3/<subtopic>/<name>.
        store(3, "3s1");
        server.putFile("speech/3/3s3/a.mp3", new byte[]{1, 2, 3});
        server.putFile("speech/3/3s4/b.mp3", new byte[]{4});
        start(AudioDownloadService.class, new Intent().putExtra("languageId", 3).putExtra("courseUriKey", "3c2"));
        File root = PhApplication.instance.getExternalFilesDir(null);
        TestImages.waitFor(() -> new File(root, "3/3s4/b.mp3").exists());
        // A length of 3 shows the whole body of a.mp3 was written.
        assertEquals(3, new File(root, "3/3s3/a.mp3").length());
    }

    @Test
    public void courseDownloadFillsStoreFromServer() {
        // The service fetches course/4.json for each id in its "language" list.
        server.putFile("course/4.json", courses(4).getBytes());
        start(LanguageDataDownloadService.class,
                new Intent().putIntegerArrayListExtra("language", new ArrayList<>(List.of(4))));
        CourseHelper helper = new CourseHelper(Realm.getDefaultConfiguration());
        TestImages.waitFor(() -> helper.getCourses(4).size() == 2);
        // 4c1 comes first even though it is listed second in the JSON, so courses are returned in
        // sequence order; 4s4 is second within 4c2.
        assertEquals("4c1", helper.getCourses(4).get(0).getUriKey());
        assertEquals(2, helper.getSubtopicSequence("4s4"));
        ModelProgress progress = new ProgressRepository().getProgress(4);
        // Progress is set to the first course and its first subtopic.
        assertEquals("4c1/4s1", progress.getCourseUri() + "/" + progress.getSubtopicUri());
    }
}
