package com.torlania.java.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import c.programming.R;

/**
 * Small helpers shared by the screens: network state and messages.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Shows the message in a dialog whose button runs the retry listener. */
    public static void showMessage(Activity activity, String message, boolean cancelable,
                                   DialogInterface.OnClickListener retryListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.retry, retryListener)
                .show();
    }
}
