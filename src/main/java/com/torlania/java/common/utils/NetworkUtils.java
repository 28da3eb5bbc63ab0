package com.torlania.java.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import c.programming.R;

import com.google.gson.Gson;
import com.torlania.java.models.progresssync.LanguageItem;

/**
 * The device's connection, message dialogs, and server-side state
 * kept on the device.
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

    /**
     * The language's progress as last received from the server (a JSON list kept under
     * "language.items"), or null.
     */
    public static LanguageItem getLanguageItem(int languageId) {
        String json = AppSession.getPreferences().getString("language.items", null);
        if (json != null) {
            for (LanguageItem item : new Gson().fromJson(json, LanguageItem[].class)) {
                if (item.getLanguageId() == languageId) {
                    return item;
                }
            }
        }
        return null;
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
