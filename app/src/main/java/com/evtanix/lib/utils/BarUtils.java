package com.evtanix.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The status and navigation bar sizes that ScreenUtils takes off the window's height; the bar
 * queries hand on to utilcode's BarUtils.
 */
public final class BarUtils {

    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Height of the navigation bar shown on the activity, 0 when it is hidden or there is no
     * activity.
     */
    public static int getBarHeight(Context context, Activity activity) {
        if (activity == null || !com.blankj.utilcode.util.BarUtils.isNavBarVisible(activity)) {
            return 0;
        }
        return com.blankj.utilcode.util.BarUtils.getNavBarHeight();
    }

    /**
     * {@link #getBarHeight(Context, Activity)} of the top activity.
     */
    public static int getCurrentBarHeight() {
        Activity activity = ActivityUtils.getTopActivity();
        return getBarHeight(activity, activity);
    }

    public static boolean isStatusBarVisible(Activity activity) {
        return com.blankj.utilcode.util.BarUtils.isStatusBarVisible(activity);
    }

    public static int getStatusBarHeight() {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }
}
