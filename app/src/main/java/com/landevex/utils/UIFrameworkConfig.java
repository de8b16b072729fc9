/*
 * Static helpers (the private constructor stops instances) that expose the parent library's
 * screen, window, status bar, navigation bar and title bar measurements under the names the app's
 * pages call. They also classify the device from its Configuration. Most methods pass straight
 * through to a parent method. getLayoutHeight and getCachedLayoutHeight share the static
 * cachedLayoutHeight: the first writes it and the second reads it, recomputing when asked to or
 * when the value is not positive.
 */
package com.landevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

/**
 * 应用层框架配置：在hexinuilib的UIFrameworkConfig之上，补充页面用到的窗口尺寸、标题栏与设备类型判断
 */
public class UIFrameworkConfig extends com.evtanix.hexinuilib.util.UIFrameworkConfig {

    /**
     * 最短边不小于600dp的设备按平板处理
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * 最短边不小于320dp时分时K线下方留出成交量图
     */
    private static final int VOLUME_SMALLEST_WIDTH_DP = 320;

    /**
     * getLayoutHeight最近一次得到的底部布局高度，0表示尚未计算
     */
    private static int cachedLayoutHeight = 0;

    private UIFrameworkConfig() {
    }

    /**
     * 记录当前窗口宽度，分屏或平行视界下以此代替屏幕宽度
     */
    public static void setScreenWidth(int width) {
        setCachedWidth(width);
    }

    /**
     * 应用窗口宽度：记录过窗口宽度时用记录值，否则为屏幕宽度
     */
    public static int getHexinScreenWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * 库中屏幕宽度，不受setScreenWidth记录值影响
     */
    public static int getScreenWidthFromLib(Context context) {
        return getRawScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getDisplayHeightFromLib(Activity activity) {
        return getScreenHeight(activity);
    }

    public static DisplayMetrics getDisplayMetrics3(Context context) {
        // Always passes false as the second argument of the parent's getDisplayMetrics4.
        return getDisplayMetrics4(context, false);
    }

    /**
     * 包含状态栏的全屏高度，非Activity时为屏幕高度
     */
    public static int getFullScreenHeight(Context context) {
        // A null context also fails this instanceof test, so it falls through to
        // getScreenHeight(null).
        if (context instanceof Activity) {
            return getRealScreenHeight((Activity) context);
        }
        return getScreenHeight(context);
    }

    /**
     * 页面可用到的底部位置，即包含状态栏的窗口高度，非Activity时为屏幕高度
     */
    public static int getActivityBottomHeight(Context context) {
        if (context instanceof Activity) {
            return getWindowHeight((Activity) context, true);
        }
        return getScreenHeight(context);
    }

    public static int getStatusBarHeightForActivity(Context context, Activity activity) {
        return getStatusBarHeightCompat(context, activity);
    }

    /**
     * 底部导航栏占用的布局高度，并记下供getCachedLayoutHeight使用
     *
     * @param isScreenLandScape 是否横屏
     */
    public static int getLayoutHeight(Activity activity, boolean isScreenLandScape) {
        // A null activity returns 0 and leaves the cached value as it was.
        if (activity == null) {
            return 0;
        }
        // A result of 0 is stored too, and getCachedLayoutHeight treats 0 as not yet computed, so
        // on a device with no navigation bar every cached call computes again.
        cachedLayoutHeight = getNavBarHeight(activity, isScreenLandScape);
        return cachedLayoutHeight;
    }

    /**
     * 最近一次计算的底部布局高度；refresh为true或尚未计算时重新计算
     */
    public static int getCachedLayoutHeight(Activity activity, boolean isScreenLandScape, boolean refresh) {
        // Once a positive height is cached, isScreenLandScape is ignored. For example, a portrait
        // height of 126 is returned again after rotation unless refresh is true.
        if (refresh || cachedLayoutHeight <= 0) {
            return getLayoutHeight(activity, isScreenLandScape);
        }
        return cachedLayoutHeight;
    }

    public static int getTitleBarHeight() {
        // Measures against the application context from HXCommonContext rather than an Activity.
        return getTitleBarHeightForContext(HXCommonContext.getAppContext());
    }

    public static int getTitleBarHeightForContext(Context context) {
        return getTitleBarHeight(context);
    }

    /**
     * 内容区相对状态栏底部的偏移，即标题栏高度
     */
    public static int getTopOffset(Context context) {
        return getTitleBarHeightForContext(context);
    }

    /**
     * 弹窗按屏幕坐标定位时是否需扣除状态栏：页面沉浸在透明状态栏下时窗口与屏幕坐标一致，不需扣除
     */
    public static boolean isStatusBarOffsetEnabled() {
        // True only on API levels below 19 (KITKAT).
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTablet(Context context) {
        // A null context gives false instead of an exception. A smallest width of 411dp is not a
        // tablet; 800dp is.
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    public static boolean isPadType(Context context) {
        return isTablet(context);
    }

    /**
     * 平板上分时K线的光标使用配置的宽度
     */
    public static boolean useCustomCursorWidth(Context context) {
        return isTablet(context);
    }

    public static boolean isPortrait(Context context) {
        // False for a null context and for any orientation other than portrait, such as landscape
        // or undefined.
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isShowVolume(Context context) {
        // A device whose smallest width is 360dp shows the volume chart; one at 300dp does not. A
        // null context gives false.
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= VOLUME_SMALLEST_WIDTH_DP;
    }
}
