package com.torlania.java.modules.certificate;

import static com.torlania.java.TestImages.settle;
import static com.torlania.java.TestImages.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.course.FullCourseCompletionActivity;

import app.certificate.CertificateFragment;
import app.certificate.CertificatePreviewFragment;
import c.programming.R;
import io.realm.Realm;
import server.StandInServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {

    private StandInServer server;
    private CertificateActivity activity;
    private ActivityController<CertificateActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        // The name in this user record is what the downloaded PDF is later checked for.
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl())
                .putString("user.data", "{userid:'u1',name:'Ada Lovelace'}").apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The cast is unchecked, so the caller's variable type states which fragment it expects; a
     * wrong guess fails with ClassCastException at the caller's assignment.
     */
    private <T> T start(int progress, boolean fromShow) {
        ModelLanguage language = new Gson().fromJson("{languageId:7,name:'Java',progress:" + progress + "}",
                ModelLanguage.class);
        // The language is stored before the activity is built, so the progress value is already
        // there when setup runs the lifecycle.
        Realm.getInstance(Realm.getDefaultConfiguration()).executeTransaction(r -> r.insertOrUpdate(language));
        Intent intent = new Intent().putExtra("languageId", 7).putExtra("isFromShowCertificate", fromShow);
        controller = Robolectric.buildActivity(CertificateActivity.class, intent).setup();
        activity = controller.get();
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Clicks the button, runs the main looper for 50 ms so that posted work can run, then returns
     * the next activity the screen started, or null if it started none.
     */
    private Intent click(Button button) {
        button.performClick();
        settle(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void earnedCertificateDownloadsAndContinues() throws Exception {
        CertificateFragment f = start(100, true);
        // The certificate bitmap arrives from background work, so the test waits for it, for up to
        // ten seconds.
        waitFor(() -> f.certificateBitmap != null);

        f.binding.buttonDownload.performClick();
        waitFor(() -> f.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // The PDF bytes are read as text, so the check passes only if the name, "language 7" and
        // today's MM/dd/yyyy date appear in the file as plain strings.
        String pdf = new String(Files.readAllBytes(Paths.get(f.buildCertificateFilePath(false))));
        assertTrue(pdf.contains("Ada Lovelace") && pdf.contains("language 7")
                && pdf.contains(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date())));

        assertEquals(FullCourseCompletionActivity.class.getName(),
                click(f.binding.buttonContinue).getComponent().getClassName());
        // -1 is Activity.RESULT_OK, and the result also hands the language id back to the caller.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("languageId", 0));
    }

    @Test
    public void previewShowsSampleAndEveryButtonLeadsToUnlock() {
        CertificatePreviewFragment f = start(40, true);
        waitFor(() -> f.binding.imageCertificate.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // All three buttons must open the same lifetime-offer screen. The source, type and
        // language extras are joined into one string so that a single assert checks them together.
        for (Button b : new Button[]{f.binding.layoutUnlock.buttonUnlock, f.binding.buttonDownload,
                f.binding.buttonShare}) {
            Intent offer = click(b);
            assertEquals("com.torlania.java.modules.pro.LifetimeOfferActivity|Certificate|Course|Java",
                    offer.getComponent().getClassName() + "|" + offer.getStringExtra("source") + "|"
                    + offer.getStringExtra("type") + "|" + offer.getStringExtra("language"));
        }
        f.binding.ivClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedBeforeTheCertificateRequestFailsStaysQuiet() throws Exception {
        int port = 0; // kept: the app keeps its first base URL
        for (int progress : new int[]{40, 100}) { // sample preview, earned certificate
            // Port 0 on the first pass lets the system pick a free port, which is then reused on
            // the second pass.
            try (ServerSocket silent = new ServerSocket(port)) { // takes the request, answers nothing
                port = silent.getLocalPort();
                AppSession.getPreferences().edit().putString("base.url", "http://127.0.0.1:" + port + "/").apply();
                start(progress, true);
                // The activity is destroyed while the silent socket still holds the request, so
                // the failure callback arrives after the screen is gone; the test passes if
                // nothing throws.
                controller.pause().stop().destroy();
            }
            settle(1000); // the request fails now and its callback runs on the main looper
        }
    }

    @Test
    public void shareTargetsOpenChooserOrWebsite() {
        CertificateFragment f = start(100, false);
        waitFor(() -> f.certificateBitmap != null);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("image/*"), ShadowResolveInfo.newResolveInfo("Gallery", "org.gallery"));

        assertEquals(Intent.ACTION_CHOOSER, click(f.binding.buttonWhatsappShare).getAction());
        assertEquals(Intent.ACTION_CHOOSER, click(f.binding.buttonFbShare).getAction());
        assertEquals("https://www.linkedin.com/feed", click(f.binding.buttonLinkedShare).getDataString());
        assertTrue(click(f.binding.buttonInstagramShare).getDataString().startsWith("https://www.instagram.com/"));
        assertTrue(click(f.binding.buttonTwitterShare).getDataString().startsWith("https://twitter.com/"));
    }

    @Test
    public void offlineShowsRetryAndDownloadWithoutLinkWarns() {
        // A null active network makes the screen start offline, which should show the no-internet
        // dialog.
        shadowOf(PhApplication.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CertificateFragment f = start(100, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.err_no_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Offline there is no certificate link, so pressing download must show the invalid-URL
        // snackbar.
        f.binding.buttonDownload.performClick();
        settle(50);
        assertEquals(activity.getString(R.string.msg_error_invalid_url),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        // The dialog's positive button retries the load, and the test then expects the certificate
        // bitmap to arrive.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> f.certificateBitmap != null);
    }
}
