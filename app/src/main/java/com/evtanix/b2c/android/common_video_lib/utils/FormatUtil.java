/*
 * Formats a duration in milliseconds as a clock string: "mm:ss" below one hour and "h:mm:ss" from
 * one hour up, with digits from the default locale.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class FormatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of millis in one second.
     */
    public static final long MILLIS_PER_SECOND = 1000;

    /**
     * Number of millis in one minute.
     */
    public static final long MILLIS_PER_MINUTE =
            60 * MILLIS_PER_SECOND;

    /**
     * Number of millis in one hour.
     */
    public static final long MILLIS_PER_HOUR =
            60 * MILLIS_PER_MINUTE;


    private static final String MINUTES_SECONDS_FORMAT = "%02d:%02d";

    private static final String HOURS_FORMAT = "%d:%02d:%02d";

    @NonNull
    public static String formatDuration(long duration) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 47228, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Zero or negative durations print as 00:00 rather than as negative fields.
        if (duration <= 0) {
            return String.format(Locale.getDefault(), MINUTES_SECONDS_FORMAT, 0, 0);
        }
        // Each field is found by modulo and then division, and anything below a second is dropped.
        // For example, 3,725,400 ms gives 1 hour, 125,400/60,000 = 2 minutes and 5,400/1,000 = 5
        // seconds, which prints "1:02:05".
        long durationInSeconds = (duration % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
        long durationInMin = ((duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
        long durationInHour = (duration / MILLIS_PER_HOUR);
        // Hours are not padded and have no cap, so 100 hours prints as "100:00:00".
        if (durationInHour > 0) {
            return String.format(Locale.getDefault(), HOURS_FORMAT, durationInHour, durationInMin, durationInSeconds);
        }
        return String.format(Locale.getDefault(), MINUTES_SECONDS_FORMAT, durationInMin, durationInSeconds);
    }
}
