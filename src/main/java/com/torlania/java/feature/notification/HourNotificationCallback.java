package com.torlania.java.feature.notification;

import android.util.Log;

import androidx.annotation.NonNull;

import com.torlania.java.common.utils.AppSession;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the "hour" notification trigger sent after the third topic: once the server has
 * scheduled it, the "three.topic" flag keeps it from being sent again.
 */
public class HourNotificationCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            AppSession.getPreferences().edit().putBoolean("three.topic", true).apply();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        Log.w("HourNotification", "Trigger not sent", t);
    }
}
