/*
 * Seeds Realm with language 5 ("Java"), one course and a ModelQuiz whose every question has
 * options a and b with a as the answer, then drives QuizActivity through its intro, questions,
 * per-answer dialogs and result screen. answer taps options by child index, so 0 is always correct
 * and 1 always wrong, and collects each dialog's explanation. Assertions read the stored quiz back
 * to check status and score. The second test also posts ActionEvents straight to the default
 * EventBus. Every started controller is kept so the teardown can destroy it.
 */
package com.torlania.java.modules.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlania.java.common.events.ActionEvent;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelQuiz;
import com.torlania.java.models.language.ModelLanguage;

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

/** QuizActivity over a stored quiz of language 5. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Filled by the ShadowMediaPlayer create listener in creation order, so index 0 is the sound
     * for the first answer.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    private static void store(int status, int score, int questions) {
        // Deleting the default Realm first means each call replaces all earlier data; the second
        // test calls this twice.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        // Gson's lenient parsing accepts unquoted keys and values. For example, store(0, 0, 3)
        // yields {languageId:5,quizStatus:0,score:0,questions:[...]}, with three questions Q1 to
        // Q3 and explanations E1 to E3.
        StringJoiner json = new StringJoiner(",", "{languageId:5,quizStatus:" + status + ",score:" + score + ",questions:[", "]}");
        for (int i = 1; i <= questions; i++) {
            json.add("{question:Q" + i + ",options:[a,b],answer:a,explanation:E" + i + "}");
        }
        Gson gson = new Gson();
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        realm.beginTransaction();
        realm.insertOrUpdate(gson.fromJson("{languageId:5,name:Java,learning:true}", ModelLanguage.class));
        realm.insertOrUpdate(gson.fromJson("{uriKey:basics,languageId:5}", ModelCourse.class));
        realm.insertOrUpdate(gson.fromJson(json.toString(), ModelQuiz.class));
        realm.commitTransaction();
    }

    @After
    public void stop() {
        started.forEach(c -> c.pause().stop().destroy());
    }

    private QuizActivity start(int languageId) {
        started.add(Robolectric.buildActivity(QuizActivity.class, new Intent().putExtra("languageId", languageId)).setup());
        idle();
        return (QuizActivity) started.get(started.size() - 1).get();
    }

    private static void idle() {
        // Each idle runs one second of looper time, letting delayed UI steps finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(QuizActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers with the given options; returns the sheets' messages. */
    private static String answer(QuizActivity activity, int... options) {
        StringBuilder messages = new StringBuilder();
        for (int option : options) {
            // Option index is the child position inside layout_options; the assertion checks that
            // option text is not shown in all caps.
            TextView choice = (TextView) ((LinearLayout) activity.findViewById(R.id.layout_options)).getChildAt(option);
            assertFalse(choice.isAllCaps());
            choice.performClick();
            idle();
            // Each answer opens a dialog; its message is appended, and its continue button moves
            // on to the next question.
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            messages.append(((TextView) sheet.findViewById(R.id.text_label_message)).getText());
            sheet.findViewById(R.id.button_continue).performClick();
            idle();
        }
        return messages.toString();
    }

    private static ModelQuiz stored() {
        return Realm.getInstance(Realm.getDefaultConfiguration()).where(ModelQuiz.class).findFirst();
    }

    @Test
    public void quizRunsToTheResult() {
        store(0, 0, 3);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        QuizActivity activity = start(5);
        assertEquals("Java quiz", text(activity, R.id.text_title));
        // Continue leaves the intro screen and shows Q1.
        click(activity, R.id.button_continue);
        assertEquals("Q1", text(activity, R.id.text_content));
        // Back asks for confirmation; dismissing the dialog keeps the quiz running.
        activity.onBackPressed();
        assertEquals("Quit the quiz?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Answering 0, 0, 1 gives two right and one wrong. Explanations are shown for every
        // answer, so E1E2E3 comes back whatever the result.
        assertEquals("E1E2E3", answer(activity, 0, 0, 1));
        assertEquals(R.raw.correct, sounds.get(0).getSourceResId());
        assertEquals(R.raw.wrong, sounds.get(2).getSourceResId());
        assertEquals("Quiz not passed", text(activity, R.id.text_title));
        // With 3 questions all 3 are needed; the stored record becomes status 2 with score 2.
        assertEquals("2 of 3 correct, 3 needed to pass.", text(activity, R.id.text_message));
        assertEquals("2 2", stored().getQuizStatus() + " " + stored().getScore());

        // Retaking and answering all three correctly stores a score of 3; continue then returns
        // RESULT_OK with "finished" true.
        click(activity, R.id.button_continue);
        answer(activity, 0, 0, 0);
        assertEquals(3, stored().getScore());
        click(activity, R.id.button_continue);
        assertEquals(QuizActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("finished", false));
    }

    @Test
    public void finishedQuizPassMarkAndSaving() {
        store(2, 8, 10);
        QuizActivity activity = start(5);
        // With 10 questions the message says 7 are needed to pass.
        assertEquals("8 of 10 correct, 7 needed to pass.", text(activity, R.id.text_message));
        // Event 26 is posted with quizStatus 2 and scores 5, 8, 9, 6; the stored score ends at 9,
        // not at the last posted value of 6.
        for (int score : new int[]{5, 8, 9, 6}) {
            Bundle extras = new Bundle();
            extras.putInt("quizStatus", 2);
            extras.putInt("quizScore", score);
            EventBus.getDefault().post(new ActionEvent(26, extras));
        }
        assertEquals(9, stored().getScore());

        // With stored status 1, an event 26 without quizStatus that carries score 3 overwrites the
        // stored 5, even though the new score is lower.
        store(1, 5, 9);
        activity = start(5);
        Bundle extras = new Bundle();
        extras.putInt("quizScore", 3);
        EventBus.getDefault().post(new ActionEvent(26, extras));
        assertEquals(3, stored().getScore());
        // The same bundle, now also holding "passing" 7, is posted as event 25; afterwards
        // button_quit ends with result code 1008 and "finished" true.
        extras.putInt("passing", 7);
        EventBus.getDefault().post(new ActionEvent(25, extras));
        idle();
        click(activity, R.id.button_quit);
        assertEquals(1008, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("finished", false));

        // Only language 5 has stored data, so starting with language 6 finishes the activity at
        // once.
        assertTrue(start(6).isFinishing());
    }
}
