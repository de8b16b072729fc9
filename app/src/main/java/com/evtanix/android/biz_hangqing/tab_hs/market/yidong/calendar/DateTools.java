/*
 * Static date helpers built around DateModel. They format timestamps and models with
 * SimpleDateFormat, and they step a model by a day or a month through Calendar arithmetic,
 * returning a new DateModel. They also test a model against today, weekends and the display range
 * that starts in April of START_YEAR. Current time comes from
 * WeituoDateTimeManager.getServiceTimeMillis, except in isWithinRange, which uses
 * DateUtil.getSystemMillis. DateModel calls getDayOfWeek, setCalendarDate and formatDate, so it
 * and these helpers depend on each other.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bunch of date-related utility methods
 */
public class DateTools {
    public static final String TAG = "DateTools";
    /**
     * Robust hot-patch redirect: where a method hands its arguments to PatchProxy.proxy and the
     * call reports isSupported, the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subtracted in formatDate because the java.util.Date(int, int, int) constructor takes years
     * since 1900, so 2016 becomes 116.
     */
    private static final int BASE_YEAR = 1900;

    public static final String TIME_PATTERN = "HH:mm";
    public static final String DATE_PATTERN = "yyyyMMdd";

    /**
     * Values for tsUnit: UNIT_SECONDS makes formatTimestamp multiply by MILLIS_PER_SECOND, and any
     * other value, UNIT_MILLIS included, is used as milliseconds.
     */
    public static final int UNIT_SECONDS = 0;
    public static final int UNIT_MILLIS = 1;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int INVALID = -1;

    //最初开始展示的时间
    public static final int START_YEAR = 2016;
    /**
     * Zero-based like DateModel.month, so 3 means April, which matches the one-based text in
     * START_MONTH_TEXT.
     */
    public static final int START_MONTH = 3;
    public static final int START_DAY = 30;
    public static final String START_MONTH_TEXT = "04";

    public static String formatTimestamp(long ts, int tsUnit, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(ts), new Integer(tsUnit), pattern},
                null, changeQuickRedirect, true, 5182, new Class[]{long.class, int.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: 1,500 seconds becomes 1,500,000 ms, while the same value with UNIT_MILLIS stays
        // 1,500.
        long millis = (tsUnit == UNIT_SECONDS) ? (ts * MILLIS_PER_SECOND) : ts;
        Date date = new Date(millis);
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatTimestampString(String ts, int tsUnit, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ts, new Integer(tsUnit), pattern},
                null, changeQuickRedirect, true, 5183, new Class[]{String.class, int.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // A null or non-numeric ts makes parseLong throw NumberFormatException, which is
            // logged and turned into the null return below.
            return formatTimestamp(Long.parseLong(ts), tsUnit, pattern);
        } catch (NumberFormatException e) {
            Log.debug(TAG, "the format of milliseconds is wrong~!");
        }

        return null;
    }

    public static int getMaxDayOfMonth(DateModel theDate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theDate}, null, changeQuickRedirect, true, 5189, new Class[]{DateModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (theDate == null) {
            return INVALID;
        }
        Calendar calendar = Calendar.getInstance();
        // With the default lenient calendar, an out-of-range day rolls into the following month
        // before the maximum is read, for example day 31 set in a 30-day month.
        calendar.set(theDate.year, theDate.month, theDate.day);

        // Month 1 (February) yields 28 or 29 depending on the year; a null model gives INVALID
        // instead.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static DateModel previousDay(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5185, new Class[]{DateModel.class}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        if (date == null) {
            return null;
        }
        // Calendar.add carries across month and year ends, so day 1 of month 2 steps back to the
        // last day of month 1. The new DateModel recomputes weekday, and the input is left
        // unchanged.
        Calendar calendar = date.toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return new DateModel(calendar);
    }

    public static DateModel previousMonth(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5187, new Class[]{DateModel.class}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        // Calendar.add clamps the day to the target month's length, so day 31 stepped back into a
        // 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, -1);

        return new DateModel(calendar);
    }

    public static DateModel previousWorkday(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5190, new Class[]{DateModel.class}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        if (date == null) {
            return null;
        }
        // Relies on the cached weekday field, and only Saturday and Sunday are skipped. A model
        // whose weekday is INVALID is returned as it is.
        if (!isWeekend(date)) {
            // This is the same instance that was passed in, not a copy.
            return date;
        } else {
            // Steps back one day per recursion: a Sunday goes to Saturday, then to Friday, which
            // is returned.
            return previousWorkday(previousDay(date));
        }
    }

    public static DateModel nextDay(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5186, new Class[]{DateModel.class}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        // Carries forward like previousDay, so the last day of month 11 becomes day 1 of month 0
        // in the next year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        return new DateModel(calendar);
    }

    public static DateModel nextMonth(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5188, new Class[]{DateModel.class}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        // Clamped like previousMonth: day 31 moved into month 1 becomes that month's last day.
        calendar.add(Calendar.MONTH, 1);

        return new DateModel(calendar);
    }

    public static DateModel today() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5192, new Class[]{}, DateModel.class);
        if (proxy.isSupported) {
            return (DateModel) proxy.result;
        }
        // Today comes from WeituoDateTimeManager.getServiceTimeMillis rather than
        // System.currentTimeMillis, and it is converted in the default time zone.
        long millis = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
        return new DateModel(millis);
    }

    public static int getDayOfWeek(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5177, new Class[]{DateModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        //1代表星期天、2代表星期一, 3代表星期二, 4代表星期三, 5代表星期四, 6代表星期五, 7代表星期六
        if (date == null) {
            return INVALID;
        }
        Calendar calendar = Calendar.getInstance();
        // The calendar is set to midnight of the model's date, and Calendar then derives the 1 to
        // 7 weekday, accounting for month lengths and leap years.
        if (setCalendarDate(calendar, date)) {
            return calendar.get(Calendar.DAY_OF_WEEK);
        }

        return INVALID;
    }

    public static boolean setCalendarDate(Calendar calendar, DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{calendar, date}, null, changeQuickRedirect, true, 5178, new Class[]{Calendar.class, DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if ((calendar == null) || (date == null)) {
            return false;
        }

        // Month is passed on as the zero-based Calendar month. Hour, minute and second are zeroed
        // so the calendar marks the start of that day.
        calendar.set(date.year, date.month, date.day, 0, 0, 0);

        return true;
    }

    public static boolean isAfterNow(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5193, new Class[]{DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (date == null) {
            return false;
        }
        // Compares the date's midnight with the current service time, so today itself is not after
        // now while tomorrow is.
        long compareTimeMillis = date.toCalendar().getTimeInMillis();
        long currentTimeMillis = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
        return compareTimeMillis > currentTimeMillis;
    }

    //判断选择日期如果早于2016年4月30日的0点返回 true
    public static boolean isBeforeStartDate(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5191, new Class[]{DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (date == null) {
            return false;
        }
        Calendar compareCalendar = date.toCalendar();
        long compareTimeMillis = compareCalendar.getTimeInMillis();

        // Reuses the same calendar, whose time of day is already 00:00:00 from toCalendar, so both
        // instants are midnights and the check is by date alone.
        compareCalendar.set(START_YEAR, START_MONTH, START_DAY);
        long startTimeMillis = compareCalendar.getTimeInMillis();
        return compareTimeMillis < startTimeMillis;
    }

    public static boolean isNotToday(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5184, new Class[]{DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (date == null) {
            return false;
        }
        // Builds today from service time the same way as today(), then compares the three date
        // fields; a null date returns false above.
        long millis = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
        DateModel today = new DateModel(millis);
        return !((date.year == today.year) && (date.month == today.month) && (date.day == today.day));
    }

    /**
     * No null check of its own: both helpers return false for null, so a null date is not out of
     * range. A date counts as out of range when it is after now or before the start date.
     */
    public static boolean isOutOfRange(DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5194, new Class[]{DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        //在此范围之外
        return isAfterNow(date) || isBeforeStartDate(date);
    }

    //是否在限定日期区间之间(2016年4月起，到 DateUtil.getSystemMillis() + 24 * 3600 *1000 之前) 是的话返回true
    public static boolean isWithinRange(@Nullable DateModel date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5179, new Class[]{DateModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (date == null) {
            return false;
        }
        // The upper bound is exclusive: the DateUtil clock plus 86,400,000 ms, which fits in an
        // int. Tomorrow's midnight is therefore always inside, and the next day's midnight is not.
        long TradingTime0 = DateUtil.getSystemMillis() + 24 * 3600 *1000;
        // The lower bound is inclusive: the month 201604 parsed with pattern yyyyMM. It is a
        // month-level bound, unlike the day-level START_DAY bound used by isBeforeStartDate.
        long TradingTime = DateUtil.parseDateMillis("201604", "yyyyMM");
        long compareTimeMillis = date.toCalendar().getTimeInMillis();
        return compareTimeMillis < TradingTime0 && compareTimeMillis >= TradingTime;
    }

    /**
     * startMonth is zero-based like DateModel.month. The range runs from startYear/startMonth
     * through today's year and month, inclusive at both ends, and day is never checked.
     */
    public static boolean isInYearMonthRange(@Nullable DateModel date, int startYear, int startMonth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Integer(startYear), new Integer(startMonth)},
                null, changeQuickRedirect, true, 5180, new Class[]{DateModel.class, int.class, int.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (date == null) {
            return false;
        }
        DateModel today = DateTools.today();
        // Years before startYear or after today's year fail at once.
        if ((date.year < startYear) || (date.year > today.year)) {
            return false;
        } else {
            //今年的月份
            if (startYear == today.year) {
                // Reached only when startYear equals today's year, so date.year does too and only
                // the month window matters.
                return date.month >= startMonth && date.month <= today.month;
            } else if ((date.year == startYear) && (date.month < startMonth)) {
                return false;
            } else if (date.year > startYear) {
                // Example with startMonth 3 and today in year T, month 4: year T with month 5
                // fails and year T-1 with month 11 passes. A startYear date with a month below 3
                // already failed above.
                return (date.year < today.year) || (date.month <= today.month);
            }
        }

        // Remaining case: date.year equals startYear, its month is at least startMonth, and
        // startYear is before today's year.
        return true;
    }

    public static boolean isWeekend(DateModel date) {
        //判断是否是周末
        //1代表星期天、2代表星期一, 3代表星期二, 4代表星期三, 5代表星期四, 6代表星期五, 7代表星期六
        if (date == null || date.weekday == INVALID) {
            return false;
        }
        // Uses the weekday cached when the model was built, where Calendar.SATURDAY is 7 and
        // Calendar.SUNDAY is 1; an INVALID weekday returns false above.
        return (date.weekday == Calendar.SATURDAY) || (date.weekday == Calendar.SUNDAY);
    }

    public static String formatDate(DateModel dateModel, String datePattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateModel, datePattern},
                null, changeQuickRedirect, true, 5181, new Class[]{DateModel.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (dateModel == null) {
            return null;
        }
        // Month and day pass through unchanged because Date also takes a zero-based month; the
        // result is local midnight of that day.
        Date date = new Date(dateModel.year - BASE_YEAR, dateModel.month, dateModel.day);
        // Formats with the default locale and time zone, the same as those used to build the Date.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());

        return sdf.format(date);
    }
}
