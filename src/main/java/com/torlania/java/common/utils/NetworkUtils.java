package com.torlania.java.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import c.programming.R;

/**
 * The device's connection, and the dialog that asks the learner to connect.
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

    /** Shows the message with a Retry button that calls the listener. */
    public static void showConnectionDialog(Context context, String message, boolean cancelable,
                                            DialogInterface.OnClickListener retryListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.retry, retryListener)
                .show();
    }
}
