/*
 * Converts between epoch milliseconds and text in the form yyyy-MM-dd HH:mm:ss.SSS using one
 * shared formatter.
 */
package com.zenvivo.android.b2c.logger.lognetcore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

    /**
     * SimpleDateFormat keeps mutable state, so both methods are synchronized on the class to
     * serialize use of this single instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public static synchronized String format(long time) {
        return dateFormat.format(time);
    }

    public static synchronized long parse(String dateString) {
        try {
            return dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 signals unparseable text, but it is also a valid instant one millisecond before the
        // epoch.
        return -1;
    }
}
