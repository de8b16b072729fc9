package com.evtanix.hexinuilib.component.switchbutton;

import android.graphics.Color;

/**
 * 颜色字符串转换
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * "#RRGGBB"或"#AARRGGBB"转为颜色值
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Colour text for a hex colour value (Integer.toHexString of an ARGB int, so leading zeros may
     * be missing): "#" and eight hex digits, alpha first, the form parseColor reads back.
     */
    public static String convertColorToRgba(String hexColor) {
        StringBuilder digits = new StringBuilder(hexColor == null ? "" : hexColor);
        while (digits.length() < 8) {
            digits.insert(0, '0');
        }
        return "#" + digits;
    }

    /**
     * 同 parseColor；无法解析时为 defaultColor
     */
    public static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
