package com.torlania.java.modules.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlania.java.TestImages;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.common.utils.PreferenceUtils;
import com.torlania.java.feature.course.LessonFragment;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.language.ProgressSyncService;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import c.programming.R;
import io.realm.Realm;
import server.StandInServer;

/** CourseActivity over a stored course of three subtopics (s1 locked) and a second of two, of two screens each. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    /**
     * Builds one subtopic as JSON: a first screen titled with the key and showing an image, then a
     * question with options 2 and 3 whose answer is 2. So option index 0 is right and index 1 is
     * wrong, and unlockType 2 makes s1 the locked one.
     */
    private static String topic(String key, int unlock) {
        return "{uriKey:" + key + ",subtopicName:T" + key + ",unlockType:" + unlock + ",videoLink:V" + key
                + ",modelScreensContent:[{title:" + key + ",imageUrl:'i.gif'},{interactionContent:"
                + "{question:Q,options:[2,3],answer:2}}]}";
    }

    @Before
    public void fillStore() {
        // The realm file is deleted first, so each test starts from exactly this data.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        Gson gson = new Gson();
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        realm.beginTransaction();
        realm.insertOrUpdate(gson.fromJson("{languageId:5}", ModelLanguage.class));
        // Sequences 1 and 2 let markCourseVisited find "more" as the course that follows "basics".
        realm.insertOrUpdate(gson.fromJson("{uriKey:basics,languageId:5,sequence:1,modelSubtopics:[" + topic("s1", 2)
                + "," + topic("s2", 0) + "," + topic("s3", 0) + "]}", ModelCourse.class));
        realm.insertOrUpdate(gson.fromJson("{uriKey:more,languageId:5,sequence:2,modelSubtopics:[" + topic("t1", 0)
                + "," + topic("t2", 0) + "]}", ModelCourse.class));
        realm.insertOrUpdate(gson.fromJson("{languageId:5,courseUri:basics}", ModelProgress.class));
        realm.commitTransaction();
        AppSession.getPreferences().edit().putString("user.data", "{name:Ann,student:0}").apply();
        // Each media player created from here on adds its shadow to this list in creation order,
        // and the sound checks rely on that order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @After
    public void stop() {
        started.forEach(c -> c.pause().stop().destroy());
    }

    private CourseActivity start(String topic) {
        return start("basics", topic);
    }

    private CourseActivity start(String course, String topic) {
        started.add(Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("languageId", 5)
                .putExtra("courseUriKey", course).putExtra("topicUriKey", topic)).setup());
        idle();
        return (CourseActivity) started.get(started.size() - 1).get();
    }

    private static void idle() {
        // Moves the main looper's clock forward by one second, which also runs posts that were
        // delayed into that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(CourseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void swipe(CourseActivity activity, int from, int to) {
        // Sends three events 50 ms apart: down (action 0) at from, move (action 2) halfway, and up
        // (action 1) at to, all at y 500. For example, from 100 to 400 gives x = 100, 250, 400.
        for (int i = 0; i < 3; i++) { // down, move, up
            activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, new int[]{0, 2, 1}[i], from + (to - from) * i / 2, 500, 0));
        }
        idle();
    }

    private static void answer(LessonFragment lesson, int option) {
        assertFalse(((TextView) lesson.binding.layoutOptions.getChildAt(option)).isAllCaps());
        lesson.binding.layoutOptions.getChildAt(option).performClick();
        idle();
        // Each answer opens a dialog, and its continue button must be pressed before the next
        // step.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_continue).performClick();
        idle();
    }

    /**
     * Finds the lesson by its fragment tag, presses next to leave the title screen, and returns
     * the lesson so the caller can answer it.
     */
    private static LessonFragment next(CourseActivity activity) {
        LessonFragment lesson = (LessonFragment) activity.getSupportFragmentManager().findFragmentByTag("LessonFragment");
        lesson.binding.buttonNext.performClick();
        idle();
        return lesson;
    }

    @Test
    public void lessonsRunThroughTheCourse() {
        CourseActivity activity = start("s2");
        assertEquals("s2", text(activity, R.id.text_title));
        activity.findViewById(R.id.image_content).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isGif", false));
        activity.findViewById(R.id.button_video).performClick();
        assertEquals("Vs2", shadowOf(activity).getNextStartedActivity().getStringExtra("videoUriKey"));
        LessonFragment lesson = next(activity);
        // A right swipe on the first screen keeps screen 0; a left swipe moves on to the question
        // screen.
        swipe(activity, 100, 400);
        assertEquals(0, lesson.currentScreen);
        swipe(activity, 400, 100);
        assertEquals("Q", text(activity, R.id.text_content));

        // A wrong answer comes before the right one, so the first two players created must hold
        // the wrong clip and then the correct clip.
        answer(lesson, 1);
        answer(lesson, 0);
        assertEquals(R.raw.wrong, sounds.get(0).getSourceResId());
        assertEquals(R.raw.correct, sounds.get(1).getSourceResId());
        // After the right answer, s2 is stored as visited, s3 as the subtopic being learned, and
        // the message names s3's title.
        assertTrue(text(activity, R.id.text_message).endsWith("Up next: Ts3"));
        ModelCourse course = Realm.getInstance(Realm.getDefaultConfiguration()).where(ModelCourse.class).findFirst();
        assertTrue(course.getModelSubtopics().get(1).isVisited() && course.getModelSubtopics().get(2).isLearning());

        activity.findViewById(R.id.button_continue).performClick();
        idle();
        assertEquals("s3", text(activity, R.id.text_title));
        EventBus.getDefault().post(new ActionEvent(22)); // previous subtopic, then on again
        idle();
        assertEquals("s2", text(activity, R.id.text_title));
        answer(next(activity), 0);
        activity.findViewById(R.id.button_continue).performClick();
        idle();
        assertEquals("s3", text(activity, R.id.text_title));
        answer(next(activity), 0);
        activity.findViewById(R.id.button_continue).performClick();
        // Completing the last subtopic of basics ends the activity with RESULT_OK and the visited
        // flag set.
        assertEquals(CourseActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isFinishAndVisitedTopic", false));
    }

    /** Ends the course, runs the sync it started and answers what the server got as course_completed. */
    private static int endCourse(CourseActivity activity, StandInServer server) {
        answer(next(activity), 0);
        activity.findViewById(R.id.button_continue).performClick();
        // Started services are taken in order until the sync service turns up, so any other
        // service started before it is skipped.
        Intent sync = shadowOf(activity).getNextStartedService();
        while (!sync.getComponent().getClassName().equals(ProgressSyncService.class.getName())) {
            sync = shadowOf(activity).getNextStartedService();
        }
        // Robolectric only records started services, so the sync service is created and run here
        // by hand.
        Robolectric.buildService(ProgressSyncService.class, sync).create().startCommand(0, 1);
        TestImages.waitFor(() -> server.progress("u5", 5) != null && server.progress("u5", 5).has("course_completed"));
        // Removing course_completed after reading it makes the next endCourse wait for a fresh
        // value instead of reading the old one.
        return server.progress("u5", 5).remove("course_completed").getAsInt();
    }

    @Test
    public void eachOfTwoCoursesCountsHalfAndTheLastCompletesTheLanguage() throws Exception {
        StandInServer server = new StandInServer().start();
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl())
                .putString("user.data", "{userid:u5,name:Ann,student:0}").apply();
        CourseActivity first = start("s3");
        // Ending basics, one of the two courses, sends course_completed 0 and sets the language
        // progress to 1 * 100 / 2 = 50, while "more" stays unvisited.
        assertEquals(0, endCourse(first, server));
        assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("isFinishAndVisitedTopic", false));
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        assertEquals(50, realm.where(ModelLanguage.class).findFirst().getProgress());
        assertFalse(realm.where(ModelCourse.class).equalTo("uriKey", "more").findFirst().isVisited());

        CourseActivity last = start("more", "t2");
        // "more" has no next course, so progress stays on its last subtopic. Both courses are now
        // visited (2 * 100 / 2 = 100), course_completed is 1 and the result carries "finished".
        assertEquals(1, endCourse(last, server));
        assertTrue(shadowOf(last).getResultIntent().getBooleanExtra("finished", false));
        assertEquals(100, realm.where(ModelLanguage.class).findFirst().getProgress());
        server.stop();
    }

    @Test
    public void lockingBackAndOffline() {
        // With no networks left, the device stays offline for both starts below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        AppSession.getPreferences().edit().remove("user.data").apply(); // nobody logged in
        CourseActivity locked = start("s1");
        Intent result = shadowOf(locked).getResultIntent();
        assertTrue(locked.isFinishing());
        // With nobody logged in, the locked s1 finishes at once with result code 1006 and hands
        // back its title and key.
        assertEquals("1006 Ts1 s1", shadowOf(locked).getResultCode() + " " + result.getStringExtra("currTitle")
                + " " + result.getStringExtra("topicUriKey"));
        // Destroyed as Android does a finished activity, which dismisses its snackbar.
        started.remove(0).pause().stop().destroy();
        idle();

        AppSession.getPreferences().edit().putString("user.data", "{name:Ann,student:0}").apply();
        // With pro status set, the locked s1 opens instead of finishing, and because the device is
        // offline it shows the load-failure snackbar.
        PreferenceUtils.setProStatus("Pro");
        CourseActivity activity = start("s1");
        assertTrue(text(activity, R.id.snackbar_text).startsWith("Could not load"));
        // Back does not finish the screen at first; it opens a dialog, and that dialog's button1
        // then closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
