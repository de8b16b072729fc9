/*
 * Formats epoch milliseconds with the given pattern, using Locale.CHINA and the device's default
 * time zone. Negative input returns an empty string, while 0 still formats the epoch.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 默认时间格式
     */
    public static final String DEFAULT_PATTERN = "yy-MM-dd HH:mm:ss";

    /**
     * 转换时间为指定格式
     *
     * @param patten 需要转换的格式
     */
    public static String formatTime(long time, String patten) {
        if (time < 0) {
            return "";
        }

        String pattern = patten;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(time));
    }
}
