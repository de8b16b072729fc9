/*
 * Converts loosely formatted text to numbers, returning a default instead of throwing. Every
 * conversion except exact integer longs goes through parseNumber, which accepts percent and
 * per-mille suffixes before the double is cast down.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MathUtils {

    public static boolean isFloatEqual(float a, float b) {
        // BigDecimal compareTo ignores scale, so 1.0 and 1.00 compare equal. NaN or infinite
        // inputs make valueOf throw NumberFormatException.
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) == 0;
    }

    public static double toDouble(String text) {
        return toDoubleOrDefault(text, 0.0);
    }

    public static double toDoubleOrDefault(String text, double defaultVal) {
        return parseNumber(text, defaultVal);
    }

    public static float toFloat(String text) {
        return toFloatOrDefault(text, 0F);
    }

    public static float toFloatOrDefault(String text, float defaultVal) {
        return (float) parseNumber(text, defaultVal);
    }

    public static int toInt(String text) {
        return toIntOrDefault(text, 0);
    }

    public static int toIntOrDefault(String text, int defaultVal) {
        // The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
        return (int) parseNumber(text, defaultVal);
    }

    public static long toLong(String text) {
        return toLongOrDefault(text, 0L);
    }

    public static long toLongOrDefault(String text, long defaultVal) {
        // Plain integer strings are parsed exactly, avoiding the precision lost by going through a
        // double. A digit string outside the long range falls back to the default.
        if (text != null && text.trim().matches("[+-]?\\d+")) {
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return defaultVal;
            }
        }
        return (long) parseNumber(text, defaultVal);
    }

    private static double parseNumber(String text, double defaultVal) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            return defaultVal;
        }
        String value = String.valueOf(text).trim();
        if (value.startsWith(".")) {
            value = "0".concat(value);
        }
        double ratio = 1;
        // Each trailing % scales the value by 0.01 and each ‰ by 0.001, so "12.5%" yields 0.125. %
        // signs are only stripped while they are the outermost suffix.
        while (value.endsWith("%")) {
            ratio *= 0.01;
            value = value.substring(0, value.length() - 1);
        }
        while (value.endsWith("‰")) {
            ratio *= 0.001;
            value = value.substring(0, value.length() - 1);
        }
        double val;
        try {
            val = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVal;
        }
        return val * ratio;
    }
}
