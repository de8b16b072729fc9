/*
 * Static date helpers: shift a Date by days, months or years and format the result, find the
 * length of a month, find local midnight and the next midnight for a timestamp, and convert
 * between eight-digit yyyyMMdd text and separated forms. Every Calendar comes from
 * Calendar.getInstance(), so results follow the device's default time zone. The three add methods
 * share the private add helper, and getExpireTime builds on getStartOfDay.
 */
package com.evtanix.ifind.tool.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的加减与格式转换。
 */
public class CalendarUtil {


    private CalendarUtil() {
    }

    /**
     * date 加上 days 天（可为负），按 format 输出
     */
    public static String addDays(Date date, int days, String format) {
        return add(date, Calendar.DAY_OF_MONTH, days, format);
    }

    /**
     * date 加上 months 个月（可为负），按 format 输出
     */
    public static String addMonths(Date date, int months, String format) {
        // Calendar.add pins the day to the target month's last day when it would overflow, so
        // adding one month to the 31st lands on the 30th when the next month has 30 days.
        return add(date, Calendar.MONTH, months, format);
    }

    /**
     * Delegates to addMonths with the same arguments; getMonthDateStr below does the same.
     */
    public static String addMonth(Date date, int months, String format) {
        return addMonths(date, months, format);
    }

    public static String getMonthDateStr(Date date, int months, String format) {
        return addMonths(date, months, format);
    }

    /**
     * date 加上 years 年（可为负），按 format 输出
     */
    public static String addYears(Date date, int years, String format) {
        return add(date, Calendar.YEAR, years, format);
    }

    public static String getYearDateStr(Date date, int years, String format) {
        return addYears(date, years, format);
    }

    /**
     * 某年某月（1~12）的天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // month is 1 to 12 here but Calendar months start at 0; clear() above zeroes leftover time
        // fields first. Month 2 of a leap year gives 29, month 4 gives 30.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * time 所在那天 0 点的时间戳
     */
    public static long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天缓存的过期时间：time 所在那天结束（次日 0 点）
     */
    public static long getExpireTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartOfDay(time));
        // Adding one calendar day rather than 86,400,000 ms keeps the result on the next local
        // midnight even when a daylight-saving change makes the day 23 or 25 hours long.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * "20240102" 转成 "2024" + separator + "01" + separator + "02"；不是 8 位数字的原样返回
     */
    public static String formatDate(String date, String separator) {
        if (date == null || !date.matches("\\d{8}")) {
            return date;
        }
        return date.substring(0, 4) + separator + date.substring(4, 6) + separator + date.substring(6);
    }

    /**
     * 去掉日期中的分隔符，如 "2024-01-02" 转成 "20240102"
     */
    public static String toPlainDate(String date) {
        if (date == null) {
            return null;
        }
        // Every non-digit is removed and nothing is padded, so "12/3/4" becomes "1234".
        return date.replaceAll("[^0-9]", "");
    }

    private static String add(Date date, int field, int amount, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        // A new formatter is built on each call, so none is shared between threads; an invalid
        // pattern makes SimpleDateFormat throw IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }
}
