package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class MathUtils {

    /**
     * 将String转换为double
     *
     * @param str 原始字符串
     * @return 转换后的结果，解析失败则返回0
     */
    public static double toDouble(String str) {
        return toDoubleOrDefault(str, 0);
    }

    /**
     * 将String转换为double
     *
     * @param str          原始字符串
     * @param defaultValue 默认值
     * @return 转换后的结果, 解析失败则返回默认值
     */
    public static double toDoubleOrDefault(String str, double defaultValue) {
        return parseNumberWithUnits(str, defaultValue);
    }

    /**
     * 将String转换为float
     *
     * @param str 原始字符串
     * @return 转换后的结果，解析失败则返回0
     */
    public static float toFloat(String str) {
        return toFloatOrDefault(str, 0f);
    }

    /**
     * 将String转换为float
     *
     * @param str          原始字符串
     * @param defaultValue 默认值
     * @return 转换后的结果，解析失败则返回默认值
     */
    public static float toFloatOrDefault(String str, float defaultValue) {
        return (float) parseNumberWithUnits(str, (double) defaultValue);
    }

    /**
     * 将String转换为int
     *
     * @param str 原始字符串
     * @return 转换后的结果，解析失败则返回0
     */
    public static int toInt(String str) {
        return toIntOrDefault(str, 0);
    }

    /**
     * 将String转换为int
     *
     * @param str          原始字符串
     * @param defaultValue 默认值
     * @return 转换后的结果，解析失败则返回默认值
     */
    public static int toIntOrDefault(String str, int defaultValue) {
        return (int) parseNumberWithUnits(str, (double) defaultValue);
    }

    /**
     * 将String转换为long
     *
     * @param str 原始字符串
     * @return 转换后的结果，解析失败则返回0
     */
    public static long toLong(String str) {
        return toLongOrDefault(str, 0);
    }

    /**
     * 将String转换为long
     *
     * @param str          原始字符串
     * @param defaultValue 默认值
     * @return 转换后的结果，解析失败则返回默认值
     */
    public static long toLongOrDefault(String str, long defaultValue) {
        if (str != null && str.trim().matches("[+-]?\\d+")) {
            try {
                return Long.parseLong(str.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return (long) parseNumberWithUnits(str, (double) defaultValue);
    }

    private static double parseNumberWithUnits(String str, double defaultValue) {
        // The literal text "null" is treated like an empty value, as it may come from serialized
        // nulls.
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) {
            return defaultValue;
        }
        String rawNumber = String.valueOf(str).trim();
        // A leading dot gets a zero in front, so ".5" becomes "0.5".
        if (rawNumber.startsWith(".")) {
            rawNumber = "0" + rawNumber;
        }
        double ratio = 1;
        // Each trailing percent sign scales by 0.01, so "50%%" gives 0.005; suffixes are only
        // stripped from the end.
        while (rawNumber.endsWith("%")) {
            rawNumber = rawNumber.substring(0, rawNumber.length() - 1);
            ratio *= 0.01;
        }
        // Per-mille signs are stripped after percent signs, so "5‰%" parses but "5%‰" leaves a
        // percent sign and falls back to the default.
        while (rawNumber.endsWith("‰")) {
            rawNumber = rawNumber.substring(0, rawNumber.length() - 1);
            ratio *= 0.001;
        }
        try {
            // Any parse failure returns the default; for the int and long variants the double is
            // truncated toward zero, e.g. "12.9" gives 12.
            return Double.parseDouble(rawNumber) * ratio;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
