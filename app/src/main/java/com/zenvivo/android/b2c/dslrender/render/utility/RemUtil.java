/*
 * Converts between rem, measured against a design width, and pixels, scaling by the ratio of
 * screen width to design width.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import android.content.res.Resources;

/**
 * description:rem 与 px转换工具类
 */
public class RemUtil {
    // 设计图DesignWidth
    public static float designWidth = 750f;
    /**
     * This is read once when the class loads. With a width of 1080 and a design width of 750,
     * remToPx(100) gives 144.
     */
    private static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * 将px值转换为rem值，保证尺寸大小不变
     */
    public static float pxToRem(float pxValue) {
        //px / （当前设备屏幕宽度 / 设计图宽度）
        return (pxValue / (screenWidth / designWidth));
    }

    /**
     * 将rem值转换为px值，保证尺寸大小不变
     */
    public static float remToPx(float rem) {
        //rem * （当前设备屏幕宽度 / 设计图宽度）
        return rem * (screenWidth / designWidth);
    }
}
