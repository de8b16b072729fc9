/*
 * Answers date and time questions for trading screens: the current date as a string, a date's
 * offset from today, whether a moment is before a given time or inside today, inside a trading
 * window, and which session the clock is in. Most methods read "now" from getServiceOrLocalTime,
 * which takes ServerTimeProvider time or the device clock by an isServiceTime flag;
 * isInTradeTimeRange reads the server clock directly. They then rebuild boundary instants on the
 * same calendar day with Calendar.set and compare epoch milliseconds. Many methods first call
 * TimeZone.setDefault with GMT+8, which changes the default for the whole JVM, so later
 * Calendar.getInstance() calls anywhere use that zone. One lazily created instance serves all
 * callers, and patchable methods return PatchProxy's result when it reports isSupported.
 */
package com.evtanix.ifind.weituo.data;

import android.text.TextUtils;

import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeituoDateTimeManager {
    /**
     * Session codes that getSessionState returns; in clock order they run 1, 2, 3, 5, 4, because
     * SESSION_CLOSING (5) comes before SESSION_AFTER_CLOSE (4).
     */
    public static final int SESSION_BEFORE_PRE_OPEN = 1;
    public static final int SESSION_PRE_OPEN = 2;
    public static final int SESSION_TRADING = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SESSION_AFTER_CLOSE = 4;
    public static final int SESSION_CLOSING = 5;
    public static final String DATE_FORMAT_COMPACT = "yyyyMMdd";

    /**
     * Clock times coded as hour*100+minute, e.g. 1457 is 14:57; getHour and getMinute split such
     * values.
     */
    public static final int TIME_MIDNIGHT = 0;
    public static final int TIME_PRE_OPEN = 800;
    public static final int TIME_PRE_OPEN_START = 830;

    public static final int TIME_OPEN_AUCTION_START = 915;
    public static final int TIME_OPEN_AUCTION_END = 925;

    public static final int TIME_CLOSE_AUCTION_START = 1457;
    public static final int TIME_CLOSE = 1500;
    public static final int TIME_CLOSE_AUCTION_END = 1530;
    public static final int TIME_AFTER_HOURS_END = 1600;

    public static final int TIME_LAST_MINUTE = 2355;
    public static final int TIME_DAY_END = 2359;


    private static final String PAD_ZERO = "0";
    /**
     * Zone passed to TimeZone.setDefault; setting it replaces the process-wide default, not a
     * per-call zone.
     */
    private static final String TIME_ZONE_ID = "GMT+8";
    private static final int HHMM_DAY_END = 2400;
    private static final int HHMM_HOUR_DIVISOR = 100;
    private static final int MINUTE_LIMIT = 60;
    private static final int OPEN_HOUR = 9;
    private static final int OPEN_MINUTE = 30;
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static WeituoDateTimeManager sInstance;

    private WeituoDateTimeManager() {
    }

    /**
     * Pads to two digits for date strings: 5 gives "05", 12 gives "12", and any negative number
     * gives "0".
     */
    private String padNumber(int number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 91757, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (number < 0) {
            return "0";
        }
        return number < 10 ? "0" + number : "" + number;
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static WeituoDateTimeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91755, new Class[0], WeituoDateTimeManager.class);
        if (proxy.isSupported) {
            return (WeituoDateTimeManager) proxy.result;
        }
        if (sInstance == null) {
            sInstance = new WeituoDateTimeManager();
        }
        return sInstance;
    }

    /**
     * Turns a yyyy-MM-dd date into a relative label when it is today, one day or two days ahead,
     * and otherwise returns the date string unchanged. Today comes from the device calendar, or
     * from the server date string when isServiceTime is true.
     */
    public static String getDayOffsetLabel(String date, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(isServiceTime ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 91772, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        if (isServiceTime) {
            String currentDateString = getInstance().getCurrentDateString(true, true);
            year = DateUtil.getDateField(currentDateString, "yyyyMMdd", 1);
            month = DateUtil.getDateField(currentDateString, "yyyyMMdd", 2);
            day = DateUtil.getDateField(currentDateString, "yyyyMMdd", 5);
        }
        // Hours, minutes and seconds are zeroed but milliseconds keep the current value in both
        // set calls, so they cancel out in the difference below.
        instance.set(year, month, day, TIME_MIDNIGHT, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long todayMillis = instance.getTimeInMillis();
        instance.set(DateUtil.getDateField(date, "yyyy-MM-dd", 1), DateUtil.getDateField(date, "yyyy-MM-dd", 2), DateUtil.getDateField(date, "yyyy-MM-dd", 5), TIME_MIDNIGHT, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long targetMillis = instance.getTimeInMillis();
        long diff = targetMillis - todayMillis;
        // 172,800,000 ms is 2 × 86,400,000, i.e. exactly two days after today's midnight; dates in
        // the past and further ahead fall through to the final line.
        if (diff == 172800000) {
            return "\u540e\u5929";
        }
        if (diff == 86400000) {
            return "\u660e\u5929";
        }
        // Equal midnights give the today label; any other offset returns the input date as given.
        return todayMillis == targetMillis ? "\u4eca\u5929" : date;
    }

    /**
     * Always formats the device clock; use formatDate with true for server time.
     */
    public String formatCurrentDate(String dateFormatStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateFormatStr}, this, changeQuickRedirect, false, 91765, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return formatDate(dateFormatStr, false);
    }

    /**
     * Formats now in GMT+8 with the given pattern; a null or empty pattern falls back to
     * yyyy-MM-dd. A new SimpleDateFormat is created on each call.
     */
    public String formatDate(String dateFormatStr, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateFormatStr, new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91766, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Date date = new Date(getServiceOrLocalTime(isServiceTime));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = simpleDateFormat;
        if (!TextUtils.isEmpty(dateFormatStr)) {
            simpleDateFormat2 = new SimpleDateFormat(dateFormatStr);
        }
        return simpleDateFormat2.format(date);
    }

    public long getCurrentTimeMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91767, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return getTimeMillis(false);
    }

    /**
     * Returns the same epoch value getServiceOrLocalTime gives, since the Date round trip does not
     * alter it; the call's lasting effect is switching the JVM default zone to GMT+8.
     */
    public long getTimeMillis(boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91768, new Class[]{Boolean.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        return new Date(getServiceOrLocalTime(isServiceTime)).getTime();
    }

    @Deprecated
    public long getServiceOrLocalTime(boolean isServiceTime) {
        return isServiceTime ? getServerTimeMillis() : System.currentTimeMillis();
    }

    // Returns the session code (1-5) for the current time of day, or -1
    public int getSessionState(boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91756, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Boundaries are built on the calendar day of the chosen clock: 00:00, 08:30, 09:15,
        // 15:05, 15:30 and 24:00.
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        long serviceOrLocalTime = getServiceOrLocalTime(isServiceTime);
        instance.setTimeInMillis(serviceOrLocalTime);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        instance.set(year, month, day, TIME_MIDNIGHT, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long dayStart = instance.getTimeInMillis();
        instance.set(year, month, day, 8, 30, TIME_MIDNIGHT);
        long preOpenStart = instance.getTimeInMillis();
        instance.set(year, month, day, 9, 15, TIME_MIDNIGHT);
        long auctionStart = instance.getTimeInMillis();
        instance.set(year, month, day, 15, 5, TIME_MIDNIGHT);
        long closingStart = instance.getTimeInMillis();
        instance.set(year, month, day, 15, 30, TIME_MIDNIGHT);
        long closingEnd = instance.getTimeInMillis();
        // Hour 24 is accepted by the lenient Calendar and rolls to the next day's 00:00, giving
        // the end of the current day.
        instance.set(year, month, day, 24, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long dayEnd = instance.getTimeInMillis();
        double now = (double) serviceOrLocalTime;
        double preOpen = (double) preOpenStart;
        // Ranges are tested in clock order with isInRange mode 1, so a time lying on a shared
        // boundary gets the code of the first range that accepts it.
        if (WeiTuoUtil.isInRange(now, (double) dayStart, preOpen, 1)) {
            return 1;
        }
        double auction = (double) auctionStart;
        if (WeiTuoUtil.isInRange(now, preOpen, auction, 1)) {
            return 2;
        }
        if (WeiTuoUtil.isInRange(now, auction, (double) closingStart, 1)) {
            return 3;
        }
        if (WeiTuoUtil.isInRange(now, (double) closingStart, (double) closingEnd, 1)) {
            return 5;
        }
        if (WeiTuoUtil.isInRange(now, (double) closingEnd, (double) dayEnd, 1)) {
            return 4;
        }
        // Reached only when none of the five ranges accepts the time.
        return -1;
    }

    /**
     * Hour part of an hhmm value: 1457 / 100 = 14.
     */
    public int getHour(int time) {
        return time / 100;
    }

    /**
     * Minute part of an hhmm value, capped at 60: 1475 gives 75, capped to 60. Calendar then rolls
     * 14:60 over to 15:00.
     */
    public int getMinute(int time) {
        int minute = time % 100;
        if (minute > 60) {
            return 60;
        }
        return minute;
    }

    @Deprecated
    public long getServerTimeMillis() {
        return ServerTimeProvider.Companion.getCurrentTimeMillis();
    }

    /**
     * Date lastNumber days before now as MMdd, or yyyyMMdd when isContainYear is true. A negative
     * lastNumber returns today's string instead.
     */
    public String getDateBeforeDays(int lastNumber, boolean isContainYear, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(lastNumber), new Byte(isContainYear ? (byte) 1 : 0), new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91759, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (lastNumber < 0) {
            return getCurrentDateString(isContainYear, isServiceTime);
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getServiceOrLocalTime(isServiceTime));
        // Calendar.add crosses month and year ends, so 1 day before the first of a month gives the
        // previous month's last day.
        instance.add(Calendar.DAY_OF_MONTH, -lastNumber);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        String str = padNumber(month) + padNumber(day);
        if (!isContainYear) {
            return str;
        }
        // Year is prepended unpadded, e.g. month 3 day 7 becomes a year followed by "0307".
        return instance.get(Calendar.YEAR) + str;
    }

    /**
     * Today in GMT+8 as MMdd (e.g. "0307"), with the four-digit year in front when containYear is
     * true.
     */
    public String getCurrentDateString(boolean containYear, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(containYear ? (byte) 1 : 0), new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91758, new Class[]{Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getServiceOrLocalTime(isServiceTime));
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        String str = padNumber(month) + padNumber(day);
        if (!containYear) {
            return str;
        }
        return instance.get(Calendar.YEAR) + str;
    }

    /**
     * timeMillis 是否不早于服务器时间当天的数据重置时刻（8:30，TIME_PRE_OPEN_START）；非正数时间返回false
     */
    public boolean isAfterResetTime(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        // TIME_PRE_OPEN_START splits into hour 8 and minute 30; a time exactly at the threshold is
        // not "before", so it counts as after.
        return !isBeforeTime(timeMillis, TIME_PRE_OPEN_START / 100, TIME_PRE_OPEN_START % 100);
    }

    public boolean isBeforeOpen(long timeMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, 91762, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares against 09:30 on the server's calendar day.
        return isBeforeTime(timeMillis, 9, 30);
    }

    /**
     * True when timeMillis is earlier than hour:minute on today's server date; zero or negative
     * times return false.
     */
    public boolean isBeforeTime(long timeMillis, int hour, int minute) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis), new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, 91763, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (timeMillis <= 0) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        // Always uses server time, whatever the caller's context, and the default zone in effect
        // at the time of the call.
        instance.setTimeInMillis(getServiceOrLocalTime(true));
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // This five-argument set leaves seconds and milliseconds at the current values, so at
        // 10:12:34.567 the threshold for 8:30 is 08:30:34.567.
        instance.set(year, month, day, hour, minute);
        if (timeMillis < instance.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * True when server time now lies between two hhmm times of today, tested by isInRange mode 2.
     * With isTradeTime, a non-trading day returns false before any time is read.
     */
    public boolean isInTradeTimeRange(int startTime, int endTime, boolean isTradeTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startTime), new Integer(endTime), new Byte(isTradeTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91773, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Values outside 0..2400 and reversed ranges return false; a range that crosses midnight
        // cannot be expressed.
        if (isInvalidHhmm(startTime) || isInvalidHhmm(endTime) || startTime > endTime) {
            return false;
        }
        if (isTradeTime && !TradeDateHelper.getInstance().isTradeDay(true)) {
            return false;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        // Reads the server clock directly instead of through getServiceOrLocalTime.
        long serverTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        instance.setTimeInMillis(serverTime);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // For 930 to 1130 the bounds become 09:30:00 and 11:30:00 today, with milliseconds carried
        // over from the server time.
        instance.set(year, month, day, getHour(startTime), getMinute(startTime), TIME_MIDNIGHT);
        long timeInMillis = instance.getTimeInMillis();
        instance.set(year, month, day, getHour(endTime), getMinute(endTime), TIME_MIDNIGHT);
        return WeiTuoUtil.isInRange((double) serverTime, (double) timeInMillis, (double) instance.getTimeInMillis(), 2);
    }

    private boolean isInvalidHhmm(int time) {
        // 2400 passes as valid and maps to hour 24, which Calendar rolls to the next day's
        // midnight.
        return time > 2400 || time < 0;
    }

    /**
     * True only strictly between 09:30:00 and 15:00:00; both boundary instants return false.
     */
    public boolean isDuringTradingHours(boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91769, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long timeMillis = getTimeMillis(isServiceTime);
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        instance.set(year, month, day, 9, 30, TIME_MIDNIGHT);
        long timeInMillis = instance.getTimeInMillis();
        instance.set(year, month, day, 15, TIME_MIDNIGHT, TIME_MIDNIGHT);
        if (timeMillis <= timeInMillis || timeMillis >= instance.getTimeInMillis()) {
            return false;
        }
        return true;
    }

    /**
     * General form of isDuringTradingHours: bounds are built on today's date from the given hour,
     * minute and second, and both bounds are exclusive.
     */
    public boolean isBetweenTimes(boolean isServiceTime, int minH, int minM, int minS, int maxH, int maxM, int maxS) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : 0), new Integer(minH), new Integer(minM), new Integer(minS), new Integer(maxH), new Integer(maxM), new Integer(maxS)}, this, changeQuickRedirect, false, 91771, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long timeMillis = getTimeMillis(isServiceTime);
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        instance.set(year, month, day, minH, minM, minS);
        long timeInMillis = instance.getTimeInMillis();
        instance.set(year, month, day, maxH, maxM, maxS);
        long timeInMillis2 = instance.getTimeInMillis();
        if (timeMillis <= timeInMillis || timeMillis >= timeInMillis2) {
            return false;
        }
        return true;
    }

    /**
     * Checks a given hour:minute, not the current time, against 09:30–15:00 on the device clock's
     * date, bounds included.
     */
    public boolean isInTradingHours(int hour, int minute) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, 91770, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = getCurrentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        instance.set(year, month, day, 9, 30, TIME_MIDNIGHT);
        long timeInMillis = instance.getTimeInMillis();
        instance.set(year, month, day, 15, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long timeInMillis2 = instance.getTimeInMillis();
        // The candidate keeps the current seconds while the bounds have zero seconds, so 15:00 at
        // second 20 becomes 15:00:20 and falls outside.
        instance.set(year, month, day, hour, minute);
        long timeInMillis3 = instance.getTimeInMillis();
        if (timeInMillis3 < timeInMillis || timeInMillis3 > timeInMillis2) {
            return false;
        }
        return true;
    }

    /**
     * True when timeMillis lies in the current GMT+8 calendar day of the chosen clock; negative
     * inputs return false.
     */
    public boolean isWithinDay(long timeMillis, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis), new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91760, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (timeMillis < TIME_MIDNIGHT) {
            return false;
        }
        // Applies GMT+8 to this Calendar only, leaving the JVM default zone untouched.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_ID));
        instance.setTimeInMillis(getServiceOrLocalTime(isServiceTime));
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // Seconds and milliseconds are cleared, so the window is [today 00:00, tomorrow 00:00).
        instance.set(year, month, day, 0, 0, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long timeInMillis = instance.getTimeInMillis();
        // Hour 24 rolls to the next midnight, giving the exclusive end of the window.
        instance.set(year, month, day, 24, TIME_MIDNIGHT, TIME_MIDNIGHT);
        long timeInMillis2 = instance.getTimeInMillis();
        if (timeMillis < timeInMillis || timeMillis >= timeInMillis2) {
            return false;
        }
        return true;
    }

    /**
     * True when date equals today's GMT+8 date written as yyyyMMdd; any other format, such as
     * yyyy-MM-dd, never matches.
     */
    public boolean isToday(String date, boolean isServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(isServiceTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91761, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (date == null || TextUtils.isEmpty(date)) {
            return false;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getServiceOrLocalTime(isServiceTime));
        return TextUtils.equals(date, new SimpleDateFormat(DATE_FORMAT_COMPACT).format(instance.getTime()));
    }

    @Deprecated
    public boolean isTradeDate(boolean isServiceTime) {
        return TradeDateHelper.getInstance().isTradeDay(isServiceTime);
    }

    /**
     * Epoch time of hour:minute:second on today's date from the chosen clock; milliseconds carry
     * over from now and the current default zone applies.
     */
    public long getTimeMillisOf(boolean isService, int hour, int minute, int second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isService ? (byte) 1 : 0), new Integer(hour), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 91764, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getServiceOrLocalTime(isService));
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), hour, minute, second);
        return instance.getTimeInMillis();
    }
}
