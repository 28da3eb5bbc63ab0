package com.torlania.java.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.torlania.java.PhApplication;
import com.torlania.java.common.GlideRequests;

/**
 * App-wide helpers: the app's Glide requests and the storage permission.
 */
public final class AppUtils {

    private AppUtils() {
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
