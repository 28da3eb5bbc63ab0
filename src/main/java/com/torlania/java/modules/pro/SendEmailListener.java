package com.torlania.java.modules.pro;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torlania.java.feature.analytics.Analytics;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Sends the address at which the learner can be reached about the failed purchase (the account's,
 * else the one typed) with the analytics, then closes the sheet.
 */
public class SendEmailListener implements View.OnClickListener {

    private final String email;
    private final Dialog dialog;
    private final EditText editText;

    public SendEmailListener(LifetimeOfferActivity activity, String email, Dialog dialog, EditText editText,
                             ProgressBar progressBar, Button button) {
        this.email = email;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        String address = email.isEmpty() ? editText.getText().toString().trim() : email;
        Analytics.logEvent("PurchaseErrorEmail", new JSONObject(Collections.singletonMap("Email", address)));
        dialog.dismiss();
    }
}
