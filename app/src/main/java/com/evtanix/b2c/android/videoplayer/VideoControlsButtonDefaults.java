/*
 * Default handlers for VideoControlsButtonListener events. Each click handler and onTouch returns
 * true without doing any work. onStateChange and onVolumeChange take their muted flag or volume
 * and ignore it. A listener can fall back on these for any event it does not handle itself, and
 * the listener passed in is never read by any of these methods.
 */
package com.evtanix.b2c.android.videoplayer;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public final class VideoControlsButtonDefaults {

    public static boolean onPlayClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static void onStateChange(VideoControlsButtonListener listener, boolean muted) {
    }

    public static boolean onMuteClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onViewClick(@NonNull VideoControlsButtonListener listener, View view) {
        return true;
    }

    public static boolean onShareClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onPauseClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onReplayClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onCloseClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onSeekClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onFullscreenClick(VideoControlsButtonListener listener) {
        return true;
    }

    public static boolean onTouch(VideoControlsButtonListener listener, MotionEvent motionEvent) {
        return true;
    }

    public static void onVolumeChange(VideoControlsButtonListener listener, float volume) {
    }
}
