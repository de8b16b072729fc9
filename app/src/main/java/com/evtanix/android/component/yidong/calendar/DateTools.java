/*
 * Static helpers for DateModel and epoch times. They format values with SimpleDateFormat, step
 * dates by a day or month through Calendar.add, and test dates against server time from
 * WeituoDateTimeManager or system time from DateUtil. Months are zero-based, following Calendar.
 * Most DateModel methods return null, false or -1 for a null argument instead of throwing.
 */
package com.evtanix.android.component.yidong.calendar;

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

public class DateTools {
    /**
     * For example, 30 April 2016 formats as "20160430".
     */
    public static final String DATE_PATTERN = "yyyyMMdd";
    public static final int INVALID_VALUE = -1;
    public static final String TAG = "DateTools";
    public static final String TIME_PATTERN = "HH:mm";
    /**
     * sourceUnit values for formatTime; only 0 triggers scaling, so any other value is read as
     * milliseconds.
     */
    public static final int UNIT_MILLIS = 1;
    public static final int UNIT_SECONDS = 0;
    /**
     * java.util.Date counts years from 1900; formatDate subtracts the same amount as a literal.
     */
    private static final int BASE_YEAR = 1900;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * CUTOFF_MONTH is zero-based (3 is April), while CUTOFF_MONTH_TEXT is the one-based text of
     * the same month. isBeforeCutoff uses these values as literals.
     */
    public static final int CUTOFF_YEAR = 2016;
    public static final int CUTOFF_MONTH = 3;
    public static final String CUTOFF_MONTH_TEXT = "04";
    public static final int CUTOFF_DAY = 30;
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * In seconds mode the value is multiplied by 1000, so 90 becomes 90000 ms. Formatting uses the
     * default locale and time zone, with a new formatter on each call.
     */
    public static String formatTime(long time, int sourceUnit, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Integer(sourceUnit), pattern}, null, changeQuickRedirect, true, 38589, new Class[]{Long.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sourceUnit == 0) {
            time *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Long.parseLong throws NumberFormatException for null or non-numeric text; that case is
     * logged and returns null.
     */
    public static String formatTimeString(String times, int sourceUnit, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{times, new Integer(sourceUnit), pattern}, null, changeQuickRedirect, true, 38590, new Class[]{String.class, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return formatTime(Long.parseLong(times), sourceUnit, pattern);
        } catch (NumberFormatException e) {
            Log.debug(TAG, "the format of milliseconds is wrong~!");
            return null;
        }
    }

    /**
     * Returns the HOUR_OF_DAY (0 to 23) of server time in the default time zone.
     */
    public static int getCurrentHour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38602, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long currentTime = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        return calendar.get(11);
    }

    /**
     * Returns the month's day count, so year 2016 with month 1 (February) gives 29; returns -1 for
     * null.
     */
    public static int getMaxDayOfMonth(DateModel month) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{month}, null, changeQuickRedirect, true, 38596, new Class[]{DateModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (month == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(month.year, month.month, month.day);
        return calendar.getActualMaximum(5);
    }

    /**
     * Calendar.add rolls across month and year boundaries, so 1 March 2016 becomes 29 February
     * 2016. A new model is returned with selected false.
     */
    public static DateModel previousDay(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38592, new Class[]{DateModel.class}, DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        if (day == null) {
            return null;
        }
        Calendar calendar = day.toCalendar();
        calendar.add(5, -1);
        return new DateModel(calendar);
    }

    /**
     * Calendar.add pins the day to the target month's length, so 31 March 2016 becomes 29 February
     * 2016.
     */
    public static DateModel previousMonth(DateModel month) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{month}, null, changeQuickRedirect, true, 38594, new Class[]{DateModel.class}, DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        if (month == null) {
            return null;
        }
        Calendar calendar = month.toCalendar();
        calendar.add(2, -1);
        return new DateModel(calendar);
    }

    /**
     * Steps back one day at a time while the date is a weekend: Sunday goes to Saturday, then to
     * Friday. A weekday returns the same instance. A model with weekday -1 is not a weekend, so it
     * is returned unchanged.
     */
    public static DateModel previousWorkday(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38597, new Class[]{DateModel.class}, DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        if (day == null) {
            return null;
        }
        if (!isWeekend(day)) {
            return day;
        }
        return previousWorkday(previousDay(day));
    }

    public static DateModel nextDay(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38593, new Class[]{DateModel.class}, DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        if (day == null) {
            return null;
        }
        Calendar calendar = day.toCalendar();
        calendar.add(5, 1);
        return new DateModel(calendar);
    }

    /**
     * Like previousMonth, the day is pinned to the shorter month's length.
     */
    public static DateModel nextMonth(DateModel month) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{month}, null, changeQuickRedirect, true, 38595, new Class[]{DateModel.class}, DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        if (month == null) {
            return null;
        }
        Calendar calendar = month.toCalendar();
        calendar.add(2, 1);
        return new DateModel(calendar);
    }

    /**
     * Today as seen by the server clock, read in the local time zone.
     */
    public static DateModel getServerToday() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38599, new Class[0], DateModel.class);
        if (result.isSupported) {
            return (DateModel) result.result;
        }
        return new DateModel(WeituoDateTimeManager.getInstance().getServiceTimeMillis());
    }

    /**
     * Calendar.DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday; -1 is returned for a null
     * model.
     */
    public static int getWeekday(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38584, new Class[]{DateModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (day == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        if (applyDate(calendar, day)) {
            return calendar.get(7);
        }
        return -1;
    }

    /**
     * Sets the date at 00:00:00 and returns false only when either argument is null.
     */
    public static boolean applyDate(Calendar calendar, DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar, day}, null, changeQuickRedirect, true, 38585, new Class[]{Calendar.class, DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (calendar == null || day == null) {
            return false;
        }
        calendar.set(day.year, day.month, day.day, 0, 0, 0);
        return true;
    }

    /**
     * Compares the day's midnight with the current server time, so today is not future but
     * tomorrow is.
     */
    public static boolean isFuture(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38600, new Class[]{DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (day == null) {
            return false;
        }
        Calendar dayCalendar = day.toCalendar();
        return dayCalendar.getTimeInMillis() > WeituoDateTimeManager.getInstance().getServiceTimeMillis();
    }

    /**
     * time is read before set() changes the date fields, so two midnights are compared. Month 3 is
     * April: 29 April 2016 gives true, and 30 April 2016 gives false.
     */
    public static boolean isBeforeCutoff(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38598, new Class[]{DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (day == null) {
            return false;
        }
        Calendar dayCalendar = day.toCalendar();
        long time = dayCalendar.getTimeInMillis();
        dayCalendar.set(2016, 3, 30);
        return time < dayCalendar.getTimeInMillis();
    }

    /**
     * Compares fields against the server's today. A null model returns false, so it is not
     * reported as another day.
     */
    public static boolean isNotToday(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38591, new Class[]{DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (day == null) {
            return false;
        }
        DateModel today = new DateModel(WeituoDateTimeManager.getInstance().getServiceTimeMillis());
        return day.year != today.year || day.month != today.month || day.day != today.day;
    }

    /**
     * A null model makes both checks false, so it is not out of range.
     */
    public static boolean isOutOfRange(DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38601, new Class[]{DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isFuture(day) || isBeforeCutoff(day)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts dates from the value DateUtil parses for "201604" up to system time plus 24 hours,
     * exclusive. Tomorrow's midnight is within now + 24h and is selectable; the day after is not.
     * This uses system time, not server time.
     */
    public static boolean isSelectable(@Nullable DateModel day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, null, changeQuickRedirect, true, 38586, new Class[]{DateModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (day == null) {
            return false;
        }
        long stopTime = DateUtil.getSystemMillis() + 86400000L;
        long startDate = DateUtil.parseDateMillis("201604", "yyyyMM");
        long selectTime = day.toCalendar().getTimeInMillis();
        if (selectTime >= stopTime || selectTime < startDate) {
            return false;
        }
        return true;
    }

    /**
     * Example: startYear 2016, startMonth 3, server today 2018 month 5. Then 2016 month 2 is
     * false, 2017 month 11 is true, and 2018 month 6 is false.
     */
    public static boolean isInMonthRange(@Nullable DateModel day, int startYear, int startMonth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day, new Integer(startYear), new Integer(startMonth)}, null, changeQuickRedirect, true, 38587, new Class[]{DateModel.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (day == null) {
            return false;
        } else {
            DateModel today = getServerToday();
            // Year must lie between startYear and the server's current year. Months are checked
            // against startMonth in startYear, and against the current month in the current
            // year.
            if (day.year < startYear || day.year > today.year) {
                return false;
            }
            // When the start year is also the current year, the month must lie between startMonth
            // and today's month.
            if (startYear == today.year) {
                if (day.month < startMonth || day.month > today.month) {
                    return false;
                }
                return true;
            } else if (day.year == startYear) {
                if (day.month < startMonth) {
                    return false;
                }
                return true;
            } else if (day.year > startYear) {
                return day.year < today.year || day.month <= today.month;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true only for DAY_OF_WEEK 7 (Saturday) or 1 (Sunday); an unset weekday is never a
     * weekend.
     */
    public static boolean isWeekend(DateModel day) {
        if (day == null || day.weekday == -1) {
            return false;
        }
        if (day.weekday == 7 || day.weekday == 1) {
            return true;
        }
        return false;
    }

    /**
     * The Date constructor takes years since 1900 and gives local midnight, so (2016, 3, 30) with
     * "yyyyMMdd" produces "20160430".
     */
    public static String formatDate(DateModel day, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day, pattern}, null, changeQuickRedirect, true, 38588, new Class[]{DateModel.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (day == null) {
            return null;
        } else {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(day.year - 1900, day.month, day.day));
        }
    }
}
