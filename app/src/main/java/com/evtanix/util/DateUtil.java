package com.evtanix.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings: parsing, reformatting and checking against today.
 */
public class DateUtil {

    /** The date's time in milliseconds, or 0 when it does not parse. */
    public static long getTimeMills(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return 0;
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The date in another pattern, e.g. "20240105" from yyyyMMdd to MM-dd gives "01-05"; the
     * date itself when it does not parse. */
    public static String transformDateFormat(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return parsed == null ? date : new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    /** Whether the date is today; compact dates are yyyyMMdd, others yyyy-MM-dd. */
    public static boolean isTodayDate(String date, boolean compact) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        String today = new SimpleDateFormat(compact ? "yyyyMMdd" : "yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return today.equals(date);
    }
}
