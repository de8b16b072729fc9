package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and checks on the device clock.
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Formats epoch milliseconds with the pattern; null for an invalid pattern.
     */
    public static String formatTimeOrNull(long millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static String formatMillis(long millis, String pattern) {
        return formatTimeOrNull(millis, pattern);
    }

    public static String formatMillisSimple(long millis, String pattern) {
        return formatTimeOrNull(millis, pattern);
    }

    /**
     * Parses the date text with the pattern to epoch milliseconds; 0 when it cannot be parsed.
     */
    public static long dateToTimestamp(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return 0L;
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return 0L;
        }
    }

    /**
     * One Calendar field (Calendar.YEAR, Calendar.MONTH...) of the date text parsed with the
     * pattern; the field of the epoch start when it cannot be parsed.
     */
    public static int getDateField(String date, String pattern, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateToTimestamp(date, pattern));
        return calendar.get(field);
    }

    /**
     * Whether a timestamp in seconds, given as text, falls in the current year.
     */
    public static boolean isThisYear2(String seconds) {
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return false;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Long.parseLong(seconds) * 1000L);
        return time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Whether the call auction of the day has started: 9:15 or later.
     */
    public static boolean isAfterAuctionStart() {
        return isAtOrAfter(9, 15);
    }

    /**
     * Whether the continuous trading of the day has started: 9:30 or later.
     */
    public static boolean isAfterNineThirty() {
        return isAtOrAfter(9, 30);
    }

    private static boolean isAtOrAfter(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= hour * 60 + minute;
    }

    /**
     * Calendar days from the first date to the second; negative when the second is earlier.
     */
    public static int daysBetween(Date from, Date to) {
        return (int) ((startOfDay(to) - startOfDay(from)) / DAY_MILLIS);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return calendar.getTimeInMillis() + offset;
    }
}
