/*
 * Package-private static values for timings, marker values, retry and item limits shared across
 * the player package. ScalingModeUtils reads ASPECT_TOLERANCE as its ratio margin.
 */
package com.evtanix.b2c.android.videoplayer;

public class Constants {
    static final long HIDE_CONTROLS_DELAY_MS = 3000;

    static final long UNSET_TIME = -1L;
    static final float UNSET_RATIO = -1F;
    static final float ASPECT_TOLERANCE = 0.08f;

    static final long LONG_TIMEOUT_MS = 10000L;

    static final int MAX_RETRY_COUNT = 3;

    static final long PROGRESS_INTERVAL_MS = 2000L;

    static final long BUFFER_TIMEOUT_MS = 5000L;

    static final long FRAME_INTERVAL_MS = 33L;

    static final int MAX_ITEMS = 10;

    static final long SHORT_DELAY_MS = 200;
    static final long DOUBLE_TAP_WINDOW_MS = 150;
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Constants() {
    }
}
