package com.galdabex.utils;

import android.graphics.Color;

import com.galdabex.PSConstants;

/**
 * 投屏工具类: projection state and the colours text and lines take on the projection screen.
 */
public class PSUtils {

    public static boolean isProjecting() {
        return PSConfig.isProjecting;
    }

    public static boolean isProjectionMode() {
        return PSConfig.isProjectionMode;
    }

    public static boolean isGaldaBex() {
        return PSConfig.isGaldaBex;
    }

    /**
     * 把涨跌等颜色换成投屏屏幕上的颜色: red tones to COLOR_RED, green tones to COLOR_GREEN,
     * yellow and orange tones to COLOR_YELLOW / COLOR_ORANGE, blue tones to COLOR_BLUE, greys to
     * COLOR_GRAY. Colours are kept as they are when not projecting.
     */
    public static int convertColor(int color) {
        if (!PSConfig.isProjecting && !PSConfig.isProjectionMode) {
            return color;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[1] < 0.15f) {
            return PSConstants.COLOR_GRAY;
        }
        float hue = hsv[0];
        if (hue < 20 || hue >= 330) {
            return PSConstants.COLOR_RED;
        } else if (hue < 45) {
            return PSConstants.COLOR_ORANGE;
        } else if (hue < 70) {
            return PSConstants.COLOR_YELLOW;
        } else if (hue < 170) {
            return PSConstants.COLOR_GREEN;
        } else if (hue < 260) {
            return PSConstants.COLOR_BLUE;
        }
        return color;
    }

    public static int toProjectionColor(int color) {
        return convertColor(color);
    }

    public static int getPSTextColor(int color) {
        return convertColor(color);
    }
}
