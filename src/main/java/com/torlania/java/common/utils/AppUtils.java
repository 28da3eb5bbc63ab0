package com.torlania.java.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import c.programming.R;

/**
 * App-wide helpers: network and store checks, dialogs and toasts.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Whether the Play Store app, through which purchases are made, is installed. */
    public static boolean isPlayStoreAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A message dialog with an optional title and, when okButton, an OK button running okListener. */
    public static void showDialog(Activity activity, String message, boolean cancelable, String title,
                                  DialogInterface.OnClickListener okListener, boolean okButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (okButton) {
            builder.setPositiveButton(android.R.string.ok, okListener);
        }
        builder.show();
    }

    /** The no-internet message in a dialog whose button runs the retry listener. */
    public static void showNoInternetDialog(Activity activity, String message, boolean cancelable,
                                            DialogInterface.OnClickListener retryListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.retry, retryListener)
                .show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
