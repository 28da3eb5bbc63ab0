/*
 * Drives FullScreenVideoContentActivity under Robolectric, playing a video URL served by a
 * StandInServer that is started before each test and stopped after it. start builds the activity
 * with the video URL, a YouTube share link and a title, and keeps its controller so the teardown
 * can pause and stop it. play advances the main looper in 50 ms steps until a player condition
 * holds, so playback only moves forward while a test is waiting on it. The first test goes through
 * loading, ready, ended, share, replay, full screen and back; the second covers the offline dialog
 * and a file the player cannot play.
 */
package com.torlania.java.modules.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.torlania.java.TestImages;
import com.torlania.java.databinding.ActivityFullScreenVideoContentBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import c.programming.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoContentActivityTest {

    private StandInServer server;
    /**
     * Set only by start; the teardown dereferences it, so a test that never calls start fails in
     * teardown on a null controller.
     */
    private ActivityController<FullScreenVideoContentActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void stop() {
        controller.pause().stop();
        server.stop();
    }

    private FullScreenVideoContentActivity start(String file) {
        // The URL has the form baseUrl + "files/" + name, the same string the first test compares
        // with the player's current media item.
        Intent intent = new Intent().putExtra("videoUriKey", server.baseUrl() + "files/" + file)
                .putExtra("youtubeUriKey", "https://youtu.be/abc").putExtra("currTitle", "Loops");
        controller = Robolectric.buildActivity(FullScreenVideoContentActivity.class, intent);
        // setup takes the activity through create, start and resume, so the player and binding
        // already exist when this returns.
        return controller.setup().get();
    }

    /** Lets the player's clock run until the condition holds. */
    private static void play(BooleanSupplier condition) {
        // Each poll idles the main looper for 50 ms of Robolectric time before testing the
        // condition, so main-thread player callbacks run between checks.
        TestImages.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void videoPlaysWithLoadingTextsTitleShareReplayAndFullScreen() throws Exception {
        // The file comes a moment late (the player retries), so the loading overlay is seen first.
        FullScreenVideoContentActivity activity = start("lesson.mp4");
        ActivityFullScreenVideoContentBinding views = activity.binding;
        SimpleExoPlayer player = activity.player;
        assertEquals(server.baseUrl() + "files/lesson.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Waits until some loading text is shown; it must then be one of the entries in
        // activity.loadingTexts.
        TestImages.waitFor(() -> views.tvLoading.length() > 0);
        assertTrue(Arrays.asList(activity.loadingTexts).contains(views.tvLoading.getText().toString()));

        // The file is only served once the loading overlay has been seen; after that, playback can
        // reach STATE_READY, which hides clLoading.
        server.putFile("lesson.mp4", Files.readAllBytes(Paths.get("src/test/resources/media/tiny.mp4")));
        play(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, views.clLoading.getVisibility());
        assertEquals("Loops", views.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, views.ivShare.getVisibility());
        assertEquals(View.GONE, views.playAgain.getVisibility());

        // Playing to STATE_ENDED is what makes the playAgain view visible.
        play(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(View.VISIBLE, views.playAgain.getVisibility());

        views.ivShare.performClick();
        // The started intent carries the actual share intent in EXTRA_INTENT, as
        // Intent.createChooser produces; its text is the YouTube link, a space, then the ph_share
        // string.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/abc " + activity.getString(R.string.ph_share), share.getStringExtra(Intent.EXTRA_TEXT));

        // playAgain seeks to 0 immediately; playing past 300 ms afterwards lets the ivReplay click
        // be seen to reset the position a second time.
        views.playAgain.performClick();
        assertEquals(0, player.getCurrentPosition());
        play(() -> player.getCurrentPosition() > 300);
        views.ivReplay.performClick();
        assertEquals(0, player.getCurrentPosition());

        // The full-screen button is found by id rather than through the binding.
        activity.findViewById(R.id.ivFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back finishes the activity and sets RESULT_OK.
        views.ivBack.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void offlineAsksToConnectAndUnplayableFileCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so connectivity can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network when the activity starts, setup shows the connect_to_internet
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The file is served from the start, but its bytes are plain text, so the player gets data
        // it cannot decode.
        server.putFile("bad.mp4", "not a video".getBytes());
        FullScreenVideoContentActivity activity = start("bad.mp4");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.connect_to_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Retry once connected builds the player again; the file is no video, so the screen closes.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        SimpleExoPlayer first = activity.player;
        // The positive button retries; idling the looper lets the rebuild run, and assertNotSame
        // shows a new player object replaced the first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, activity.player);
        // Once the player fails on the bad file, the activity finishes itself, still with
        // RESULT_OK.
        play(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
