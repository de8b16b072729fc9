package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.app.Activity;

/**
 * Status bar helpers of the voice player pages; the height comes from utilcode's BarUtils.
 */
public class BarUtils {

    private BarUtils() {
    }

    /**
     * Height of the status bar in px; the pages pad their action bars by it.
     */
    public static int getStatusBarHeight(Activity activity) {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }
}
