/*
 * Turns a millisecond timestamp into a chat label chosen by how many calendar days it lies before
 * now, in the device's default time zone and locale. formatChatTime always appends the clock,
 * while formatTime shows only the date part for days other than today. Both rely on dayDistance,
 * which compares midnights.
 */
package com.evtanix.android.component.supercall.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间格式化：按与当前时间的远近，今天只显示时分，昨天加“昨天”，今年显示月日，更早显示年月日。
 * 时间均为毫秒。
 */
public class DateFormatUtils {

    private static final String YESTERDAY = "昨天";

    private DateFormatUtils() {
    }

    /**
     * 聊天页的时间分隔：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     */
    public static String formatChatTime(long time) {
        String clock = format("HH:mm", time);
        switch (dayDistance(time)) {
            case 0:
                return clock;
            case 1:
                return YESTERDAY + " " + clock;
            default:
                // Future times also land here, because dayDistance returns -1 for them.
                return (isThisYear(time) ? format("MM-dd", time) : format("yyyy-MM-dd", time)) + " " + clock;
        }
    }

    /**
     * 会话列表的时间：今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"。
     */
    public static String formatTime(long time) {
        switch (dayDistance(time)) {
            case 0:
                return format("HH:mm", time);
            case 1:
                return YESTERDAY;
            default:
                return isThisYear(time) ? format("MM-dd", time) : format("yyyy-MM-dd", time);
        }
    }

    /**
     * 与今天相差的自然日数：0 为今天，1 为昨天，其余（含将来的时间）为 -1。
     */
    private static int dayDistance(long time) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(time);
        if (day.equals(today)) {
            return 0;
        }
        // Calendar.add rolls across month ends, so 1 March at midnight becomes the last day of
        // February before the comparison.
        today.add(Calendar.DAY_OF_MONTH, -1);
        return day.equals(today) ? 1 : -1;
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Only the year field is compared, so 31 December seen on 2 January gets the full
        // yyyy-MM-dd form.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String format(String pattern, long time) {
        // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
