/*
 * Holds shared integer type constants and separators and computes whole seconds elapsed since a
 * fixed base date of 01/01/2011 00:00:00. The base instant is parsed once, in the device's default
 * time zone, and cached in a static field.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import com.evtanix.ifind.tool.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserBehaviorUtil {
    private static final String BASE_DATE_STRING = "01/01/2011 00:00:00";
    private static final String DATE_FORMAT_PATTERN = "MM/dd/yyyy HH:mm:ss";
    private static final int MILLIS_PER_SECOND = 1000;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;

    /**
     * 获取自定义基准日期以来的秒数。
     */
    public static long getElapsedSecondsSinceBase() {
        // Lazily parsed; a parse failure returns 0 and leaves the cache at 0, so the next call
        // parses again.
        if (baseTimeMillis == 0L) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.CHINA);
            try {
                baseTimeMillis = dateFormat.parse(BASE_DATE_STRING).getTime();
            } catch (ParseException e) {
                Log.printStackTrace(e);
                return 0L;
            }
        }
        // Integer division truncates, e.g. 90,500 ms after the base gives 90.
        return (System.currentTimeMillis() - baseTimeMillis) / MILLIS_PER_SECOND;
    }

    private static long baseTimeMillis = 0L;

    private static final char SPACE_CHAR = ' ';
    private static final String PIPE_SEPARATOR = "|";
}
