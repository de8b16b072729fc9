/*
 * Turns epoch timestamps and millisecond durations into display strings: relative labels, fixed
 * date patterns, clock-style durations and position/length ranges, plus a same-calendar-day test.
 * formatRelativeTime falls back to formatTime for anything a day or more old, and formatRange
 * builds on formatDuration. Date fields come from Calendar and SimpleDateFormat in the default
 * time zone. Every formatter is created per call, so none is shared between threads.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description: 时间格式化工具类
 */
public final class TimeFormatUtils {

    public static final long SECOND_MILLIS = 1000;

    public static final long MINUTE_MILLIS = 60 * 1000;

    public static final long HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * 24 * 60 * 60 * 1000 is evaluated in int as 86,400,000, which fits before widening to long.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Digit count at or below which formatRelativeTime treats a timestamp as seconds.
     */
    public static final long TIMESTAMP_SECONDS_LENGTH = 10;

    private static final int RETRY_COUNT = 3;
    private static final String DATE_PATTERN = "yyyyMMdd";

    private TimeFormatUtils() {
    }

    /**
     * 获得指定时间的格式化相对时间表示.
     *
     * @param timeMillis 目标时间
     * @param currentTimeMillis 当前时间
     * @return 相对时间
     */
    @NonNull
    public static String formatRelativeTime(long timeMillis, long currentTimeMillis) {
        String timestamp = "";

        // 判断误差
        if (String.valueOf(timeMillis).length() <= TIMESTAMP_SECONDS_LENGTH) {
            timeMillis *= 1000;
        }

        // 判断误差
        if (String.valueOf(currentTimeMillis).length() <= TIMESTAMP_SECONDS_LENGTH) {
            currentTimeMillis *= 1000;
        }

        // A zero current time, still zero after scaling, means use the clock now.
        if (currentTimeMillis == 0) {
            currentTimeMillis = System.currentTimeMillis();
        }

        // Unset or future target times yield the empty string rather than a negative label.
        if (timeMillis == 0 || currentTimeMillis < timeMillis) {
            return timestamp;
        }

        long delta = currentTimeMillis - timeMillis;
        Calendar timeDate = Calendar.getInstance();
        timeDate.setTimeInMillis(timeMillis);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(currentTimeMillis);

        // Buckets by elapsed time: up to 3 minutes gets the fixed label, under an hour shows whole
        // minutes (e.g. 45), and under 24 hours shows whole hours, so 150 minutes shows as 2.
        if (delta < TimeFormatUtils.DAY_MILLIS) {
            if (delta <= 3 * MINUTE_MILLIS) {
                timestamp = "刚刚";
            } else if (delta < TimeFormatUtils.HOUR_MILLIS) {
                timestamp = (int) (delta / MINUTE_MILLIS) + "分钟前";
            } else {
                timestamp = (int) (delta / HOUR_MILLIS) + "小时前";
            }
        } else {
            // 是否昨天
            if (timeDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                    && timeDate.get(Calendar.DAY_OF_YEAR) + 1 == currentDate.get(Calendar.DAY_OF_YEAR)) {
                timestamp = formatTime(timeMillis, "昨天 HH:mm");
            } else {
                // 是否同一年
                if (timeDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                    timestamp = formatTime(timeMillis, "MM月dd日");
                } else {
                    timestamp = formatTime(timeMillis, "yyyy年MM月dd日");
                }
            }
        }
        return timestamp;
    }

    /**
     * 将时间戳格式化为指定格式时间.
     *
     * @param timeMillis 目标时间
     * @param format 格式化样式
     * @return 指定样式的时间
     */
    @NonNull
    public static String formatTime(long timeMillis, String format) {
        // A fresh SimpleDateFormat per call; format accepts the long as a Number and treats it as
        // epoch millis.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(timeMillis);
    }

    /**
     * 格式化毫秒时长为00:00的形式.
     *
     * @param milliseconds 毫秒
     * @return 00:00的形式时长
     */
    @NonNull
    public static String formatDuration(long milliseconds) {
        if (milliseconds <= 0) {
            return "00:00";
        }

        // Each field is the remainder below the next unit: 3,725,000 ms gives 5 s, 2 min and 1 h,
        // printing 1:02:05. Whole days are dropped, so 25 hours prints 1:00:00.
        long seconds = milliseconds % MINUTE_MILLIS / 1000;
        long minutes = milliseconds % HOUR_MILLIS / MINUTE_MILLIS;
        long hours = milliseconds % DAY_MILLIS / HOUR_MILLIS;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        }
    }

    @NonNull
    public static String formatRange(long currentPositionMs, long maxPositionMs) {
        // Current position is clamped to the maximum, so 70,000 against 60,000 prints 01:00/01:00.
        return formatDuration(Math.min(currentPositionMs, maxPositionMs))
                + "/" + formatDuration(maxPositionMs);
    }

    /**
     * 查询timeMillis是什么时间，是否与当前时间是同一天.
     *
     * @param timeMillis 需要比较的时间
     * @param currentTimeMillis 当前时间时间戳
     * @return 同一天返回true
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDay(long timeMillis, long currentTimeMillis) {
        // Unlike formatRelativeTime, no seconds scaling is done here; both values must be millis,
        // and 0 means now.
        if (currentTimeMillis == 0) {
            currentTimeMillis = System.currentTimeMillis();
        }

        Date currentTimeDate = new Date(currentTimeMillis);
        Date timeDate = new Date(timeMillis);

        // Same day means identical yyyyMMdd strings in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        sdf.setLenient(false);
        String currentDateTimeStr = sdf.format(currentTimeDate);
        String targetTimeStr = sdf.format(timeDate);
        return targetTimeStr.equals(currentDateTimeStr);
    }
}
