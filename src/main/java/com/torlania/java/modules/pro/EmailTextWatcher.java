package com.torlania.java.modules.pro;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;

/**
 * Enables the email sheet's send button only while the typed text is a valid email address.
 */
public class EmailTextWatcher implements TextWatcher {

    private final Button sendButton;

    public EmailTextWatcher(LifetimeOfferActivity activity, String email, Button sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setEnabled(Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches());
    }
}
