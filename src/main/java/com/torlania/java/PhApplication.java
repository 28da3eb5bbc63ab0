package com.torlania.java;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlania.java.common.utils.AppSession;
import com.torlania.java.repository.network.ApiRepository;
import com.torlania.java.repository.network.ApiService;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tracker.EventTracker;

/**
 * The app's Application: holds the instance through which app-wide objects are reached, and gives
 * remote config its defaults.
 */
public class PhApplication extends Application {

    public static PhApplication instance;

    public final EventTracker eventTracker = new EventTracker();

    private ApiService apiService;

    /** The background gradient of the language last chosen. */
    public String backgroundGradient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("is_lifetime_offer_enabled", true,
                "ph_share", getString(R.string.ph_share)));
    }

    /**
     * The server API at the base URL setting ("base.url", else the base_url resource); callbacks
     * run on the main thread.
     */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            Handler main = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(AppSession.getPreferences().getString("base.url", getString(R.string.base_url)))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public ApiRepository getApiRepository() {
        return new ApiRepository(getApiService());
    }
}
