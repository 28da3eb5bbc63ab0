package com.torlania.java;

import android.app.Application;

/**
 * The app's Application: holds the instance through which app-wide objects are reached.
 */
public class PhApplication extends Application {

    public static PhApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
