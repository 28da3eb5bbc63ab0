package com.torlania.java;

import android.app.Application;

import com.torlania.java.repository.network.ApiService;

import c.programming.R;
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

    private ApiService apiService;

    // placeholder: the server branch writes this
    /** The backend API at the "base_url" setting. */
    public ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder().baseUrl(getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
