/*
 * Calls the activity's connectBilling for any button press, without checking which;
 * SetupRetryListener reuses this behaviour unchanged.
 */
package com.torlania.java.modules.pro;

import android.content.DialogInterface;

/**
 * Retry of the no-internet dialog: connects to billing again.
 */
public class ConnectRetryListener implements DialogInterface.OnClickListener {

    private final LifetimeOfferActivity activity;

    public ConnectRetryListener(LifetimeOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.connectBilling();
    }
}
