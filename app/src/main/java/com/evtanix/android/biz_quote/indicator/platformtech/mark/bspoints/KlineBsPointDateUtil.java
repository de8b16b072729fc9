/*
 * Converts a date string to the start date of the larger K-line period it falls in, so a point's
 * time can be compared with a week, month, quarter or year candle. getBigPeriodComparedTime picks
 * the converter by K-line type; week, quarter and year go through getMondayOfWeek,
 * getQuarterStartDate and getYearStartDate, and month goes to DateUtil directly. Each converter
 * logs through HXLog under the caller's tag and returns "" on invalid input instead of throwing.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class KlineBsPointDateUtil {

    private KlineBsPointDateUtil() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int WEEK_KLINE_TYPE = 6;

    private static final int FOUR_DIGIT_WIDTH = 4;
    private static final int ZERO_VALUE = 0;

    private static final int YEAR_LENGTH = 4;
    private static final int DATE_PREFIX_LENGTH = 4;
    private static final int MONTH_LENGTH = 6;
    private static final int MONTHS_PER_QUARTER = 3;

    /**
     * Types 6 to 9 select week, month, quarter and year handling. Any other type returns "" after
     * logging.
     */
    public static String getBigPeriodComparedTime(int klineType, String specifiedTime, @NonNull String logTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(klineType), specifiedTime, logTag}, null, changeQuickRedirect, true, 14691, new Class[]{Integer.TYPE, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input returns before any log line is written.
        if (TextUtils.isEmpty(specifiedTime)) {
            return "";
        }
        String comparedKlineTime = "";
        switch (klineType) {
            case 6:
                comparedKlineTime = getMondayOfWeek(specifiedTime, logTag);
                break;
            case 7:
                // Month candles need only the date reformatted to year and month, so no Calendar
                // work is done.
                comparedKlineTime = DateUtil.toDisplayDate(DateUtil.convertDateString(specifiedTime, "yyyyMM"));
                break;
            case 8:
                // Quarter and year reduce the input to "yyyyMM" or "yyyy" first, and the helpers
                // then check that reduced string.
                comparedKlineTime = getQuarterStartDate(DateUtil.convertDateString(specifiedTime, "yyyyMM"), logTag);
                break;
            case 9:
                comparedKlineTime = getYearStartDate(DateUtil.convertDateString(specifiedTime, "yyyy"), logTag);
                break;
            default:
                break;
        }
        // Logged for every non-empty input, including unmatched types, so the result can be
        // traced.
        HXLog.xcsKbsLogger().i(logTag, "getBigPeriodComparedTime, klineType = {}, specifiedTime = {}, comparedKlineTime = {}", Integer.valueOf(klineType), specifiedTime, comparedKlineTime);
        return comparedKlineTime;
    }

    /**
     * Needs at least six leading digits (yyyyMM); a shorter string or one with any non-digit is
     * logged and gives "". Characters after the sixth are ignored.
     */
    public static String getQuarterStartDate(@NonNull String specifiedDate, @NonNull String logTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specifiedDate, logTag}, null, changeQuickRedirect, true, 14693, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (specifiedDate.length() < MONTH_LENGTH || !TextUtils.isDigitsOnly(specifiedDate)) {
            HXLog.xcsKbsLogger().e(logTag, "getFirstDayOfQuarter, specifiedDate = {} error", specifiedDate);
            return "";
        } else {
            // For example, "202308" gives year 2023, and the month becomes (8 - 1) / 3 = 2 by
            // integer division, then 2 × 3 + 1 = 7, so the result is 1 July 2023 in
            // DateUtil.sharedCompactDateFormat.
            int year = Integer.parseInt(specifiedDate.substring(0, 4));
            // first month (1-based) of the quarter the given month belongs to
            int startMonthOfQuarter = ((Integer.parseInt(specifiedDate.substring(4, 6)) - 1) / 3 + 1 - 1) * 3 + 1;
            Calendar calendar = Calendar.getInstance();
            // MONTH is zero-based, hence the -1. The other fields keep the current time.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, startMonthOfQuarter - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date time = calendar.getTime();
            return DateUtil.sharedCompactDateFormat.format(time);
        }
    }

    /**
     * Needs at least four digits and reads only the first four as the year; "2023" becomes 1
     * January 2023 in the shared compact format.
     */
    public static String getYearStartDate(@NonNull String specifiedDate, @NonNull String logTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specifiedDate, logTag}, null, changeQuickRedirect, true, 14694, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (specifiedDate.length() < 4 || !TextUtils.isDigitsOnly(specifiedDate)) {
            HXLog.xcsKbsLogger().e(logTag, "getFirstDayOfYear, specifiedDate = {} error", specifiedDate);
            return "";
        } else {
            int year = Integer.parseInt(specifiedDate.substring(0, 4));
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date time = calendar.getTime();
            return DateUtil.sharedCompactDateFormat.format(time);
        }
    }

    /**
     * Parses a yyyyMMdd date and returns the Monday of its ISO-style week, formatted with the same
     * shared format used for parsing.
     */
    public static String getMondayOfWeek(@NonNull String specifiedDate, @NonNull String logTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specifiedDate, logTag}, null, changeQuickRedirect, true, 14692, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Continues only when DateUtil.parseDateToInt returns 5; any other value is logged
        // together with the input and gives "".
        int checkValue = DateUtil.parseDateToInt("yyyyMMdd", specifiedDate);
        if (checkValue != 5) {
            HXLog.xcsKbsLogger().e(logTag, "getMondayOfSpecifiedDate, specifiedDate is invalid, specifiedDate = {}, checkValue = {}", specifiedDate, Integer.valueOf(checkValue));
            return "";
        }
        try {
            SimpleDateFormat sharedCompactDateFormat = DateUtil.sharedCompactDateFormat;
            // Although the check above has passed, parse can still throw; the exception is caught
            // below, and a null date also falls through to "".
            Date date = sharedCompactDateFormat.parse(specifiedDate);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
                // Setting the first day of the week to Monday before setting DAY_OF_WEEK to
                // Monday makes a Sunday map back to the preceding Monday, not the following one.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                return sharedCompactDateFormat.format(calendar.getTime());
            }
        } catch (ParseException e) {
            Log.printStackTrace(e);
            HXLog.xcsKbsLogger().e(logTag, "getMondayOfSpecifiedDate, specifiedDate = {}, e = {}", specifiedDate, e);
        }
        // Reached when parsing throws or yields null, so the callers always get a string.
        return "";
    }
}
