package com.zenvivo.android.b2c.falcon.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 处理颜色的格式
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * 如果解析出错, 返回 default 值
     *
     * @param colorString 颜色字符串
     */
    public static int parseColor(String colorString) {
        // Falls back to fully transparent when the string is empty or cannot be parsed.
        return parseColorWithDefault(colorString, Color.TRANSPARENT);
    }

    /**
     * 如果解析出错, 返回 default 值
     *
     * @param colorString  颜色字符串, 支持 #RGB 简写
     * @param defaultColor 默认颜色
     */
    public static int parseColorWithDefault(String colorString, int defaultColor) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }

        // A four-character "#RGB" is widened by doubling each digit, so "#f0a" becomes "#ff00aa".
        // The widened string is parsed by the try below, so an invalid digit such as "#xyz" returns
        // the default.
        if (colorString.charAt(0) == '#' && colorString.length() == 4) {
            char ch1 = colorString.charAt(1);
            char ch2 = colorString.charAt(2);
            char ch3 = colorString.charAt(3);
            colorString = "#" + ch1 + ch1 + ch2 + ch2 + ch3 + ch3;
        }

        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }

}
