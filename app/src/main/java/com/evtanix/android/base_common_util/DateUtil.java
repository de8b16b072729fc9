/*
 * Static date and time helpers in which most methods hand their arguments straight to the ifind
 * tool DateUtil, com.evtanix.util.DateUtil or ServerTimeProvider, while isDateChanged, isToday and
 * formatDateLabel do their own work. Every method first calls PatchProxy.proxy with
 * changeQuickRedirect, its arguments and a per-method numeric id, and returns the proxy's result
 * instead of running its body when that result is marked supported. The local methods treat dates
 * as long numbers in yyyyMMdd or yyyyMMddHHmm form and tell the two apart by size. isDateChanged
 * and formatDateLabel share two static SimpleDateFormat instances, setting their patterns on every
 * call before use.
 */
package com.evtanix.android.base_common_util;

import android.text.TextUtils;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static final String TIME_HHMM_PATTERN = "HHmm";
    public static final String DATE_COMPACT_PATTERN = "yyyyMMdd";
    public static final String TIME_HHMMSS_PATTERN = "HH:mm:ss";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DATE_TIME_COMPACT_PATTERN = "yyyyMMddHHmm";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String MONTH_DAY_COMPACT_PATTERN = "MMdd";
    public static final String TIME_HHMM_SHORT_PATTERN = "HH:mm";
    public static final String YEAR_MONTH_COMPACT_PATTERN = "yyyyMM";
    public static final String MONTH_DAY_PATTERN = "MM-dd";
    /**
     * Equals the first day case in formatDateLabel, where periods 5 and 6 give an MM-dd label, or
     * yyyy-MM-dd with longFormat.
     */
    public static final int PERIOD_DAILY = 5;
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";
    public static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
    public static final String YEAR_PATTERN = "yyyy";
    /**
     * 24 hours × 60 minutes × 60 seconds × 1000 milliseconds = 86,400,000.
     */
    public static final long ONE_DAY_MILLIS = 86400000L;
    private static final int DATE_THRESHOLD = 10000;
    private static final int DATE_TIME_THRESHOLD = 10000000;
    private static final int MONTH_THRESHOLD = 100;
    public static final int PERIOD_MONTH_CODE = 13;
    public static final int PERIOD_MONTH_DAYS_MAX = 31;
    public static final int PERIOD_WEEK_OFFSET = -7;
    public static final int PERIOD_TEN = 10;
    /**
     * Matches case 9 in formatDateLabel, which reduces an 8-digit date to its four-digit year.
     */
    public static final int PERIOD_NINE = 9;
    public static final int PERIOD_FIFTEEN = 15;
    /**
     * Shared by isDateChanged and formatDateLabel, which reassign the patterns of this and the
     * next formatter with applyPattern before each use, so the patterns given here hold only until
     * the first such call.
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
    /**
     * Public yyyyMMdd formatter built with the default locale at class load; no method in this
     * class changes its pattern.
     */
    public static final SimpleDateFormat sharedCompactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static String convertDateString(String date, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, 3025, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.convertDateString(date, pattern);
    }

    /**
     * Takes the pattern first and the date second, the reverse of parseDateMillis and
     * parseTimeMillis, and passes them on in that same order.
     */
    public static int parseDateToInt(String pattern, String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pattern, date}, null, changeQuickRedirect, true, 3038, new Class[]{String.class, String.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : com.evtanix.ifind.tool.util.DateUtil.parseDateToInt(pattern, date);
    }

    /**
     * Calls the same transformDateFormat as reformatDate, so both give the same result for the
     * same arguments unless the proxy answers one of them.
     */
    public static String convertDatePattern(String date, String fromPattern, String toPattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, fromPattern, toPattern}, null, changeQuickRedirect, true, 3023, new Class[]{String.class, String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.util.DateUtil.transformDateFormat(date, fromPattern, toPattern);
    }

    /**
     * Delegates to formatTimeOrNull, the same target formatLongTime uses.
     */
    public static String formatMillisAs(long millis, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis), pattern}, null, changeQuickRedirect, true, 3020, new Class[]{Long.TYPE, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.formatTimeOrNull(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis), pattern}, null, changeQuickRedirect, true, 3024, new Class[]{Long.TYPE, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.formatMillisSimple(millis, pattern);
    }

    /**
     * Converts through dateToTimestamp in the ifind tool DateUtil, whereas parseTimeMillis goes to
     * getTimeMills in com.evtanix.util.DateUtil.
     */
    public static long parseDateMillis(String date, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, 3037, new Class[]{String.class, String.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.util.DateUtil.dateToTimestamp(date, pattern);
    }

    public static long parseTimeMillis(String date, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, 3022, new Class[]{String.class, String.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.util.DateUtil.getTimeMills(date, pattern);
    }

    public static String formatLongTime(long millis, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis), pattern}, null, changeQuickRedirect, true, 3028, new Class[]{Long.TYPE, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.formatTimeOrNull(millis, pattern);
    }

    /**
     * Returns getTodayStartMillis from the ifind tool DateUtil rather than reading the device
     * clock.
     */
    public static long getSystemMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3027, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.util.DateUtil.getTodayStartMillis();
    }

    /**
     * Reads d and d2 as yyyyMMddHHmm numbers and reports whether they fall on different calendar
     * days, comparing only the yyyyMMdd part of each.
     */
    public static boolean isDateChanged(double d, double d2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(d), new Double(d2)}, null, changeQuickRedirect, true, 3044, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A zero d counts as changed before d2 is even looked at.
        if (d == 0.0d) {
            return true;
        }
        // d / 1e7 > 10 means d > 100,000,000; an 8-digit yyyyMMdd value is at most 99,999,999, so
        // a day-only value on either side gives false rather than a comparison.
        if (!(d / 1.0E7d > 10.0d && d2 / 1.0E7d > 10.0d)) {
            return false;
        }
        // Here compactDateFormat parses the full minute-precision text and compactDateTimeFormat
        // reduces each parsed date to its yyyyMMdd day string.
        SimpleDateFormat simpleDateFormat = compactDateFormat;
        simpleDateFormat.applyPattern("yyyyMMddHHmm");
        SimpleDateFormat simpleDateFormat2 = compactDateTimeFormat;
        simpleDateFormat2.applyPattern("yyyyMMdd");
        // Casting to long drops any fractional part before the digits are parsed as text.
        StringBuffer append = new StringBuffer().append((long) d2);
        StringBuffer append2 = new StringBuffer().append((long) d);
        Date parse = null;
        try {
            // With leniency off, out-of-range fields such as a 13th month throw ParseException
            // instead of rolling into the next year.
            simpleDateFormat.setLenient(false);
            Date parse2 = simpleDateFormat.parse(append.toString());
            String format = parse2 != null ? simpleDateFormat2.format(parse2) : null;
            Date parse3 = simpleDateFormat.parse(append2.toString());
            if (parse3 != null) {
                parse = parse3;
            }
            // Equal day strings give false even when the hours and minutes differ.
            return !TextUtils.equals(format, parse != null ? simpleDateFormat2.format(parse) : null);
        } catch (ParseException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Answers with isAfterAuctionStart from the ifind tool DateUtil; isTradingTime below uses
     * isAfterNineThirty instead.
     */
    public static boolean isTradingDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3035, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : com.evtanix.ifind.tool.util.DateUtil.isAfterAuctionStart();
    }

    public static boolean isTradingTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3036, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : com.evtanix.ifind.tool.util.DateUtil.isAfterNineThirty();
    }

    /**
     * Current time from ServerTimeProvider; isToday reads it when useServiceTime is true.
     */
    public static long getServiceMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3021, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.date.ServerTimeProvider.Companion.getCurrentTimeMillis();
    }

    /**
     * Divides the same provider value by 1000 with integer truncation, so 12,345 becomes 12 and
     * the result is in units a thousand times coarser than getServiceMillis.
     */
    public static long getLocalMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3040, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.date.ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000;
    }

    /**
     * Returns getTradingMinutesElapsed from the ifind tool DateUtil unchanged.
     */
    public static long getNowMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3032, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.util.DateUtil.getTradingMinutesElapsed();
    }

    /**
     * True when timeMillis falls inside the current day, from midnight inclusive to the next
     * midnight exclusive. useServiceTime picks service time over the device clock, and a negative
     * timeMillis is never today.
     */
    public static boolean isToday(long timeMillis, boolean useServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis), new Byte(useServiceTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3034, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (timeMillis < 0) {
            return false;
        }
        // Sets the process-wide default zone to GMT+8 so the Calendar created next measures the
        // day in GMT+8; every later default-zone date operation in the process sees the same zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar calendar = Calendar.getInstance();
        // getServiceMillis also passes through its own proxy check, so a proxied service time
        // changes which day counts as today.
        calendar.setTimeInMillis(useServiceTime ? getServiceMillis() : System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // Hour 24 is accepted by the lenient Calendar and rolls to hour 0 of the next day, across
        // month and year ends too, giving the exclusive upper bound.
        calendar.set(year, month, day, 24, 0);
        long timeInMillis2 = calendar.getTimeInMillis();
        return timeMillis >= timeInMillis && timeMillis < timeInMillis2;
    }

    /**
     * Delegates the string date to isToday in the ifind tool DateUtil, not to the long-based
     * isToday above.
     */
    public static boolean isDateInService(String date, boolean useServerTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(useServerTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3033, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : com.evtanix.ifind.tool.util.DateUtil.isToday(date, useServerTime);
    }

    /**
     * Returns getDaysFromDate from the ifind tool DateUtil for the millisecond value.
     */
    public static int millisToDateInt(long preDate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(preDate)}, null, changeQuickRedirect, true, 3029, new Class[]{Long.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : com.evtanix.ifind.tool.util.DateUtil.getDaysFromDate(preDate);
    }

    public static Calendar parseCalendar(String date, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, 3043, new Class[]{String.class, String.class}, Calendar.class);
        return proxy.isSupported ? (Calendar) proxy.result : com.evtanix.ifind.tool.util.DateUtil.parseCalendar(date, pattern);
    }

    public static int daysBetween(Date date, Date date2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, date2}, null, changeQuickRedirect, true, 3041, new Class[]{Date.class, Date.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : com.evtanix.ifind.tool.util.DateUtil.daysBetween(date, date2);
    }

    /**
     * Goes through this class's daysBetween, so a proxied daysBetween also decides this answer;
     * the days match only when it returns exactly 0.
     */
    public static boolean isSameDay(Date date, Date date2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, date2}, null, changeQuickRedirect, true, 3042, new Class[]{Date.class, Date.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : daysBetween(date, date2) == 0;
    }

    /**
     * Returns getMonthStartDate from the ifind tool DateUtil.
     */
    public static String toDisplayDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 3046, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.getMonthStartDate(date);
    }

    public static long getDateAfterDays(String date, int days) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Integer(days)}, null, changeQuickRedirect, true, 3039, new Class[]{String.class, Integer.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : com.evtanix.ifind.tool.util.DateUtil.getDayStartMillis(date, days);
    }

    public static String reformatDate(String dateStr, String srcPattern, String desPattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr, srcPattern, desPattern}, null, changeQuickRedirect, true, 3026, new Class[]{String.class, String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.util.DateUtil.transformDateFormat(dateStr, srcPattern, desPattern);
    }

    /**
     * Uses formatDateLabel with longFormat false, so day periods give MM-dd and minute-precision
     * values give HH:mm.
     */
    public static String formatDateNumberByType(double dateNumber, int period) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(dateNumber), new Integer(period)}, null, changeQuickRedirect, true, 3031, new Class[]{Double.TYPE, Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : formatDateLabel(dateNumber, period, false);
    }

    /**
     * Goes to formatNumericDateSlash in the ifind tool DateUtil rather than to formatDateLabel.
     */
    public static String formatDateNumber(double dateNumber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(dateNumber)}, null, changeQuickRedirect, true, 3030, new Class[]{Double.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : com.evtanix.ifind.tool.util.DateUtil.formatNumericDateSlash(dateNumber);
    }

    /**
     * Builds a display label from a numeric date, choosing the parse pattern by size and the
     * output pattern by period and longFormat; the result is an empty string when parsing fails.
     */
    public static String formatDateLabel(double dateNumber, int period, boolean longFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(dateNumber), new Integer(period), new Byte(longFormat ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3045, new Class[]{Double.TYPE, Integer.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String stringBuffer = new StringBuffer().append((long) dateNumber).toString();
        // Stays empty unless the parse below succeeds, so a failure reaches the caller as an empty
        // string after being logged.
        String label = "";
        // Eleven or more digits are read as yyyyMMddHHmm, and longFormat then adds the month and day.
        // Shorter numbers are read as yyyyMMdd, and period picks the output precision.
        if (dateNumber / 1.0E7d > 10.0d) {
            // This branch is taken for any value above 100,000,000, the same cut isDateChanged
            // uses, and period plays no part in it.
            SimpleDateFormat simpleDateFormat = compactDateFormat;
            simpleDateFormat.applyPattern("yyyyMMddHHmm");
            if (longFormat) {
                compactDateTimeFormat.applyPattern("MM-dd HH:mm");
            } else {
                compactDateTimeFormat.applyPattern("HH:mm");
            }
        } else {
            compactDateFormat.applyPattern("yyyyMMdd");
            // Cases 5 and 6 share the day label and 7 and 8 the year-month label; for example
            // period 7 with an 8-digit value gives yyyy-MM, and any unlisted period, negatives
            // included, falls to MM-dd.
            switch (period) {
                case 5:
                case 6:
                    compactDateTimeFormat.applyPattern("MM-dd");
                    // For day periods longFormat upgrades the label from MM-dd to the full yyyy-MM-dd.
                    if (longFormat) {
                        compactDateTimeFormat.applyPattern("yyyy-MM-dd");
                        break;
                    }
                    break;
                case 7:
                case 8:
                    compactDateTimeFormat.applyPattern("yyyy-MM");
                    break;
                case 9:
                    compactDateTimeFormat.applyPattern("yyyy");
                    break;
                default:
                    compactDateTimeFormat.applyPattern("MM-dd");
                    break;
            }
        }
        try {
            // Leniency off makes a value such as day 32 throw ParseException rather than roll into
            // the next month.
            compactDateFormat.setLenient(false);
            Date parse = compactDateFormat.parse(stringBuffer.toString());
            if (parse != null) {
                label = compactDateTimeFormat.format(parse);
            }
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
        return label;
    }
}
