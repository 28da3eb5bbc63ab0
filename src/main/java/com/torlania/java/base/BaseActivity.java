/*
 * Shared screen behaviour that subclasses inherit: two-step view setup at creation, fragment
 * placement in containers, runtime permission requests whose result goes to one stored callback,
 * and analytics logging for a screen.
 */
package com.torlania.java.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torlania.java.feature.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate calls initViews(), which sets the content, then
 * onContentReady(). Fragments are tagged with their simple class name so that a screen can find
 * its current fragment again.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private CertificateCallback permissionCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass must run first so that fragment and state restoration are done before the
        // subclass builds its views.
        super.onCreate(savedInstanceState);
        initViews();
        onContentReady();
    }

    public abstract void initViews();

    public abstract void onContentReady();

    @Override
    public void onClick(View view) {
    }

    /**
     * Replaced fragments go on no back stack, so Back does not bring the previous one back.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void addFragment(int containerId, Fragment fragment) {
        // The same tag names both the fragment and its back-stack entry, so a screen can pop to it
        // or look it up by class name.
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Asks for the camera and/or storage permission; the answer comes back to the callback with
     * the same request code.
     */
    public void requestPermission(CertificateCallback callback, int requestCode, boolean camera,
                                  boolean storage) {
        // Only one callback is held, so a second request made before the first answer arrives
        // takes over the first one's result.
        permissionCallback = callback;
        List<String> permissions = new ArrayList<>();
        if (camera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (storage) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive with no stored callback are ignored; the callback is not cleared
        // afterwards, so it also receives later results.
        if (permissionCallback == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied. With
        // [GRANTED, DENIED] the loop ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        permissionCallback.onPermissionResult(requestCode, granted);
    }

    /** Logs a screen's event with its language, source and error; null values are left out. */
    public void logScreenEvent(String event, String language, String source, String error) {
        JSONObject params = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing null.
            params.put("Language", language);
            params.put("Source", source);
            params.put("Error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent(event, params);
    }

    public interface CertificateCallback {
        void onPermissionResult(int requestCode, boolean isGranted);
    }
}
