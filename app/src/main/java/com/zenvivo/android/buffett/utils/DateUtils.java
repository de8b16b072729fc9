/*
 * Formats millisecond durations as clock strings and appends a millisecond-precision timestamp to
 * file names; both methods are stateless apart from one shared formatter.
 */
package com.zenvivo.android.buffett.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static String formatDuration(long duration) {
        long milliSeconds = duration;
        String prefix = "";

        if (milliSeconds < 0) {
            prefix = "-";
        }

        milliSeconds = Math.abs(milliSeconds);
        // Leftover milliseconds are dropped, so 3723500 ms becomes 3723 s, giving hour 1, min 2,
        // second 3 and "1:02:03"; -65000 gives "-01:05".
        milliSeconds = milliSeconds / 1000;

        long second = milliSeconds % 60L;
        long min = milliSeconds / 60L % 60;
        long hour = milliSeconds / 3600L;

        return hour > 0L ? String.format(Locale.getDefault(),"%s%d:%02d:%02d",
                prefix, hour, min, second)
                         : String.format(Locale.getDefault(),"%s%02d:%02d", prefix, min, second);
    }

    public static String withTimestamp(String fileName) {
        long timestamp = System.currentTimeMillis();
        // Appends the current time as 17 digits, year through milliseconds, with no separator.
        return fileName + timestampFormat.format(timestamp);
    }
}
