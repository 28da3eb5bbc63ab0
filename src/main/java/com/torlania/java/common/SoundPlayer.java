package com.torlania.java.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the short feedback sounds of the lesson and quiz screens. A new sound stops and releases
 * the one before.
 */
public class SoundPlayer {

    private MediaPlayer mediaPlayer;

    public void play(Context context, int soundResourceId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, soundResourceId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
