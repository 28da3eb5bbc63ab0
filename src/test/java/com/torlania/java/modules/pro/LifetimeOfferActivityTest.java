/*
 * Robolectric tests for LifetimeOfferActivity, the purchase screen for the lifetime offer. Setup
 * serves a PNG and a pro/extras.json from a local server, installs a package under the Play
 * Store's package name, and saves a base URL and user data. start() opens MainActivity so that
 * ExtraProData loads from that server, waits for the enabled flag, and then opens the offer with
 * source, type, language and code extras. Billing goes through the client classes in d.d.a.a.
 * There, a SKU query gives one entry per id, every billing flow comes back as user cancelled, and
 * only reportPurchase delivers a paid result.
 */
package com.torlania.java.modules.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torlania.java.TestImages;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.response.billing.ExtraProData;
import com.torlania.java.modules.course.CourseActivity;
import com.torlania.java.modules.home.MainActivity;
import com.torlania.java.modules.signup.SignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import c.programming.R;
import d.d.a.a.g_2;
import io.realm.Realm;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LifetimeOfferActivityTest {

    private StandInServer server;
    private LifetimeOfferActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        server.putFile("bg.png", TestImages.png(20, 40));
        offer(true);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // commit() writes the preferences synchronously, before any activity reads them.
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl())
                .putString("user.data", "{userid:'u1',name:'Ada',email:'ada@example.com'}").commit();
    }

    @After
    public void tearDown() {
        // The refresh timer is cancelled so its scheduled work cannot run past this test. activity
        // stays null until start() runs.
        if (activity != null && activity.refreshTimer != null) {
            activity.refreshTimer.cancel();
        }
        server.stop();
    }

    /** The pro extras file the stand-in server answers with. */
    private void offer(boolean enabled) {
        // The same PNG URL serves as both background and animation. show_price and cut_price name
        // the product ids pro_life and pro_full that the billing query later returns.
        String url = server.baseUrl() + "files/bg.png";
        server.putFile("pro/extras.json", JsonParser.parseString("{is_lifetime_offer_enabled:" + enabled + ",lifetime_offer:{offer_details:{"
                + "background_image_url:'" + url + "',lottie_anim_url:'" + url + "',top_text:'Go pro',bottom_text:'Once',"
                + "button_text:'Buy now',offer_card:{best_value_badge_text:'Best',subtitle:'Lifetime',discount_text:'-50%',"
                + "show_price:'pro_life',cut_price:'pro_full'}}}}").toString().getBytes());
    }

    /** Opens the home screen, which loads the pro extras, then the offer. */
    private LifetimeOfferActivity start() {
        // Clearing the instance makes waitFor wait for a fresh load from the server rather than
        // pass on an earlier start's data. The last test depends on this to see the offer
        // disabled.
        ExtraProData.setInstance(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestImages.waitFor(() -> ExtraProData.getInstance().getIsLifetimeOfferEnabled() != null);
        Intent intent = new Intent().putExtra("source", "Home").putExtra("type", "lifetime")
                .putExtra("language", "Java").putExtra("code", "SAVE");
        // setup() runs create, start, resume and visible, so the offer has been bound when this
        // returns.
        activity = Robolectric.buildActivity(LifetimeOfferActivity.class, intent).setup().get();
        return activity;
    }

    private static boolean logged(String text) {
        // Reads Robolectric's captured log for the Analytics tag. Any message containing the text
        // counts as a match.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void offerShowsAndBuyComesBackUnpaid() {
        start();
        assertEquals("Go pro", activity.binding.tvTopText.getText().toString());
        assertEquals("Buy now", activity.binding.btnBuy.getText().toString());
        assertEquals("-50%", activity.binding.tvDiscount.getText().toString());
        // The paint flag bit is checked to confirm that the cut price is drawn struck through.
        assertTrue((activity.binding.tvCutPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The map fills once the SKU query answers on the main looper, which happens after the
        // connection callback. Only then is the progress layout expected to be hidden.
        TestImages.waitFor(() -> activity.productDetailsMap.keySet().containsAll(java.util.List.of("pro_life", "pro_full")));
        assertEquals(View.GONE, activity.binding.layoutProgress.getVisibility());

        // Every billing flow here posts USER_CANCELED to the purchases listener. The click should
        // therefore log a PurchasedError with status Cancelled and leave pro.status unset.
        activity.binding.btnBuy.performClick();
        TestImages.waitFor(() -> logged("PurchasedError") && logged("\"Status\":\"Cancelled\""));
        assertNull(AppSession.getPreferences().getString("pro.status", null));

        activity.binding.ivCloseLifetimeOffer.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportedPurchaseSavesProCallsActivationAndUnlocksTopics() {
        // A course is stored whose only topic has unlockType 2. Before the purchase, opening that
        // topic finishes CourseActivity straight away, and after the purchase the same intent
        // keeps it open.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        Realm.getInstance(Realm.getDefaultConfiguration()).executeTransaction(r -> r.insertOrUpdate(new Gson().fromJson("{uriKey:c9,languageId:9,sequence:1,modelSubtopics:["
                + "{uriKey:s9,unlockType:2,modelScreensContent:[{title:Hi}]}]}", ModelCourse.class)));
        Intent topic = new Intent().putExtra("languageId", 9).putExtra("courseUriKey", "c9").putExtra("topicUriKey", "s9");
        assertTrue(Robolectric.buildActivity(CourseActivity.class, topic).setup().get().isFinishing());
        start();
        TestImages.waitFor(() -> activity.productDetailsMap.size() == 2);
        // reportPurchase calls the purchases listener synchronously, so pro.status is already
        // saved when the next line reads it. The progress layout then shows until the follow-up
        // work hides it.
        activity.billingClient.reportPurchase(new g_2("GPA.1", "token-1", "pro_life"));
        assertEquals("Pro", AppSession.getPreferences().getString("pro.status", null));
        assertEquals(View.VISIBLE, activity.binding.layoutProgress.getVisibility());
        TestImages.waitFor(() -> activity.binding.layoutProgress.getVisibility() == View.GONE);
        assertFalse(Robolectric.buildActivity(CourseActivity.class, topic).setup().get().isFinishing());
    }

    @Test
    public void resultCodesAndOfferSwitch() {
        // Without saved user data, Buy must open SignUpActivity with source Certificate.
        AppSession.getPreferences().edit().remove("user.data").commit();
        start().binding.btnBuy.performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("Certificate", signUp.getStringExtra("source"));

        AppSession.getPreferences().edit().putString("user.data", "{userid:'u1'}").commit();
        activity.n(7, null);
        assertNull(ShadowDialog.getLatestDialog());
        activity.n(6, null);
        // The latest dialog must hold a visible email field. Its send button stays disabled for an
        // address that ends at the @ and becomes enabled for a full address.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Button send = sheet.findViewById(R.id.btnSend);
        EditText email = sheet.findViewById(R.id.etEmail);
        assertEquals(View.VISIBLE, email.getVisibility());
        email.setText("ada@");
        assertFalse(send.isEnabled());
        email.setText("ada@example.com");
        assertTrue(send.isEnabled());

        // The server now answers with the offer disabled. The reload in start() picks that up, and
        // the offer screen finishes at once.
        offer(false);
        assertTrue(start().isFinishing());
    }
}
