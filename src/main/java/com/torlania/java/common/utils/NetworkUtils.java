package com.torlania.java.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import c.programming.R;

/**
 * The device's connection, and the message shown when a call needs it or fails.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows the message in a dialog; with a retry listener its button is Retry, else OK. */
    public static void showMessage(Activity activity, String message, boolean cancelable,
                                   DialogInterface.OnClickListener retryListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(retryListener != null ? R.string.retry : android.R.string.ok, retryListener)
                .show();
    }
}
