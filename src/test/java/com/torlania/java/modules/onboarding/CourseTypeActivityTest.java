/*
 * Tests the onboarding CourseTypeActivity. Realm holds languages 1, 101, 102, 104 and 105, plus a
 * fuller record for 103 (HTML), and "base.url" points at StandInServer. The "model_top_course"
 * extra maps three cards (inTrend, appDev, webTech) to languages, and webTech has sub-languages
 * 104 and 105. Tests check that picking a card marks languages as learning, starts the download
 * service with the language and its reference, and opens the description dialog. They also check
 * that offline the enrolment waits for the dialog's retry, and that without a model a click ends
 * onboarding.
 */
package com.torlania.java.modules.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.torlania.java.PhApplication;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.feature.language.CourseDescriptionDialog;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.models.language.ModelReference;
import com.torlania.java.modules.course.CourseLearnActivity;
import com.torlania.java.modules.home.MainActivity;
import com.torlania.java.repository.local.LanguageRepository;

import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseTypeActivityTest {

    /**
     * webTech's sub-languages are listed out of sequence order: 105 has sequence 2 and 104 has
     * sequence 1.
     */
    private static final String MODEL = "{inTrend:{languageId:101,name:'Python',languages:[]},"
            + "appDev:{languageId:102,name:'Kotlin',languages:[]},"
            + "webTech:{languageId:103,name:'HTML',languages:[{languageId:105,sequence:2},{languageId:104,sequence:1}]}}";

    private StandInServer server;
    /**
     * Backed by the default Realm; learning reads each language's isLearning flag through it.
     */
    private final LanguageRepository repository = new LanguageRepository(Realm.getDefaultConfiguration());

    @Before
    public void storeLanguages() throws Exception {
        server = new StandInServer().start();
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl()).apply();
        repository.getDatabase().executeTransaction(realm -> {
            // Language 1 is not in MODEL, yet the tests find it marked learning after a card is
            // picked.
            for (int id : new int[]{1, 101, 102, 104, 105}) {
                realm.insertOrUpdate(new Gson().fromJson("{languageId:" + id + ",name:'L" + id + "'}", ModelLanguage.class));
            }
            // Language 103 carries the gradient, the html.zip reference and the description that
            // the first test reads back.
            realm.insertOrUpdate(new Gson().fromJson("{languageId:103,name:'HTML',backgroundGradient:'#111,#222',"
                    + "reference:'html.zip',program:true,course:true,description:'Markup of pages'}", ModelLanguage.class));
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static CourseTypeActivity start(String model) {
        Intent intent = new Intent();
        // Passing null leaves the extra unset, which is the no-model path used by the last test.
        if (model != null) {
            intent.putExtra("model_top_course", model);
        }
        return Robolectric.buildActivity(CourseTypeActivity.class, intent).setup().get();
    }

    private boolean learning(int id) {
        return repository.getLanguage(id).isLearning();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickingPathEnrolsDownloadsAndDescribes() {
        CourseTypeActivity activity = start(MODEL);
        activity.binding.cardWebTech.performClick();
        // Idling lets work posted by the click run before the started service is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(activity).getNextStartedService();
        // The "language" list holds only 103, even though 104 and 105 are also marked learning.
        assertEquals(List.of(103), service.getIntegerArrayListExtra("language"));
        // "courses.ref" is a serialized list of ModelReference; its first entry pairs html.zip
        // with language 103.
        ModelReference reference = ((List<ModelReference>) service.getSerializableExtra("courses.ref")).get(0);
        assertEquals("html.zip", reference.getReference());
        assertEquals(103, reference.getLanguageId());
        // The picked language, both its sub-languages and language 1 become learning; language 101
        // from another card does not.
        for (int id : new int[]{103, 104, 105, 1}) {
            assertTrue(learning(id));
        }
        assertFalse(learning(101));
        // The picked language's gradient is copied to PhApplication.instance.backgroundGradient.
        assertEquals("#111,#222", PhApplication.instance.backgroundGradient);

        // The description dialog is found by the tag "dialog" and shows the name and description
        // of 103.
        CourseDescriptionDialog dialog = (CourseDescriptionDialog)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("HTML", dialog.binding.textName.getText().toString());
        assertEquals("Markup of pages", dialog.binding.textDescription.getText().toString());
    }

    @Test
    public void offlineRetryEnrolsThenLearningOpensCourse() {
        CourseTypeActivity activity = start(MODEL);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A DISCONNECTED Wi-Fi network info makes the activity treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        activity.binding.cardInTrend.performClick();
        // Offline, no service starts and 101 stays unenrolled, but language 1 is already marked
        // learning.
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(learning(101));
        assertTrue(learning(1));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button retries while the network is still set as disconnected; after
        // idling, 101 is learning and the description dialog is shown.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(learning(101));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // Clicking a card whose language is already learning opens CourseLearnActivity for 101
        // instead of enrolling again.
        activity.binding.cardInTrend.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseLearnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("languageId", 0));
    }

    @Test
    public void withoutModelClickCompletesOnboarding() {
        CourseTypeActivity activity = start(null);
        // With no model, a click sets "onboarding.completed", starts MainActivity and finishes
        // this activity.
        activity.binding.cardAppDev.performClick();

        assertTrue(AppSession.getPreferences().getBoolean("onboarding.completed", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
