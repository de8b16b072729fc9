/*
 * Debounces clicks with a single static timestamp that all callers in the process share.
 */
package com.evtanix.ifind.tool.util;

public class HxClickManager {

    public static final int SHORT_CLICK_INTERVAL = 500;

    public static final int CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    public static boolean isRapidClick(){
        return isRapidClickWithin(CLICK_INTERVAL);
    }

    /**
     * 距上次调用已超过timeSpace毫秒时返回true，否则返回false
     */
    public static boolean isRapidClickWithin(int timeSpace) {
        long time = System.currentTimeMillis();
        boolean clickAllowed = true;
        if (time - lastClickTime < timeSpace) {
            clickAllowed = false;
        }
        // The timestamp is updated even when a click is rejected, so taps every 600 ms against a
        // 1000 ms window are all rejected after the first.
        lastClickTime = time;
        return clickAllowed;
    }

}
