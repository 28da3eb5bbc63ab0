package com.torlania.java.common.utils;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Values shared across screens.
 */
public final class EventParams {

    /** The bandwidth meter of the video players, made by the first one and shared after. */
    public static BandwidthMeter bandwidthMeter;

    private EventParams() {
    }
}
