/*
 * Default behaviour for VideoControlCore operations, kept as static methods that take the control
 * as target. Most methods do nothing; the queries answer "not fullscreen", "touch not intercepted"
 * and "may be suspended". asView casts the control to a View when it is one and yields null
 * otherwise, so callers must check for null before using the result.
 */
package com.evtanix.b2c.android.videoplayer;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class VideoControlCoreDefaults {

    public static void seekTo(@IntRange(from=0) VideoControlCore target, long progress) {
    }

    public static boolean isFullscreen(VideoControlCore target) {
        return false;
    }

    public static void setMuted(VideoControlCore target, boolean muted) {
    }

    public static void setControlsVisible(VideoControlCore target, boolean visible) {
    }

    public static void dispatchTouch(@NonNull VideoControlCore target, @NonNull View touchView, MotionEvent motionEvent) {
    }

    public static boolean onTouchIntercept(@NonNull VideoControlCore target, @NonNull View touchView, MotionEvent motionEvent) {
        return false;
    }

    public static void onAttach(VideoControlCore target) {
    }

    /**
     * A control may be suspended unless it says otherwise, as BaseControlLayout does.
     */
    public static boolean suspendEnable(VideoControlCore target) {
        return true;
    }

    public static View asView(VideoControlCore target) {
        return target instanceof View ? (View) target : null;
    }
}
