package com.torlania.java;

import android.app.Application;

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
}
