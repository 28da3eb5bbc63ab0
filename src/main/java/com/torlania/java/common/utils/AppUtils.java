package com.torlania.java.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import c.programming.R;

import com.bumptech.glide.Glide;
import com.torlania.java.PhApplication;
import com.torlania.java.common.GlideRequests;

/**
 * App-wide helpers: network and store checks, dialogs and toasts.
 */
public final class AppUtils {

    private AppUtils() {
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
        NetworkUtils.showMessage(activity, message, cancelable, retryListener);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static GlideRequests glideWith(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Whether writing a file needs the storage permission asked at run time: from Android 6, until
     * Android 10 made the app's own folders free to write.
     */
    public static boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(PhApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
