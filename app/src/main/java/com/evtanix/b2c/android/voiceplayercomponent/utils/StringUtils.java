package com.evtanix.b2c.android.voiceplayercomponent.utils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Locale;

@SuppressWarnings({"unused"})
public class StringUtils {

    /**
     * 获取匹配资源文件中的String
     * @param strId 资源文件中string id
     * @param args 格式化string中需arg{i}参数 可以动态设置传参
     * @return 格式化后的string
     */
    @NonNull
    public static String getFormattedString(@StringRes int strId, Object... args) {
        return format(ResUtils.getString(strId), args);
    }

    /**
     * 格式化字符串
     * @param str str
     * @param args 格式化str中arg{i}参数
     * @return 格式化后的字符串
     */
    public static String format(final String str, Object... args) {
        // Null arguments are replaced in place with empty strings, which also changes the caller's
        // array.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
        }
        // A fixed locale keeps number formatting independent of the device language.
        return String.format(Locale.CHINA, str, args);
    }

    /**
     * null to ""
     *
     * @param str 被判断字符串
     * @return "" if is null, or origin str
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
