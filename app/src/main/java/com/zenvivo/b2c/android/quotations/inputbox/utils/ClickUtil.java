/*
 * Debounces clicks with one static timestamp shared by every caller of both checks, so a click
 * anywhere counts against the next one.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

/**
 * 防止高频操作导致的误点击
 */
public class ClickUtil {

    private ClickUtil() {
    }

    // 两次点击按钮之间的点击间隔不能少于300毫秒
    public final static long CLICK_INTERVAL_MS = 300;

    public static long lastClickTime;

    public static boolean isFastClickWithin(int interval) {
        long time = System.currentTimeMillis();
        // Example with interval 300: the last accepted click was at 1000 and a click comes at
        // 1200, a gap of 200, so it is fast and lastClickTime stays 1000. A click at 1350 has a
        // gap of 350 and is accepted. A negative gap, after the clock moved back, is also
        // accepted.
        boolean flag = time - lastClickTime < interval && time - lastClickTime >= 0;
        if (!flag) {
            lastClickTime = time;
        }
        return flag;
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < CLICK_INTERVAL_MS && time - lastClickTime >= 0;
        if (!flag) {
            lastClickTime = time;
        }
        return flag;
    }

    public static void resetLastClickTime(){
        lastClickTime = 0L;
    }

}
