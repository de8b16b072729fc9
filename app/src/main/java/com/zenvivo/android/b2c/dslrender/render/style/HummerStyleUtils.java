/*
 * Turns style values into pixels or plain numbers. Numbers and bare or dp strings are scaled by
 * the system display density, px strings are taken as they are, and rem or hm strings go through
 * RemUtil. Input that cannot be parsed gives 0 or the given default instead of throwing.
 */
package com.zenvivo.android.b2c.dslrender.render.style;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zenvivo.android.b2c.dslrender.render.utility.RemUtil;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils;

/**
 * 样式尺寸转换：数值按 dp，"px" 结尾按像素，"rem"/"hm" 结尾按设计稿宽度换算
 */
public class HummerStyleUtils {

    private HummerStyleUtils() {
    }

    /**
     * 尺寸值转为像素（toPx 为 false 时只取出数值）；无法解析时为 0
     */
    public static float h(Object value, boolean toPx) {
        // A Number is taken as dp, so 10 becomes 10 × density.
        if (value instanceof Number) {
            float number = ((Number) value).floatValue();
            return toPx ? toPx(number) : number;
        }
        if (value == null) {
            return 0;
        }
        String text = value.toString().trim().toLowerCase();
        if (!toPx) {
            // Strips a trailing unit, so "12px" gives 12 and "50%" gives 50. The text is
            // lowercased first, so "12PX" works as well.
            return toFloat(text.replaceAll("[a-z%]+$", ""), 0);
        }
        return toPx(text);
    }

    /**
     * 颜色样式值转为颜色：数值原样取 int，字符串按 YogaAttrUtils.parseColor 解析；null 时为 null
     */
    public static Object convertColor(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            // A numeric colour is used directly as its int value.
            return ((Number) value).intValue();
        }
        return YogaAttrUtils.parseColor(value.toString());
    }

    /**
     * dp 值转像素
     */
    public static float toPx(float dp) {
        // Uses system resources, so the density is that of the default display rather than of any
        // given context.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toPx(int dp) {
        return toPx((float) dp);
    }

    /**
     * 带单位的尺寸字符串转像素
     */
    public static float toPx(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        String text = size.trim().toLowerCase();
        if (text.endsWith("px")) {
            // "12px" gives 12, with no density scaling.
            return toFloat(text.substring(0, text.length() - 2), 0);
        }
        if (text.endsWith("rem")) {
            return RemUtil.remToPx(toFloat(text.substring(0, text.length() - 3), 0));
        }
        // hm is converted exactly like rem.
        if (text.endsWith("hm")) {
            return RemUtil.remToPx(toFloat(text.substring(0, text.length() - 2), 0));
        }
        if (text.endsWith("dp")) {
            text = text.substring(0, text.length() - 2);
        }
        // Handles bare numbers and dp values: "8dp" at density 2 gives 16, and text that cannot be
        // parsed gives 0.
        return toPx(toFloat(text, 0));
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // null becomes the text "null", which fails to parse and returns the default.
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // The value is parsed as a float and then truncated, so "3.9" gives 3 and "-3.9" gives
            // -3.
            return (int) Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
