/*
 * Robolectric tests for IntroCourseActivity. Before each test, a subtopic is written to a freshly
 * deleted default Realm and the activity is launched with that subtopic's key. The fragment shown
 * under the "IntroCourseFragment" tag is then kept for later steps. The helpers drive that
 * fragment with clicks, synthetic three-event swipes and dialog buttons. After every action they
 * advance the paused main looper, so that posted and delayed work has run before the title text or
 * currentIndex is checked.
 */
package com.torlania.java.modules.onboarding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.torlania.java.feature.intro.IntroCourseFragment;
import com.torlania.java.models.course.ModelSubtopic;
import com.torlania.java.modules.signup.SignUpActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import c.programming.R;
import io.realm.Realm;

/** IntroCourseActivity over a stored subtopic of three cards, the second a question. */
@RunWith(RobolectricTestRunner.class)
public class IntroCourseActivityTest {

    private IntroCourseActivity activity;
    private IntroCourseFragment intro;

    @Before
    public void start() {
        // Deleting the default Realm first means each test sees only the subtopic inserted below,
        // not records left by an earlier test.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        realm.beginTransaction();
        // Gson parses leniently, so the unquoted keys and values load. The options are 2 and 3 and
        // the answer is 2, so option index 0 is right and index 1 is wrong.
        realm.insertOrUpdate(new Gson().fromJson("{uriKey:intro,subtopicName:Intro,modelScreensContent:[{title:A},"
                + "{interactionContent:{question:Q,options:[2,3],answer:2}},{title:C}]}", ModelSubtopic.class));
        realm.commitTransaction();
        // setup() runs create, start and resume, so the first card is already showing when get()
        // returns.
        activity = Robolectric.buildActivity(IntroCourseActivity.class,
                new Intent().putExtra("model_subtopic", "intro")).setup().get();
        idle();
        intro = (IntroCourseFragment) activity.getSupportFragmentManager().findFragmentByTag("IntroCourseFragment");
    }

    private static void idle() {
        // idleFor moves the main looper's clock on by a second and runs every task due in that
        // time, including delayed ones that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    private void swipe(int fromX, int toX, int toY) {
        for (int i = 0; i < 3; i++) { // down, move, up
            // Event i is sent at i*50 ms, with its action taken from the array and a point i/2 of
            // the way along. For example, swipe(400, 100, 500) touches x 400, 250, 100 with y held
            // at 500, while toY 900 gives y 500, 700, 900.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, new int[]{0, 2, 1}[i],
                    fromX + (toX - fromX) * i / 2, 500 + (toY - 500) * i / 2, 0));
        }
        idle();
    }

    private void answer(int option) {
        intro.binding.layoutOptions.getChildAt(option).performClick();
        idle();
        // This line expects the option click to have opened a dialog with a continue button.
        // Without one, getLatestDialog() gives null and the test fails here.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_continue).performClick();
        idle();
    }

    @Test
    public void cardsLeadToSignUp() {
        assertEquals("A", title());
        intro.binding.buttonNext.performClick();
        idle();
        // Option 1 is the value 3, not the answer 2, so after continuing, the question stays
        // current at index 1.
        answer(1);
        assertEquals(1, intro.currentIndex);
        answer(0);
        assertEquals("C", title());
        // The remote config flag is set to false before the last Next. The assert below defaults
        // skip.status to true, so a missing extra fails instead of passing.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("is_show_skip_login", false));
        intro.binding.buttonNext.performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("IntroCourse", next.getStringExtra("source"));
        assertFalse(next.getBooleanExtra("skip.status", true));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // An activity built with no subtopic extra must also start SignUpActivity at once.
        IntroCourseActivity bare = Robolectric.buildActivity(IntroCourseActivity.class).setup().get();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipesMoveOnlyOverReachedCards() {
        // No Next has been clicked yet, so neither a left nor a right fling moves off the first
        // card.
        swipe(400, 100, 500);
        assertEquals("left fling before any card was reached", "A", title());
        swipe(100, 400, 500);
        assertEquals(0, intro.currentIndex);

        intro.binding.buttonNext.performClick();
        idle();
        // toY 900 moves 400 px down against 300 px across, so the gesture is mostly vertical. The
        // next swipe covers 80 px, which is too short to count.
        swipe(100, 400, 900);
        assertEquals("mostly vertical", 1, intro.currentIndex);
        swipe(100, 180, 500);
        assertEquals("too short", 1, intro.currentIndex);
        // A right fling goes back to card A and a left fling returns to the question. A second
        // left fling stays put, because nothing beyond the question has been reached.
        swipe(100, 400, 500);
        assertEquals("A", title());
        swipe(400, 100, 500);
        assertEquals("Q", ((TextView) activity.findViewById(R.id.text_content)).getText().toString());
        swipe(400, 100, 500);
        assertEquals("not past the furthest card", 1, intro.currentIndex);
    }

    @Test
    public void backCollapsesTheSheetElseAsksToQuit() {
        // The first back press only collapses the expanded sheet and opens no dialog. The second
        // opens a dialog whose positive button, android.R.id.button1, finishes the activity.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        activity.onBackPressed();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
