/*
 * Static helpers that read and change screen properties of the app's default display and of the
 * top activity: sizes, density, orientation, the full-screen flag, lock state, the screen-off
 * timeout and screenshots. Every method except the constructor and the four deprecated ones first
 * calls PatchProxy.proxy with changeQuickRedirect, and returns the proxy's result when isSupported
 * is true; only otherwise does its own body run. Application-wide values come through
 * Utils.getApp(), and activity-bound values come from a passed Activity or from
 * ActivityUtils.getTopActivity(). Two pieces of static state are shared: a lazily computed
 * tall-screen answer and a two-slot cache of real display sizes keyed by orientation.
 */
package com.evtanix.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 *     desc  : 屏幕相关工具类
 * </pre>
 */
public final class ScreenUtils {

    /**
     * Threshold for long side divided by short side in isTallScreen. A 1080x2400 display gives
     * 2.22 and counts as tall; a 1080x1920 display gives 1.78 and does not.
     */
    private static final float TALL_SCREEN_RATIO = 1.97f;

    /**
     * Handed to every PatchProxy.proxy call in this class. Nothing here assigns it, so any value
     * it holds is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Becomes true once isTallScreen has produced an answer, and is never reset. From then on the
     * cached tallScreen value is returned without measuring again.
     */
    private static volatile boolean tallScreenChecked;
    /**
     * Cached answer of isTallScreen. It is written before tallScreenChecked, so a thread that sees
     * the volatile flag as true also sees this value.
     */
    private static volatile boolean tallScreen;

    /**
     * Slot indices into cachedRealSizes. Any orientation other than portrait, including undefined,
     * selects slot 1.
     */
    private static final int PORTRAIT_INDEX  = 0;
    private static final int LANDSCAPE_INDEX = 1;

    // 按屏幕方向缓存的真实尺寸：0 竖屏，1 其他
    @NonNull
    private static volatile Point[] cachedRealSizes = new Point[2];

    /**
     * Throwing here keeps the class static-only, even when the constructor is reached through
     * reflection.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否是长屏幕手机
     *
     * @return 长边与短边之比不小于 1.97 时为 {@code true}
     */
    public static boolean isTallScreen() {
        // Patch hook used by every proxied method. The arguments (none here), changeQuickRedirect,
        // the method's constant and the return type go to the proxy. If the result reports
        // isSupported, its boxed result is unboxed and returned, and the measuring code below
        // never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104286, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The ratio uses the shorter and longer sides, so the cached answer does not depend on the
        // orientation in which it was first computed.
        if (tallScreenChecked) {
            return tallScreen;
        }
        // The flag is set after the measurement. On API below 21, or when there is no context or
        // WindowManager, the cached answer stays false for good.
        boolean tall = false;

        // Below API 21 the answer is fixed at false without touching the display. The flag is set
        // so later calls return at the cache check above.
        if (Build.VERSION.SDK_INT < 21) {
            tallScreenChecked = true;
            return false;
        }

        Context context = Utils.getApp();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display  display       = windowManager.getDefaultDisplay();
                Point    realSizePoint = new Point();
                // getRealSize gives the full display size without subtracting system decorations
                // such as the navigation bar. That makes the ratio a property of the panel, not of
                // the app window.
                display.getRealSize(realSizePoint);
                int  width   = realSizePoint.x;
                int  height  = realSizePoint.y;
                int  short_s = width < height ? width : height;
                int  long_s  = width < height ? height : width;
                // The float cast avoids integer division. In integer arithmetic 2400/1080 would be
                // 2, while here it is 2.22. If short_s were 0 the float division would give
                // Infinity, which passes the threshold.
                final float ratio    = long_s / (float) short_s;
                if (ratio >= ScreenUtils.TALL_SCREEN_RATIO) {
                    tall = true;
                }
            }
        }

        // The value is written before the flag, so a reader that sees tallScreenChecked as true
        // never reads a stale tallScreen.
        tallScreen = tall;
        tallScreenChecked = true;
        return tall;
    }

    /**
     * 判断是否为大屏手机：短边大于等于 720
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isLargeScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104292, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // These metrics come from the application resources, so they describe the app's display
        // area rather than the real panel. Taking the minimum makes the test independent of
        // orientation: 1080x2340 gives 1080 and is large; 720 itself counts; 480x854 does not.
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        if (dm != null) {
            int likelyPhoneWidth = Math.min(dm.widthPixels, dm.heightPixels);
            return likelyPhoneWidth >= 720;
        }
        return false;
    }

    /**
     * 判断屏幕是否全屏
     *
     * @param activity The activity.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isFullScreen(@NonNull final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104275, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the FLAG_FULLSCREEN bit of the window attributes is tested. Bars hidden by any
        // other means are not detected.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 获取是否开启横屏
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104278, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the application configuration, not an activity's. For ORIENTATION_UNDEFINED both
        // isLandscape and isPortrait return false.
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取是否开启竖屏
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isPortrait() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104279, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 判断当前屏幕是否锁屏状态
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isScreenLocked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104283, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing KeyguardManager is reported as unlocked. Otherwise the keyguard's
        // restricted-input state is the answer.
        KeyguardManager km = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) {
            return false;
        }
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104268, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 when no WindowManager is available. getSize reports the app-usable width,
        // which can be smaller than getRealScreenWidth when system bars take space.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104269, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Works the same way as getScreenWidth, but returns the y component. The result can be
        // smaller than getRealScreenHeight by the height of the navigation bar.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 获取 DecorView 的测量高度，changeHeight 为 false 时减去栏高度；
     * 测量结果为 0 时取屏幕高度
     *
     * @param activity     目标 Activity
     * @param changeHeight 为 true 时不减去栏高度
     * @return 内容高度，activity 为 null 时为 0
     */
    public static int getContentHeight(Activity activity, boolean changeHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(changeHeight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104296, new Class[]{Activity.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The result stays 0 when activity is null. The display fallback applies only when the
        // value after the bar subtraction is not positive.
        int contentHeight = 0;
        if (activity != null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                // The measured height is 0 before the decor view's first layout pass, which sends
                // the method to the display fallback below. For example, measured 2340 minus a bar
                // height of 66 gives 2274; measured 0 gives -66 and falls back.
                contentHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                if (!changeHeight) {
                    contentHeight -= BarUtils.getBarHeight(activity, activity);
                }
            }
            if (contentHeight <= 0) {
                DisplayMetrics dm = new DisplayMetrics();
                // The fallback reads the activity's default display metrics, so it returns the
                // full app-usable height with no bar subtracted.
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                contentHeight = dm.heightPixels;
            }
        }
        return contentHeight;
    }

    /**
     * 同 {@link #getContentHeight(Activity, boolean)}，作用于当前栈顶 Activity
     */
    public static int getCurrentContentHeight(boolean changeHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(changeHeight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104295, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int contentHeight = 0;
        // When there is no top activity the method returns 0. Otherwise it follows the same path
        // as getContentHeight, but subtracts BarUtils.getCurrentBarHeight() instead.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                contentHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                if (!changeHeight) {
                    contentHeight -= BarUtils.getCurrentBarHeight();
                }
            }
            if (contentHeight <= 0) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                contentHeight = dm.heightPixels;
            }
        }
        return contentHeight;
    }

    /**
     * Returns the measured width of the top activity's decor view, or the display width when that
     * is exactly 0, for example before the first layout. Nothing is subtracted, so the value
     * cannot go negative, and the test is == 0 rather than <= 0. With no top activity it returns
     * 0.
     */
    public static int getCurrentContentWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104294, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int contentWidth = 0;
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                contentWidth = activity.getWindow().getDecorView().getMeasuredWidth();
            }
            if (contentWidth == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                contentWidth = dm.widthPixels;
            }
        }
        return contentWidth;
    }

    /**
     * Fills dm from the top activity's display when one exists, and otherwise from the
     * application's WindowManager through fillDisplayMetrics. getDensity and getScreenWidthDp both
     * rely on it. If the proxy handles the call, dm is left as the proxy leaves it.
     */
    private static void fillCurrentDisplayMetrics(DisplayMetrics dm) {
        if (PatchProxy.proxy(new Object[]{dm}, null, changeQuickRedirect, true, 104287, new Class[]{DisplayMetrics.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
        } else {
            fillDisplayMetrics(dm);
        }
    }

    /**
     * Return the density of the current display, 1.0 if it is not positive.
     *
     * @return the density
     */
    public static float getDensity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104289, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        fillCurrentDisplayMetrics(dm);
        // A density of zero or less, such as when dm was never filled, is replaced by 1.0. Callers
        // can then divide by the result without getting a division by zero.
        if (dm.density > 0f)
            return dm.density;
        else
            return 1.0f;
    }

    /**
     * Return the screen width of the device in dp.
     *
     * @return the screen width in dp, 0 if the density is not positive
     */
    public static int getScreenWidthDp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104288, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width         = 0;
        DisplayMetrics dm = new DisplayMetrics();
        fillCurrentDisplayMetrics(dm);
        if (dm.density > 0f)
            width = (int) (dm.widthPixels / dm.density);
        return width;
    }

    /**
     * Return the app's DisplayMetrics.
     *
     * @return the app's DisplayMetrics
     */
    public static DisplayMetrics getAppDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104297, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // A fresh DisplayMetrics is returned on each call, so callers may modify it. It is filled
        // from the application's display, never from the top activity.
        DisplayMetrics dm = new DisplayMetrics();
        fillDisplayMetrics(dm);
        return dm;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static DisplayMetrics getRealDisplayMetrics(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104300, new Class[]{Activity.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // When activity is null, dm is returned unfilled rather than null. getRealMetrics includes
        // system decoration areas, unlike getMetrics.
        DisplayMetrics dm = new DisplayMetrics();
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getRealMetrics(dm);
        }
        return dm;
    }

    /**
     * 获取最长边的大小
     * <p>
     * Get the max size of the screen.
     *
     * @return the max width of the screen
     */
    public static int getMaxScreenSide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104291, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Taking the maximum of width and height makes the result independent of orientation. For
        // 1080x2208 metrics the result is 2208, and getMinScreenSide returns 1080.
        DisplayMetrics dm = getAppDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 获取最短边的大小
     * <p>
     * Get the min size of the screen.
     *
     * @return the min width of the screen
     */
    public static int getMinScreenSide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104290, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = getAppDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Shared fallback that fills dm from the application context's default display.
     * getAppDisplayMetrics, and with it the min and max side methods, depend on it.
     */
    private static void fillDisplayMetrics(DisplayMetrics dm) {
        if (PatchProxy.proxy(new Object[]{dm}, null, changeQuickRedirect, true, 104298, new Class[]{DisplayMetrics.class}, Void.TYPE).isSupported) {
            return;
        }
        Context       context       = Utils.getApp();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display       display       = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
    }

    /**
     * 获取屏幕原始尺寸的高度，包括虚拟功能键高度
     *
     * @return 屏幕原始尺寸的高度
     */
    public static int getRealScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104267, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 when there is no WindowManager, the same sentinel the getScreenWidth and
        // getScreenHeight methods use.
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // From API 17 the real size, including the navigation bar, is used. Below that only
        // getSize exists, so the result there is the app-usable height.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * 获取应用屏幕的密度Density。
     */
    public static float getAppDensity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104270, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Reads the resource density directly. Unlike getDensity, a non-positive value is not
        // replaced and the top activity is not consulted.
        return Utils.getApp().getResources().getDisplayMetrics().density;
    }

    /**
     * 获取应用屏幕的dpi。
     */
    public static int getDensityDpi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104271, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Utils.getApp().getResources().getDisplayMetrics().densityDpi;
    }

    @Deprecated
    public static int getScreenWidthLegacy() {
        // These legacy getters skip the proxy and read the resource metrics. getCachedRealHeight
        // and getCachedRealWidth use them below API 17.
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    @Deprecated
    public static int getScreenHeightLegacy() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    @Deprecated
    public static int getCachedRealHeight() {
        // getRealSize needs API 17, so older devices get the legacy resource height, which is not
        // cached.
        if (Build.VERSION.SDK_INT < 17) {
            return getScreenHeightLegacy();
        }

        Application application = Utils.getApp();
        if (application != null) {
            // The slot is chosen from the application configuration. A real size measured in
            // portrait goes to slot 0 and any other orientation goes to slot 1. For example,
            // 1080x2400 in slot 0 returns 2400, and 2400x1080 in slot 1 returns 1080.
            final int index = Utils.getApp().getResources().getConfiguration().orientation ==
                              Configuration.ORIENTATION_PORTRAIT ? PORTRAIT_INDEX : LANDSCAPE_INDEX;

            // Each slot is filled at most once per process and never cleared, so a later change in
            // display size is not reflected. The slot is shared with getCachedRealWidth, so
            // whichever method runs first fills it for both.
            if (cachedRealSizes[index] == null) {
                Context       context       = Utils.getApp();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return getScreenHeightLegacy();
                }
                Display display       = windowManager.getDefaultDisplay();
                Point   realSizePoint = new Point();
                display.getRealSize(realSizePoint);
                cachedRealSizes[index] = realSizePoint;
            }

            return cachedRealSizes[index].y;
        }

        // Reached only when Utils.getApp() returns null.
        return 0;
    }

    @Deprecated
    public static int getCachedRealWidth() {
        if (Build.VERSION.SDK_INT < 17) {
            return getScreenWidthLegacy();
        }

        Application application = Utils.getApp();
        if (application != null) {
            final int index = Utils.getApp().getResources().getConfiguration().orientation ==
                              Configuration.ORIENTATION_PORTRAIT ? PORTRAIT_INDEX : LANDSCAPE_INDEX;

            // Same lazy fill as getCachedRealHeight, on the same array. The stored Point supplies
            // x here and y there.
            if (cachedRealSizes[index] == null) {
                Context       context       = Utils.getApp();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return getScreenWidthLegacy();
                }
                Display display       = windowManager.getDefaultDisplay();
                Point   realSizePoint = new Point();
                display.getRealSize(realSizePoint);
                cachedRealSizes[index] = realSizePoint;
            }

            return cachedRealSizes[index].x;
        }

        return 0;
    }

    /**
     * <p>Set full screen.</p>
     *
     * @param activity The activity.
     */
    public static void enableFullScreen(@NonNull final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104272, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adding the flag hides the status bar for this window. disableFullScreen clears the same
        // bit, and isFullScreen reads it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * <p>Set landscape screen.</p>
     *
     * @param activity The activity.
     */
    public static void setLandscape(@NonNull final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104276, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requesting a fixed orientation can restart the activity through a configuration change,
        // unless the activity handles orientation changes itself.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * <p>Quit full screen.</p>
     *
     * @param activity The activity.
     */
    public static void disableFullScreen(@NonNull final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104273, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * <p>Set portrait screen.</p>
     *
     * @param activity The activity.
     */
    public static void setPortrait(@NonNull final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104277, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * <p>Toggle full screen.</p>
     *
     * @param activity The activity.
     */
    public static void toggleFullScreen(@NonNull final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104274, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current state is read through isFullScreen, which also goes through the proxy. A
        // patched answer there therefore decides which way the flag flips.
        boolean isFullScreen = isFullScreen(activity);
        Window  window       = activity.getWindow();
        if (isFullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * <p>Take the screen shot, including the status bar.</p>
     *
     * @param activity The activity.
     * @return the bitmap of screen
     */
    public static Bitmap captureScreenshot(@NonNull final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104281, new Class[]{Activity.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Passes false, so the status bar area is kept in the captured image.
        return captureDecorView(activity, false);
    }

    /**
     * <p>Take the screen shot.</p>
     *
     * @param activity         The activity.
     * @param isDeleteStatusBar True to delete status bar, false otherwise.
     * @return the bitmap of screen
     */
    public static Bitmap captureDecorView(@NonNull final Activity activity, boolean isDeleteStatusBar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(isDeleteStatusBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104282, new Class[]{Activity.class, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        View decorView = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and allowed before getDrawingCache can return a
        // bitmap. A null result, when no cache can be built, is returned to the caller as is.
        decorView.setDrawingCacheEnabled(true);
        decorView.setWillNotCacheDrawing(false);
        Bitmap decorViewBitmap = decorView.getDrawingCache();
        if (decorViewBitmap == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // The crop size comes from the display metrics, not from the cached bitmap.
        // Bitmap.createBitmap throws if the crop rectangle extends past the source bitmap.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Bitmap ret;
        if (isDeleteStatusBar) {
            Resources resources         = activity.getResources();
            // The status bar height is looked up from the platform dimension named
            // status_bar_height. With metrics of 1080x2340 and a bar of 63, the crop starts at row
            // 63 and is 2277 rows tall.
            int       resourceId        = resources.getIdentifier("status_bar_height", "dimen", "android");
            int       statusBarHeight   = resources.getDimensionPixelSize(resourceId);
            ret = Bitmap.createBitmap(decorViewBitmap, 0, statusBarHeight, dm.widthPixels, dm.heightPixels - statusBarHeight);
        } else {
            ret = Bitmap.createBitmap(decorViewBitmap, 0, 0, dm.widthPixels, dm.heightPixels);
        }
        // The crop is taken before the drawing cache is destroyed. Destroying the cache first
        // would free the source bitmap that createBitmap reads from.
        decorView.destroyDrawingCache();
        return ret;
    }

    /**
     * <p>Returns the rotation degrees of screen.</p>
     *
     * @param activity The activity.
     * @return one of {@code 0, 90, 180, 270}
     */
    public static int getRotationDegrees(@NonNull final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104280, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Surface rotation constants are mapped to degrees. ROTATION_0 and any unlisted value fall
        // through to 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                break;
        }
        return 0;
    }

    public static int getRealScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104266, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Mirrors getRealScreenHeight: -1 without a WindowManager, the real size from API 17 and
        // the app-usable size below it, returning x.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    @RequiresPermission("android.permission.WRITE_SETTINGS")
    public static void setScreenOffTimeout(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 104284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored unchanged under SCREEN_OFF_TIMEOUT. The write needs the
        // WRITE_SETTINGS permission granted, as the annotation states.
        Settings.System.putInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds);
    }

    public static int getScreenOffTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104285, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Reads the stored timeout. When the setting does not exist, the stack trace is
            // printed and -123 is returned as a marker.
            return Settings.System.getInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -123;
        }
    }

    public static String saveScreenshot(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 104293, new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (v == null) {
            // A null view means the top activity's whole decor view is captured.
            v = ActivityUtils.getTopActivity().getWindow().getDecorView();
        }
        v.setDrawingCacheEnabled(true);
        // buildDrawingCache(true) builds an auto-scaled cache. The region is copied at the view's
        // width and height, and any exception is logged and leaves bitmap null.
        v.buildDrawingCache(true);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight());
        } catch (Exception e) {
            LogUtils.eTag("HXSHARE", "HxGetScreenShot ERROR!");
        }
        // The drawing cache is turned off and freed before saving, because the copied bitmap no
        // longer depends on it.
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        if (bitmap == null) {
            return null;
        }

        long   now        = System.currentTimeMillis();
        // The name uses the current time to the second, so two screenshots taken within the same
        // second get the same name and path.
        String appName    = String.format("Screenshot_%s.png",
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
        File   DIRECTORY_SCREENSHOTS = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Screenshots");
        String fullPath = new File(DIRECTORY_SCREENSHOTS, appName).getAbsolutePath();

        try {
            DIRECTORY_SCREENSHOTS.mkdirs();
            ContentValues values          = new ContentValues();
            ContentResolver contentResolver = Utils.getApp().getContentResolver();
            // The MediaStore row records the absolute file path. DATE_TAKEN is stored in
            // milliseconds, while DATE_ADDED and DATE_MODIFIED are stored in seconds (now / 1000).
            values.put(MediaStore.MediaColumns.DATA, fullPath);
            values.put(MediaStore.MediaColumns.TITLE, appName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, appName);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
            values.put(MediaStore.Files.FileColumns.DATE_ADDED, now / 1000);
            values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, now / 1000);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
            values.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());
            Uri        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The PNG is written through the Uri returned by insert. The finally block closes the
            // stream even when compression or flush throws.
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            values.clear();
            // After writing, the row's SIZE is updated from the length of the file at fullPath.
            // Any exception in this block makes the method return null.
            values.put(MediaStore.MediaColumns.SIZE, new File(fullPath).length());
            contentResolver.update(uri, values, null, null);
        } catch (Exception e) {
            return null;
        }
        // On success the bitmap is recycled and the file path, not the content Uri, is returned.
        bitmap.recycle();
        return fullPath;
    }

    public static int getVisibleHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104299, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        int            result;
        Activity       activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            // Uses the top activity's display metrics. With no top activity the result is 0.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int deviceHeight = dm.heightPixels;
            // In any orientation other than landscape, the status bar height is subtracted when
            // the bar is visible, for example 2340 - 63 = 2277. In landscape the full height is
            // returned.
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) { // 竖屏
                int statusHeight = 0;
                if (BarUtils.isStatusBarVisible(activity)) {
                    statusHeight = BarUtils.getStatusBarHeight();
                }
                result = deviceHeight - statusHeight;
            } else { // 横屏
                result = deviceHeight;
            }
        } else {
            result = 0;
        }
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealWidth(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104301, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int            result  = 0;
        // A null activity yields unfilled metrics from getRealDisplayMetrics. The null check
        // covers a proxy result of null, and any non-positive width leaves the result at 0.
        DisplayMetrics metrics = getRealDisplayMetrics(activity);
        if (metrics != null && metrics.widthPixels > 0) {
            result = metrics.widthPixels;
        }
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 104302, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int            result  = 0;
        // Same as getRealWidth, but takes heightPixels from the real metrics, so the navigation
        // bar area is included.
        DisplayMetrics metrics = getRealDisplayMetrics(activity);
        if (metrics != null && metrics.heightPixels > 0) {
            result = metrics.heightPixels;
        }
        return result;
    }

}
