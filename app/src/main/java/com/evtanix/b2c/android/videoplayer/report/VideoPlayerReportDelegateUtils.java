/*
 * Static default handlers for report-delegate events. Every method ignores all its arguments and
 * returns false, which under the VideoPlayerReportDelegate convention means the event was not
 * handled and the caller should go on with its own reporting.
 */
package com.evtanix.b2c.android.videoplayer.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.Video;

/**
 *<pre>
 * 视频通用回调的默认实现，均不处理事件
 * </pre>
 */
public final class VideoPlayerReportDelegateUtils {

    public static boolean reportPlayProgress(@NonNull VideoPlayerReportDelegate delegate, @NonNull Context context,
                                             Video video, long seekTime, long totalTime) {
        return false;
    }

    /**
     * Unlike VideoPlayerReportDelegate.onPlayStop, this takes no totalTime; the result is false
     * regardless.
     */
    public static boolean reportPlayStop(@NonNull VideoPlayerReportDelegate delegate, @NonNull Context context,
                                         Video video, long seekTime) {
        return false;
    }

    /**
     * VideoPlayerReportDelegate has no error callback; the url and the other arguments are ignored
     * here and false is returned.
     */
    public static boolean reportPlayError(@NonNull VideoPlayerReportDelegate delegate, @NonNull Context context,
                                          Video video, long seekTime, String url) {
        return false;
    }

    /**
     * Unlike VideoPlayerReportDelegate.onPlayPause, this also takes totalTime; like every argument
     * here it does not affect the result.
     */
    public static boolean reportPlayPause(@NonNull VideoPlayerReportDelegate delegate, @NonNull Context context,
                                          Video video, long seekTime, long totalTime) {
        return false;
    }

    public static boolean reportPlayResume(@NonNull VideoPlayerReportDelegate delegate, @NonNull Context context,
                                           Video video, long seekTime, long totalTime) {
        return false;
    }
}
