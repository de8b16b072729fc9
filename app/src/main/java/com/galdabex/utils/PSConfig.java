package com.galdabex.utils;

/**
 * 投屏(projection screen)模式的开关。
 * The app's pages read these flags to switch to their projection-screen layouts and colours.
 * Nothing in this app turns projection on, so every flag stays false.
 */
public class PSConfig {

    /**
     * 是否处于投屏模式
     */
    public static boolean isProjectionMode = false;
    public static boolean isProjection = false;
    public static boolean isPsMode = false;
    public static boolean PS_MODE = false;
    public static boolean g = false;

    /**
     * 是否正在投屏
     */
    public static boolean isProjecting = false;
    public static boolean isScreenProjecting = false;

    /**
     * 是否为投屏(大屏)版本
     */
    public static boolean isGaldaBex = false;
    public static boolean isLargeScreen = false;

    /**
     * 投屏时是否停留在投屏页面
     */
    public static boolean stayPSView = false;

    public static boolean isIsUsing() {
        return isProjecting;
    }
}
