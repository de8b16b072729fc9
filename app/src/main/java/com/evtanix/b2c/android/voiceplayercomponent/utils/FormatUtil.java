/*
 * Turns timestamps into relative-time labels and counts into short strings that use the
 * ten-thousand unit. formatRelativeTime first normalises seconds to milliseconds. It then compares
 * calendar strings from DateUtil.formatTime to choose between today, yesterday, the same year and
 * older dates, and uses the raw millisecond difference only within today. Labels come from string
 * resources through ResUtils, which InitUtils.initialize hands the application context.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.text.TextUtils;

import com.evtanix.b2c.android.voiceplayercomponent.R;

/**
 * 格式化工具类
 * 提供常用的格式化功能，如相对时间格式化和数字格式化
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * 时间戳转换因子，用于判断时间戳是秒级还是毫秒级
     * 用于区分Unix时间戳（秒）和毫秒时间戳的阈值
     */
    private static final int TIMESTAMP_FACTOR = 2;

    /**
     * 万单位阈值，用于数字格式化
     */
    private static final float WAN_THRESHOLD = 10000.0f;

    /**
     * 毫秒到秒的转换系数
     */
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * 毫秒到分钟的转换系数
     */
    private static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    /**
     * 毫秒到小时的转换系数
     */
    private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /**
     * 毫秒到天的转换系数
     */
    private static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * 格式化相对时间显示
     * 将时间戳转换为人类可读的相对时间，如"刚刚"、"5分钟前"、"2小时前"等
     *
     * @param timestamp 时间戳（支持秒级和毫秒级）
     * @return 格式化后的相对时间字符串
     */
    public static String formatRelativeTime(final long timestamp) {
        // 处理空时间戳
        if (timestamp <= 0) {
            // Zero and negative values return an empty string before any unit detection.
            return "";
        }

        // 兼容处理秒级和毫秒级时间戳
        // 如果时间戳乘以1000后不超过当前时间的两倍，则认为是秒级时间戳，转换为毫秒
        final long fixedTimestamp = timestamp * MILLIS_PER_SECOND > System.currentTimeMillis() * TIMESTAMP_FACTOR
                ? timestamp
                : timestamp * MILLIS_PER_SECOND;

        // 计算时间差（毫秒）
        final long diffMillis = System.currentTimeMillis() - fixedTimestamp;

        // 获取日期字符串，用于判断是否是同一天
        final String dateStr = DateUtil.formatTime(fixedTimestamp, "yyyyMMdd");
        // Both dates use the yyyyMMdd form, so equal strings mean the same calendar day in the
        // device time zone. With now near 1.7e12 ms, fixedTimestamp scales a seconds value of
        // 1.7e9 by 1000, because 1.7e12 is not above twice now (3.4e12). A millisecond value of
        // 1.7e12 becomes 1.7e15 when multiplied, so it is kept as is.
        final String currentDateStr = DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");

        // 判断是否为当天
        final boolean isToday = TextUtils.equals(dateStr, currentDateStr);
        // Within today the raw difference picks the unit. A timestamp later today gives a negative
        // difference and lands in the first branch.
        if (isToday) {
            // 当天的时间差格式化
            if (diffMillis < MILLIS_PER_MINUTE) {
                // 不到1分钟
                return ResUtils.getString(R.string.voice_text_gang_gang);
            } else if (diffMillis < MILLIS_PER_HOUR) {
                // 不到1小时，显示分钟
                final int minutes = (int) (diffMillis / MILLIS_PER_MINUTE);
                return String.format(ResUtils.getString(R.string.voice_format_minute_ago), minutes);
            } else {
                // 超过1小时，显示小时
                final int hours = (int) (diffMillis / MILLIS_PER_HOUR);
                // Integer division truncates: 2.5 hours, which is 9,000,000 ms, shows as 2.
                return String.format(ResUtils.getString(R.string.voice_format_hour_ago), hours);
            }
        } else {
            // 判断是否为昨天
            final long yesterdayMillis = System.currentTimeMillis() - MILLIS_PER_DAY;
            // Subtracting 24 hours and comparing dates makes any time on the previous calendar day
            // count as yesterday. For example, 23:50 yesterday seen at 00:05 today gets the
            // yesterday label, not a minutes-ago label.
            final String yesterdayDateStr = DateUtil.formatTime(yesterdayMillis, "yyyyMMdd");
            final boolean isYesterday = TextUtils.equals(dateStr, yesterdayDateStr);

            if (isYesterday) {
                // 昨天，显示昨天前缀加"HH:mm"
                return ResUtils.getString(R.string.voice_format_last_day)
                        + DateUtil.formatTime(fixedTimestamp, "HH:mm");
            } else {
                // 其他日期
                // 判断是否为当年
                final boolean isSameYear = TextUtils.equals(
                        DateUtil.formatTime(fixedTimestamp, "yyyy"),
                        DateUtil.formatTime(System.currentTimeMillis(), "yyyy")
                );

                if (isSameYear) {
                    // 同年，显示"MM-dd HH:mm"
                    return DateUtil.formatTime(fixedTimestamp, "MM-dd HH:mm");
                } else {
                    // 跨年，显示"yyyy-MM-dd HH:mm"
                    return DateUtil.formatTime(fixedTimestamp, "yyyy-MM-dd HH:mm");
                }
            }
        }
    }

    /**
     * 数量格式化为中文单位
     * 将数字转换为带中文单位（如万）的形式
     *
     * @param count 数量
     * @return 格式化后的字符串
     */
    public static String formatCount(int count) {
        // 处理负数输入
        int safeCount = count < 0 ? 0 : count;

        // Negative counts were clamped to 0. 9999 prints as is, while 12345 passes 1.2345f to the
        // voice_format_x_wan pattern, which decides the shown precision.
        if (safeCount < WAN_THRESHOLD) {
            return String.valueOf(safeCount);
        } else {
            return String.format(
                    ResUtils.getString(R.string.voice_format_x_wan),
                    safeCount / WAN_THRESHOLD
            );
        }
    }

    /**
     * 格式化播放次数显示
     *
     * @param playCount 播放次数
     * @return 格式化后的播放次数字符串
     */
    public static String formatPlayCount(final int playCount) {
        // Unlike formatCount, negative values are not clamped and take the %d branch. 25000 passes
        // 2.5f into the pattern made by joining voice_format_x_wan and voice_format_play_counts.
        if (playCount < WAN_THRESHOLD) {
            // 小于一万，显示完整数字+播放次数后缀
            return String.format("%d" + ResUtils.getString(R.string.voice_format_play_counts), playCount);
        } else {
            // 大于一万，使用"万"作为单位
            return String.format(
                    ResUtils.getString(R.string.voice_format_x_wan)
                            + ResUtils.getString(R.string.voice_format_play_counts),
                    playCount / WAN_THRESHOLD
            );
        }
    }


}
