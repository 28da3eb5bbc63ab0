/*
 * Robolectric tests for ProfileActivity. This screen lists languages with their progress and
 * completed languages with certificate download and share buttons, and it offers an avatar picker.
 * Each test resets FileProvider's static root cache, refills the default Realm with three
 * languages and one course, and points base.url at a local server with saved user data. The
 * helpers idle the main looper before reading a list child, flatten a view tree's texts into one
 * bar-separated string, click a button in the first completed row, and wait for the next started
 * activity. Certificate flows go through the server's progress and status paths and
 * PhApplication's API repository.
 */
package com.torlania.java.modules.settings.profile;

import static com.torlania.java.TestImages.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.certificate.CertificateActivity;
import com.torlania.java.modules.pro.LifetimeOfferActivity;

import app.certificate.CertificatePreviewFragment;
import c.programming.R;
import io.realm.Realm;
import server.StandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private StandInServer server;
    private ProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the last test's roots
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The languages are stored out of id order, and C has no progress. The profile lists them
        // as Java, Python, C, and only Java, at 100, counts as completed.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        Realm.getInstance(Realm.getDefaultConfiguration()).executeTransaction(r -> {
            r.insertOrUpdate(language("2,name:'Python',progress:40"));
            r.insertOrUpdate(language("1,name:'Java',progress:100"));
            r.insertOrUpdate(language("3,name:'C'"));
            r.insertOrUpdate(new Gson().fromJson("{uriKey:'c1',languageId:1,modelSubtopics:[{uriKey:'s1'}]}", ModelCourse.class));
        });
        // The server is started inside this expression, so server is set before tearDown needs it.
        // apply() is enough because the in-memory preferences update at once.
        AppSession.getPreferences().edit().putString("base.url", (server = new StandInServer().start()).baseUrl())
                .putString("user.data", "{token:'t',userid:'u1',name:'Ada'}").apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ModelLanguage language(String json) {
        // Puts the fragment after languageId inside braces, so "3,name:'C'" becomes
        // {languageId:3,name:'C'} and a bare "3" gives a language with only an id.
        return new Gson().fromJson("{languageId:" + json + "}", ModelLanguage.class);
    }

    private void start() {
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static View item(ViewGroup list, int position) {
        // Idling first lets the RecyclerView lay out pending adapter changes. getChildAt counts
        // laid-out children, so without this the row could still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    private static String texts(View view) {
        // The walk is depth first, and each TextView adds its text and a bar. A title followed by
        // a button therefore reads "Title|Button|", and buttons count because they are TextViews.
        String all = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    private void click(int button) {
        item(activity.binding.recyclerCompleted, 0).findViewById(button).performClick();
    }

    private Intent started() {
        // peek waits without taking the intent. get then removes it, so a later call sees the next
        // one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsLanguagesSavesAvatarClosesWithoutLogin() {
        // Position 1 must show the tablet avatar. Choosing the first of the three avatars and
        // confirming saves position 0.
        AppSession.setAvatarPosition(1);
        start();
        item(activity.binding.recyclerCompleted, 0);
        assertEquals("Change avatar|Ada|Languages: 3|Java: 100%|Python: 40%|C: 0%|Completed: 1|Java|Download|Share|",
                texts(activity.binding.getRoot()));
        assertEquals(R.drawable.ic_avatar_tablet, shadowOf(activity.binding.imageAvatar.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.icon_edit).performClick();
        var sheet = ShadowDialog.getLatestDialog();
        ViewGroup avatars = sheet.findViewById(R.id.list);
        item(avatars, 0).performClick();
        assertEquals(3, avatars.getChildCount());
        sheet.findViewById(R.id.btn).performClick();
        assertEquals(0, AppSession.getAvatarPosition());

        // Without user data, the profile finishes as soon as it starts.
        AppSession.getPreferences().edit().remove("user.data").apply();
        start();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notCompletedSyncsExistingDownloadsAndShares() throws Exception {
        start();
        click(R.id.button_download);
        var opened = started();
        // Class name, languageId and isFromShowCertificate are joined into one string, so a single
        // assert checks all three. For example, the expected value is the class name followed by
        // "1" and "true".
        assertEquals(CertificateActivity.class.getName() + 1 + true, opened.getComponent().getClassName()
                + opened.getIntExtra("languageId", 0) + opened.getBooleanExtra("isFromShowCertificate", false));
        assertEquals(1, server.progress("u1", 1).get("course_completed").getAsInt());

        // Once the certificate has been created through the API, the next Download must post a
        // notification and save a file. The "(?s)" flag lets ".*" span the line breaks inside the
        // PDF bytes.
        PhApplication.instance.getApiRepository().createCertificate(new Gson().fromJson(
                "{data:{user_id:'u1',name:'Ada',language_id:1,date:'01/02/2026'}}", ModelCertificateRequest.class)).execute();
        click(R.id.button_download);
        waitFor(() -> activity.notificationManager.getActiveNotifications().length > 0);
        assertTrue(new String(Files.readAllBytes(Paths.get(activity.getCertificateFile(false)))).matches("(?s)%PDF.*Ada.*"));

        click(R.id.button_share);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void otherReasonPreviewsAndErrorShowsMessage() {
        // Status files for languages 2 and 1 answer user_unknown. base.url now ends in files/, so
        // those served paths are the ones the screen requests.
        server.putFile("api/certificate/status/u1/2", "{\"reason\":\"user_unknown\"}".getBytes());
        server.putFile("api/certificate/status/u1/1", "{\"reason\":\"user_unknown\"}".getBytes());
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl() + "files/").apply();
        start();

        for (String language : new String[]{"2,name:'Python'", "1,name:'Java'"}) {
            // The fragment count is read before each check, so the wait ends only when a new
            // preview fragment has been added.
            int previews = activity.getSupportFragmentManager().getFragments().size();
            activity.checkCertificate(language(language), true);
            waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > previews);
            ((CertificatePreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("CertificatePreviewFragment"))
                    .binding.layoutUnlock.buttonUnlock.performClick();
            Intent offer = shadowOf(activity).getNextStartedActivity();
            // language.split("'")[1] takes the quoted name, so "2,name:'Python'" expects Python as
            // the language extra.
            assertEquals(LifetimeOfferActivity.class.getName() + language.split("'")[1],
                    offer.getComponent().getClassName() + offer.getStringExtra("language"));
        }
        // No status file is served for language 3. The test waits until the latest dialog shows
        // the error_unknown text.
        activity.checkCertificate(language("3"), true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains(activity.getString(R.string.error_unknown)));
    }
}
