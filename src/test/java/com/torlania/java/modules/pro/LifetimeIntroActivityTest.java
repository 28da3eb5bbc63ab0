/*
 * Robolectric tests for LifetimeIntroActivity, which builds its screen from the lifetime offer
 * held in ExtraProData and closes itself depending on that offer's flag and Remote Config. Each
 * test starts a local server that serves an image, a GIF and a Lottie JSON file. It also clears
 * the FirebaseRemoteConfig singleton by reflection, so values and fetch state do not carry between
 * tests. offer() writes single-quoted offer JSON whose URLs point at that server, build() installs
 * it and may seed and fetch Remote Config, and start() only creates the activity. The first test
 * instead lets MainActivity load the same offer from the server.
 */
package com.torlania.java.modules.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torlania.java.TestImages;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.response.billing.ExtraProData;
import com.torlania.java.modules.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Base64;

import c.programming.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LifetimeIntroActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        server.putFile("a.png", TestImages.png(20, 20));
        server.putFile("a.gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        // This minimal animation with no layers is enough for the action view to produce a
        // composition.
        server.putFile("a.json", "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":50,\"h\":50,\"layers\":[]}".getBytes());
        // Clearing the private static field makes the next getInstance() build a fresh config,
        // with no values and a status of no fetch yet.
        var config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // Saved user data supplies the name read by the greeting.
        AppSession.getPreferences().edit().putString("user.data", "{'name':'Ada Lovelace'}").apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String offer(Boolean serverFlag, String action) {
        String files = server.baseUrl() + "files/";
        // serverFlag is concatenated as it is, so a null writes a JSON null and leaves the server
        // flag unset.
        return "{'is_lifetime_offer_enabled':" + serverFlag
                + ",'lifetime_offer':{'offer_video':{'background_image_url':'" + files + "a.png',"
                + "'action_image_url':'" + files + action + "','title':'Go pro','action_text':'Watch',"
                + "'video_url':'" + files + "intro.mp4'}}}";
    }

    private ActivityController<LifetimeIntroActivity> build(Boolean serverFlag, Boolean remoteFlag, String action) {
        ExtraProData.setInstance(new Gson().fromJson(offer(serverFlag, action), ExtraProData.class));
        // With remoteFlag null, Remote Config is left untouched and its status stays at no fetch
        // yet. Otherwise the flag is set as a default and the fetch turns the status to success.
        if (remoteFlag != null) {
            FirebaseRemoteConfig.getInstance().setDefaults(java.util.Map.of("is_lifetime_offer_enabled", remoteFlag));
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
        return Robolectric.buildActivity(LifetimeIntroActivity.class, new Intent().putExtra("source", "Home"));
    }

    private LifetimeIntroActivity start(Boolean serverFlag, Boolean remoteFlag, String action) {
        // Only create() runs, so views are bound but no start or resume work has happened.
        return build(serverFlag, remoteFlag, action).create().get();
    }

    @Test
    public void greetsPlaysVideoAndLeadsToOffer() {
        // The home screen loads the offer from the server.
        ExtraProData.setInstance(null);
        // Parsing and reprinting turns the single-quoted offer into strict JSON before it is
        // served. With base.url pointing at the server, MainActivity loads it, and waitFor polls
        // until the lifetime offer is filled in.
        server.putFile("pro/extras.json", JsonParser.parseString(offer(true, "a.png")).toString().getBytes());
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl()).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestImages.waitFor(() -> ExtraProData.getInstance().getLifetimeOffer() != null);
        var c = Robolectric.buildActivity(LifetimeIntroActivity.class, new Intent().putExtra("source", "Home"));
        var activity = c.create().get();
        var b = activity.binding;
        assertEquals("Hi Ada,", b.tvGreeting.getText().toString());
        assertEquals("Go pro", b.tvTitle.getText().toString());
        assertEquals("Watch", b.tvActionText.getText().toString());
        // Before start, the root still has its GradientDrawable. Once the activity is visible, the
        // served PNG replaces it with a BitmapDrawable.
        assertTrue(b.layoutRoot.getBackground() instanceof GradientDrawable);
        c.start().resume().visible();
        TestImages.waitFor(() -> b.layoutRoot.getBackground() instanceof BitmapDrawable
                && b.ivAction.getDrawable() != null);
        assertEquals(View.VISIBLE, b.videoLayout.getVisibility());

        var video = shadowOf(b.videoView);
        // The shadow keeps the listeners the activity set on the VideoView. Calling onPrepared
        // directly must start playback, and onCompletion must open LifetimeOfferActivity with the
        // same source and finish this screen.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torlania.java.modules.pro.LifetimeOfferActivity", offer.getComponent().getClassName());
        assertEquals("Home", offer.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionImageLoadsByKindAndOfflinePromptRetries() {
        // The same action field becomes a GifDrawable for a .gif URL and a Lottie composition for
        // a .json URL.
        var gif = start(true, true, "a.gif");
        TestImages.waitFor(() -> gif.binding.ivAction.getDrawable() instanceof GifDrawable);
        var json = start(true, true, "a.json");
        TestImages.waitFor(() -> json.binding.ivAction.getComposition() != null);

        var manager = json.getSystemService(ConnectivityManager.class);
        var network = manager.getActiveNetworkInfo();
        // Clearing both the active network info and the network list makes the next activity see
        // no connection. It shows the bundled play icon, hides the video and raises an alert.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
        var offline = start(true, true, "a.json");
        assertEquals(R.drawable.ic_lifetime_offer_play, shadowOf(offline.binding.ivAction.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, offline.binding.videoLayout.getVisibility());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connect to the internet and try again.", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        // Restoring the saved network info before the positive button is tapped lets the retry
        // find a connection, so the video layout turns visible.
        shadowOf(manager).setActiveNetworkInfo(network);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestImages.waitFor(() -> offline.binding.videoLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsUnlessConfigFetchedAndAFlagIsOff() {
        // Cases: a null server flag with no fetch stays open. A null server flag after fetching
        // remote true finishes, so null counts as off once a fetch has been made. Server true
        // after fetching remote false finishes. With both flags true the screen stays open until
        // the close icon is tapped.
        assertFalse(start(null, null, "a.png").isFinishing());
        assertTrue(start(null, true, "a.png").isFinishing());
        assertTrue(start(true, false, "a.png").isFinishing());

        var shown = start(true, true, "a.png");
        shown.binding.ivClose.performClick();
        assertTrue(shown.isFinishing());
    }
}
