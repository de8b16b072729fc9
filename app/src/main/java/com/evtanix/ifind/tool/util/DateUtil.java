package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.date.ServerTimeProvider;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and checks on the device clock.
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final String PATTERN_yyyy_MM_dd = "yyyy-MM-dd";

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
        return isAfterTimeOfDay(System.currentTimeMillis(), hour, minute, false);
    }

    /**
     * Calendar days from the first date to the second; negative when the second is earlier.
     */
    public static int daysBetween(Date from, Date to) {
        return (int) ((startOfDay(to) - startOfDay(from)) / DAY_MILLIS);
    }

    private static final String[] WEEKDAY_NAMES = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The weekday name ("星期天" to "星期六") of the date text parsed with the format; null when it
     * cannot be parsed. Example: "2020/01/02" with "yyyy/MM/dd" gives "星期四".
     */
    public static String getWeekDay(String date, SimpleDateFormat format) {
        if (TextUtils.isEmpty(date) || format == null) {
            return null;
        }
        try {
            Date parsed = format.parse(date);
            if (parsed == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return null;
        }
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long midnight = startOfDayMillis(calendar);
        return midnight + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }

    /**
     * A compact date (yyyyMMdd, or yyyyMMddHHmm when it has 12 digits) written in the pattern, e.g.
     * "20240517" with "yyyyMM" gives "202405"; "" when it does not parse.
     */
    public static String convertDateString(String date, String pattern) {
        Date parsed = parseStrict(date, date != null && date.length() >= 12 ? "yyyyMMddHHmm" : "yyyyMMdd");
        if (parsed == null || TextUtils.isEmpty(pattern)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /**
     * Checks the date text against the pattern: 5 (the day period) when it is a real date in that
     * pattern, 0 when it is empty, -1 when it does not parse.
     */
    public static int parseDateToInt(String pattern, String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        return parseStrict(date, pattern) != null ? 5 : -1;
    }

    /**
     * Midnight (local time) of the day that holds the given time.
     */
    public static long getStartOfDayMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return startOfDayMillis(calendar);
    }

    /**
     * Midnight of the current day, on the time in use (server time when that switch is on).
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTimeProvider.Companion.getCurrentTimeMillis());
        return startOfDayMillis(calendar);
    }

    /**
     * Minutes of the A-share sessions (9:30-11:30, 13:00-15:00) gone by now: 0 before the open,
     * 120 over the lunch break, 240 after the close.
     */
    public static long getTradingMinutesElapsed() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ServerTimeProvider.Companion.getCurrentTimeMillis());
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int morning = Math.max(0, Math.min(minutes, 11 * 60 + 30) - (9 * 60 + 30));
        int afternoon = Math.max(0, Math.min(minutes, 15 * 60) - 13 * 60);
        return morning + afternoon;
    }

    /**
     * Now in epoch milliseconds, by server time when useServerTime is set, else by the device clock.
     */
    /**
     * The last `count` days up to today (server time), oldest first, in the given format; e.g.
     * count 3 on 2024-05-10 gives 2024-05-08, 2024-05-09, 2024-05-10.
     */
    public static java.util.List<String> getRecentDates(SimpleDateFormat format, int count) {
        java.util.List<String> dates = new java.util.ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getServiceOrLocalMillis(true));
        calendar.add(Calendar.DAY_OF_MONTH, 1 - count);
        for (int i = 0; i < count; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static long getServiceOrLocalMillis(boolean useServerTime) {
        return useServerTime ? ServerTimeProvider.Companion.getCurrentTimeMillis() : System.currentTimeMillis();
    }

    /**
     * Whether the date text (its first 8 characters, yyyyMMdd) is today, by server time when
     * useServerTime is set, else by the device clock.
     */
    public static boolean isToday(String date, boolean useServerTime) {
        if (date == null || date.length() < 8) {
            return false;
        }
        long now = getServiceOrLocalMillis(useServerTime);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(now));
        return today.equals(date.substring(0, 8));
    }

    /**
     * Whole calendar days from the given time (epoch milliseconds) to today; negative for a later
     * time.
     */
    public static int getDaysFromDate(long millis) {
        return daysBetween(new Date(millis), new Date(ServerTimeProvider.Companion.getCurrentTimeMillis()));
    }

    /**
     * The date text parsed with the pattern as a Calendar; null when it does not parse.
     */
    public static Calendar parseCalendar(String date, String pattern) {
        Date parsed = parseStrict(date, pattern);
        if (parsed == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar;
    }

    /**
     * The first day of the month of a yyyyMM (or longer) date as yyyyMMdd, e.g. "202405" gives
     * "20240501"; "" when the month is not valid.
     */
    public static String getMonthStartDate(String date) {
        if (date == null || date.length() < 6 || parseStrict(date.substring(0, 6), "yyyyMM") == null) {
            return "";
        }
        return date.substring(0, 6) + "01";
    }

    /**
     * The months from the month of start to the month of end (both yyyyMMdd, or yyyyMM), in order,
     * as yyyyMM; e.g. "20231115" to "20240210" gives 202311, 202312, 202401, 202402. Empty when
     * either does not parse or start is after end.
     */
    public static java.util.List<String> listMonthsBetween(String start, String end) {
        java.util.List<String> months = new java.util.ArrayList<>();
        String from = getMonthStartDate(start);
        String to = getMonthStartDate(end);
        if (from.isEmpty() || to.isEmpty()) {
            return months;
        }
        Calendar calendar = parseCalendar(from, "yyyyMMdd");
        String month = from.substring(0, 6);
        String last = to.substring(0, 6);
        while (month.compareTo(last) <= 0) {
            months.add(month);
            calendar.add(Calendar.MONTH, 1);
            month = formatMillis(calendar.getTimeInMillis(), "yyyyMM");
        }
        return months;
    }

    /**
     * Midnight of the yyyyMMdd date moved by the given number of days, in epoch milliseconds; 0 when
     * the date does not parse.
     */
    public static long getDayStartMillis(String date, int days) {
        Calendar calendar = parseCalendar(date, "yyyyMMdd");
        if (calendar == null) {
            return 0L;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return startOfDayMillis(calendar);
    }

    /**
     * A numeric date with slashes: yyyyMMddHHmm (more than 8 digits) gives "MM/dd HH:mm", yyyyMMdd
     * gives "yyyy/MM/dd"; "" when it does not parse.
     */
    public static String formatNumericDateSlash(double value) {
        String text = String.valueOf((long) value);
        boolean withTime = text.length() > 8;
        Date parsed = parseStrict(text, withTime ? "yyyyMMddHHmm" : "yyyyMMdd");
        if (parsed == null) {
            return "";
        }
        return new SimpleDateFormat(withTime ? "MM/dd HH:mm" : "yyyy/MM/dd", Locale.getDefault()).format(parsed);
    }

    private static Date parseStrict(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            // Only text that formats back to itself counts: "2024022" would otherwise parse as
            // 2024-02-02.
            Date parsed = format.parse(date, new ParsePosition(0));
            return parsed != null && format.format(parsed).equals(date) ? parsed : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static long startOfDayMillis(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The date text re-written from one pattern to another; null when it does not parse.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        Date parsed = parseStrict(date, fromPattern);
        if (parsed == null || TextUtils.isEmpty(toPattern)) {
            return null;
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
    }

    /**
     * A yyyyMMdd date re-written in the pattern; null when it does not parse.
     */
    public static String reformatCompactDate(String date, String pattern) {
        return formatDate(date, "yyyyMMdd", pattern);
    }

    /**
     * A compact HHmmss time (the leading zero of the hour may be missing, e.g. 93015) re-written
     * as HH:mm:ss; null when it does not parse.
     */
    public static String convertCompactTime(String time) {
        if (TextUtils.isEmpty(time) || time.length() > 6) {
            return null;
        }
        StringBuilder padded = new StringBuilder(time);
        while (padded.length() < 6) {
            padded.insert(0, '0');
        }
        return formatDate(padded.toString(), "HHmmss", "HH:mm:ss");
    }

    /**
     * Now in the pattern, by server time when useServerTime is set, else by the device clock.
     */
    public static String formatCurrentDate(String pattern, boolean useServerTime) {
        long now = getServiceOrLocalMillis(useServerTime);
        return formatTimeOrNull(now, pattern);
    }

    /**
     * The yyyyMMdd date the given number of months earlier (later when negative), as yyyyMMdd;
     * null when it does not parse.
     */
    public static String getDateBeforeMonths(String date, int months) {
        return shiftCompactDate(date, Calendar.MONTH, -months);
    }

    /**
     * The yyyyMMdd date moved by the given number of days, as yyyyMMdd; null when it does not parse.
     */
    public static String shiftDateString(String date, int days) {
        return shiftCompactDate(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * The date the given number of days after today (server time), as yyyyMMdd; for example the
     * last day of an order valid for that many days.
     */
    public static String getDateOffsetString(int days) {
        return shiftDateString(formatCurrentDate("yyyyMMdd", true), days);
    }

    private static String shiftCompactDate(String date, int field, int amount) {
        Calendar calendar = parseCalendar(date, "yyyyMMdd");
        if (calendar == null) {
            return null;
        }
        calendar.add(field, amount);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The date moved by the given number of years.
     */
    public static Date addYears(Date date, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * The date moved by the given number of days.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The date text parsed with the pattern, in epoch milliseconds; 0 when it does not parse.
     */
    public static long parseDateMillis(String date, String pattern) {
        Date parsed = parseStrict(date, pattern);
        return parsed == null ? 0 : parsed.getTime();
    }

    /**
     * Whether end is not later than start plus the given number of years.
     */
    public static boolean isWithinYears(Date start, Date end, int years) {
        return !end.after(addYears(start, years));
    }

    /**
     * A time in epoch seconds as "MM-dd".
     */
    public static String formatMonthDaySeconds(long seconds) {
        return formatMillis(seconds * 1000, "MM-dd");
    }

    /**
     * A time in epoch seconds as "yyyy-MM-dd" (the portfolio statistics' date range).
     */
    public static String formatDateFromSeconds(long seconds) {
        return formatMillis(seconds * 1000, PATTERN_yyyy_MM_dd);
    }

    /**
     * A time in epoch seconds as "HH:mm".
     */
    public static String formatHourMinute(long seconds) {
        return formatMillis(seconds * 1000, "HH:mm");
    }

    /**
     * A time in epoch seconds, given as text, as "MM-dd HH:mm"; the text itself when it is not a
     * number.
     */
    public static String formatTimestampSeconds(String seconds) {
        try {
            return formatMillis(Long.parseLong(seconds.trim()) * 1000, "MM-dd HH:mm");
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * A time in epoch seconds, given as text, in the pattern; "" for null, the text itself when
     * it is not a number. Seconds: the research-report times come from the same "time" column
     * that NewsNodeItem.timeStamp (seconds) fills in serchReportDownload.
     */
    public static String transformTimestampFormat(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            String text = formatMillis(Long.parseLong(seconds.trim()) * 1000, pattern);
            return text == null ? "" : text;
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * A full-site search result's time (epoch seconds, given as text) as "yyyy-MM-dd", the date the
     * report lists show (ReportUtil.getPublishDateText); "" for null, the text itself when it is
     * not a number.
     */
    public static String getFullSiteFormatTime(String seconds) {
        return transformTimestampFormat(seconds, PATTERN_yyyy_MM_dd);
    }

    /**
     * A time in epoch milliseconds, given as text, as "MM-dd HH:mm"; the text itself when it is
     * not a number.
     */
    public static String formatTimestampMillis(String millis) {
        try {
            return formatMillis(Long.parseLong(millis.trim()), "MM-dd HH:mm");
        } catch (NumberFormatException | NullPointerException e) {
            return millis;
        }
    }

    /**
     * The last day of the month of the date, both in the given pattern; "" when the date does not
     * parse.
     */
    public static String getMonthEndWithFormat(String date, String pattern) {
        Calendar calendar = parseCalendar(date, pattern);
        if (calendar == null) {
            return "";
        }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Whether the time (epoch milliseconds) is past hour:minute of its own day; at that minute
     * counts as past unless exclusive is set.
     */
    public static boolean isAfterTimeOfDay(long millis, int hour, int minute, boolean exclusive) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int limit = hour * 60 + minute;
        return exclusive ? minutes > limit : minutes >= limit;
    }

    /**
     * Whether the time (epoch milliseconds) is past month/day (month 1-12) of its own year; that
     * day counts as past unless exclusive is set.
     */
    public static boolean isAfterMonthDay(long millis, int month, int day, boolean exclusive) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int current = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int limit = month * 100 + day;
        return exclusive ? current > limit : current >= limit;
    }

    /**
     * isAfterTimeOfDay for the server's current time.
     */
    public static boolean isNowAfterTime(int hour, int minute, boolean exclusive) {
        return isAfterTimeOfDay(ServerTimeProvider.Companion.getCurrentTimeMillis(), hour, minute, exclusive);
    }

    private static final String[] NEWS_TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyyMMdd"};

    /**
     * A news time as epoch milliseconds: a number is taken as seconds (10 digits or fewer) or
     * milliseconds, a date text is parsed by the usual news patterns; 0 when it is neither.
     */
    public static long convertTimeToTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String text = time.trim();
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000L : value;
        }
        for (String pattern : NEWS_TIME_PATTERNS) {
            if (pattern.length() != text.length()) {
                continue;
            }
            long millis = dateToTimestamp(text, pattern);
            if (millis != 0L) {
                return millis;
            }
        }
        return 0L;
    }

    /**
     * The default query range of the last week, as yyyyMMdd: index 0 is the day seven days before
     * today, index 1 is today (on the time in use, as getTodayStartMillis).
     */
    public static String[] getRecentWeekRange() {
        String today = formatTimeOrNull(getTodayStartMillis(), "yyyyMMdd");
        return new String[]{shiftDateString(today, -7), today};
    }

    /**
     * A picked date (month zero-based, as Calendar and DatePicker give it) in the pattern.
     */
    public static String formatDate(int year, int month, int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return formatTimeOrNull(calendar.getTimeInMillis(), pattern);
    }

    /** A date text does not parse with the pattern. */
    public static final int DATE_INVALID = 0;
    /** The end date is before the begin date. */
    public static final int DATE_END_BEFORE_BEGIN = 1;
    /** The begin date is after today. */
    public static final int DATE_BEGIN_AFTER_TODAY = 2;
    /** The end date is after today. */
    public static final int DATE_END_AFTER_TODAY = 3;
    /** The range is longer than the limit in years. */
    public static final int DATE_RANGE_OVER_LIMIT = 4;
    /** The range is valid. */
    public static final int DATE_VALID = 5;

    /**
     * The limit (years) of the last range checked, for the over-limit message.
     */
    private static int lastLimitYears = -1;

    /**
     * Checks a query date range: both dates parse with the pattern, the end is not before the
     * begin, neither is after today, and with limitYears above 0 the range is at most that many
     * years. Gives one of the DATE_ codes, DATE_VALID (5) when it passes.
     */
    public static int validateDateRangeWithLimit(String pattern, String begin, String end, int limitYears) {
        lastLimitYears = limitYears;
        Date beginDate = parseStrict(begin, pattern);
        Date endDate = parseStrict(end, pattern);
        if (beginDate == null || endDate == null) {
            return DATE_INVALID;
        }
        if (endDate.before(beginDate)) {
            return DATE_END_BEFORE_BEGIN;
        }
        Date today = new Date(getTodayStartMillis() + 24L * 60 * 60 * 1000 - 1);
        if (beginDate.after(today)) {
            return DATE_BEGIN_AFTER_TODAY;
        }
        if (endDate.after(today)) {
            return DATE_END_AFTER_TODAY;
        }
        if (limitYears > 0 && !isWithinYears(beginDate, endDate, limitYears)) {
            return DATE_RANGE_OVER_LIMIT;
        }
        return DATE_VALID;
    }

    /**
     * The message for a code of validateDateRangeWithLimit; "" for DATE_VALID.
     */
    public static String getErrorMessage(Context context, int code) {
        if (context == null) {
            return "";
        }
        switch (code) {
            case DATE_INVALID:
                return context.getString(com.evtanix.ifind.android.R.string.please_choose)
                        + context.getString(com.evtanix.ifind.android.R.string.start_date);
            case DATE_END_BEFORE_BEGIN:
                return context.getString(com.evtanix.ifind.android.R.string.invalid_end_date_tip);
            case DATE_BEGIN_AFTER_TODAY:
                return context.getString(com.evtanix.ifind.android.R.string.invalid_end_date_tip3);
            case DATE_END_AFTER_TODAY:
                return context.getString(com.evtanix.ifind.android.R.string.invalid_end_date_tip4);
            case DATE_RANGE_OVER_LIMIT:
                return context.getString(com.evtanix.ifind.android.R.string.invalid_end_date_limit_tip, String.valueOf(lastLimitYears));
            default:
                return "";
        }
    }

    /**
     * A format of the given pattern for callers that parse and format with it (the fund dividend
     * column's one-year window); a new instance each call, as SimpleDateFormat keeps state.
     */
    public static SimpleDateFormat getCustomFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }
}
