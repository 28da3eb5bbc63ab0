package com.torlania.java.modules.settings.profile;

/** Scrolls the languages list back to its first item. */
public class ScrollRunnable implements Runnable {

    private final ProfileActivity activity;

    public ScrollRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.recyclerLanguages.scrollToPosition(0);
    }
}
