package com.torlania.java;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.torlania.java.common.utils.AppSession;
import com.torlania.java.repository.network.ApiRepository;
import com.torlania.java.repository.network.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tracker.EventTracker;

/**
 * The app's Application: holds the instance through which app-wide objects are reached.
 */
public class PhApplication extends Application {

    public static PhApplication instance;

    public final EventTracker eventTracker = new EventTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // placeholder: the server branch writes this
    public ApiRepository getApiRepository() {
        return new ApiRepository(new Retrofit.Builder()
                .baseUrl(AppSession.getPreferences().getString("base.url", getString(R.string.base_url)))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class));
    }
}
