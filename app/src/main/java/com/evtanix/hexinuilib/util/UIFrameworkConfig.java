/*
 * Static helpers that measure the screen, the window, the status bar, the navigation bar and a few
 * fixed UI sizes in pixels for layout code. Sizes come from three sources that can disagree: the
 * window's decor view once it is laid out, the usable metrics of the display or the Resources, and
 * the display's real metrics, which include system bars. Most getters fall back from one source to
 * another when a value reads as 0. Navigation bar state lives in static fields that
 * initNavBarState fills on the first query, after which a settings ContentObserver picked by ROM
 * type keeps navBarHidden current. Methods that open with PatchProxy.proxy return the proxy's
 * value instead of running their own body whenever that result reports isSupported.
 */
package com.evtanix.hexinuilib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.RomDetector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 框架配置
 */

public class UIFrameworkConfig {

    /**
     * Redirect hook handed to every PatchProxy.proxy guard in this class; the anonymous observers
     * each declare their own field of the same name for their onChange guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width set through setCachedWidth. 0 means unset; getScreenWidth returns any nonzero value
     * here ahead of the display metrics.
     */
    private static int cachedWidth = 0;

    /**
     * Only static members are used; the protected constructor keeps outside code from creating
     * instances but still allows subclasses.
     */
    protected UIFrameworkConfig(){}

    /**
     * Settings keys read by the three observers: ForceFsgNavBarKey and NavBarMinKey live in
     * Settings.Global, NavGestureOnKey in Settings.Secure.
     */
    private static final String ForceFsgNavBarKey = "force_fsg_nav_bar";
    private static final String NavBarMinKey = "navigationbar_is_min";

    private static final String NavGestureOnKey = "navigation_gesture_on";

    private static final int modeAlt = 1;

    /**
     * NavGestureOnKey value that registerNavGestureObserver turns into navBarHidden being true.
     */
    private static final int modeDefault = 0;

    public static boolean isLollipopMr1OrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Returns the smaller of the real display width (system bars included) and the Resources
     * metrics width, e.g. real 1080 and metrics 1000 give 1000. If the real width is 0, as with a
     * null activity, the metrics width alone is returned, and that is 0 when it is unavailable
     * too.
     */
    public static int getActivityScreenWidth(Activity context) {
        // Sends the arguments and this method's number to PatchProxy; if the result reports
        // isSupported, its value replaces the rest of the method. The guards in the other methods
        // work the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57683, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = getRealScreenWidth(context);
        if (width > 0) {
            return Math.min(width, getRawScreenWidth(context));
        }
        return getRawScreenWidth(context);
    }

    /**
     * 获取窗的宽度，
     * 如果宽度获取不到（activity中较早获取会获取不到），则返回屏幕宽度
     * <br>{@link Display#getHeight()}
     * <br>{@link Display#getWidth()}
     * <br>{@link Display#getMetrics(DisplayMetrics)}将被废弃，换为 {@link Display#getRectSize(Rect)}
     * <br>参见 {@link Activity#getWindow()}
     * <br>{@link Window#getDecorView() ()}
     * <br>{@link View#getWidth()}
     * <br>{@link View#getMeasuredWidth()}
     * <br>{@link WindowManager#getDefaultDisplay() ()}
     * <br>{@link DisplayMetrics#densityDpi}
     *
     * @param context 上下文
     * @return 窗口的宽度
     */
    public static int getWindowWidth(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57678, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 for a null activity, so callers get 0 rather than an exception.
        int windowWidth = 0;
        if (context != null) {
            if (context.getWindow() != null && context.getWindow().getDecorView() != null) {
                windowWidth = context.getWindow().getDecorView().getMeasuredWidth();
            }
            if (windowWidth == 0) {//decor view 没准备好
                // Before the first layout the decor view measures 0 wide, so the default display's
                // usable width is read instead. Nothing is cached, so every call measures again.
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                windowWidth = metrics.widthPixels;//get parts of screen width
            }
        }
        return windowWidth;
    }

    /**
     * 获取窗的高度，
     * 如果高度获取不到（activity中较早获取会获取不到），则返回屏幕高度。
     * <br>{@link Display#getHeight()}
     * <br>{@link Display#getWidth()}
     * <br>{@link Display#getMetrics(DisplayMetrics)}将被废弃，换为 {@link Display#getRectSize(Rect)}
     * <br>参见 {@link Activity#getWindow()}
     * <br>{@link Window#getDecorView() ()}
     * <br>{@link View#getHeight()}
     * <br>{@link View#getMeasuredHeight()}
     * <br>{@link WindowManager#getDefaultDisplay() ()}
     * <br>{@link DisplayMetrics#heightPixels}
     *
     * @param context                   上下文
     * @param isContainStatusBarHeight true 包含状态栏， false 不含状态栏
     * @return 窗的高度
     */
    public static int getWindowHeight(Activity context, boolean isContainStatusBarHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isContainStatusBarHeight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57679, new Class[]{Activity.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null activity skips both branches and returns 0.
        int windowHeight = 0;
        if (context != null) {
            if (context.getWindow() != null && context.getWindow().getDecorView() != null) {
                // Before layout the measured height is 0. With isContainStatusBarHeight false it
                // becomes 0 minus the status bar height, so the fallback below also covers values
                // below 0. The fallback itself never subtracts the status bar.
                windowHeight = context.getWindow().getDecorView().getMeasuredHeight();
                if (!isContainStatusBarHeight) {
                    windowHeight -= getStatusBarHeightCompat(context, context);
                }
            }
            if (windowHeight <= 0) {//decor view 没准备好
                DisplayMetrics dm = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(dm);//get parts of screen height
                windowHeight = dm.heightPixels;
            }
        }
        return windowHeight;
    }

    /**
     * <br>建议使用 {@link #getRealScreenWidth(Activity)} or {@link #getRealScreenHeight(Activity)}
     * <br>或许屏幕的物理尺寸（不包含NavigationBar 与 SmartBar）)，
     * 需要做判空，返回的对象可能为空。
     *
     * @param context 上下文
     * @return 屏幕 DisplayMetrics, 可能为null
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57682, new Class[]{Context.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // Passing true returns the metrics without copying them. The result is null when the
        // context or its Resources is null, which is why callers check for null.
        return getDisplayMetrics4(context, true);
    }

    /**
     * 获取资源中的DisplayMetrics，isComputeRealSize为false时返回其副本
     */
    public static DisplayMetrics getDisplayMetrics4(Context context, boolean isComputeRealSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isComputeRealSize ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57681, new Class[]{Context.class, Boolean.TYPE}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // Stays null when the context or its Resources is missing, and is returned that way
        // whatever the flag says.
        DisplayMetrics mDisplayMetrics = null;
        if (!(context == null || context.getResources() == null)) {
            mDisplayMetrics = context.getResources().getDisplayMetrics();
        }

        // With false a new DisplayMetrics is filled through setTo, so the caller can change the
        // result without touching the Resources' object. With true the metrics go back as they
        // were obtained.
        if (mDisplayMetrics != null && !isComputeRealSize) {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setTo(mDisplayMetrics);
            return metrics;
        }
        return mDisplayMetrics;
    }

    /**
     * <br>建议使用 {@link #getRealScreenWidth(Activity)} or {@link #getRealScreenHeight(Activity)}
     * <br>获取屏幕尺寸（包含NavigationBar 与 SmartBar）)
     *
     * @param activity 上下文
     * @return 屏幕 DisplayMetrics
     */
    public static DisplayMetrics getRealMetrics3(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 57687, new Class[]{Activity.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // Always returns a new object, never null. A null activity leaves every field 0, so the
        // real width and height getters report 0.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        if (activity != null) {
            // getRealMetrics gives the full display size, bars included, for the current rotation.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        }
        return mDisplayMetrics;
    }

    /**
     * <br>真实的屏幕高度
     *
     * @param activity 上下文
     * @return 屏幕高度
     */
    public static int getRealScreenHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 57689, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metrics = getRealMetrics3(activity);
        // A width or height of 0 or less, such as from a null activity, is reported as 0.
        if (metrics == null || metrics.heightPixels <= 0) {
            return 0;
        }
        return metrics.heightPixels;
    }

    /**
     * 真实的屏幕宽度
     *
     * @param activity 上下文
     * @return 屏幕宽度
     */
    public static int getRealScreenWidth(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 57688, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metrics = getRealMetrics3(activity);
        if (metrics == null || metrics.widthPixels <= 0) {
            return 0;
        }
        return metrics.widthPixels;
    }

    /**
     * 去除NavigationBar与SmartBar的宽度
     *
     * @param context 上下文
     * @return 屏幕的宽度
     */
    public static int getRawScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57684, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the Resources metrics (usable area) through getScreenMetrics; null metrics or a
        // non-positive width give 0.
        DisplayMetrics metrics = getScreenMetrics(context);
        if (metrics == null || metrics.widthPixels <= 0) {
            return 0;
        }
        return metrics.widthPixels;
    }

    /**
     * 去除NavigationBar与SmartBar的宽度，已设置缓存宽度时返回缓存宽度
     *
     * @param context 上下文
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57685, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any nonzero cached value wins without reading metrics, even when it no longer matches
        // the current orientation.
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        DisplayMetrics metrics = getDisplayMetrics4(context, true);
        if (metrics == null || metrics.widthPixels <= 0) {
            return 0;
        }
        return metrics.widthPixels;
    }

    /**
     * Width a list takes when it fills the window: the window width from getScreenWidth, 0 when
     * it is unknown.
     */
    public static int getListFullScreenWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Nonzero values override getScreenWidth (and so getListFullScreenWidth) until 0 is set again.
     * It is a plain static written without synchronization.
     */
    public static void setCachedWidth(int width) {
        cachedWidth = width;
    }

    public static int getCachedWidth() {
        return cachedWidth;
    }

    /**
     * 去除NavigationBar与SmartBar的高度
     *
     * @param context 上下文
     * @return 屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57686, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same source as getRawScreenWidth (Resources metrics), so width and height here describe
        // one orientation. Null or non-positive values give 0.
        DisplayMetrics metrics = getScreenMetrics(context);
        if (metrics == null || metrics.heightPixels <= 0) {
            return 0;
        }
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕的长边
     *
     * @param context 上下文
     * @return 屏幕的长边
     */
    public static int getLargerScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57691, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Compares usable width with usable height, e.g. 1080 by 2200 gives 2200. If either side
        // is 0, the other side is returned.
        int width = getRawScreenWidth(context);
        int height = getScreenHeight(context);
        return width < height ? height : width;
    }

    /**
     * 获取屏幕的短边
     *
     * @param context 上下文
     * @return 屏幕的短边
     */
    public static int getSmallerScreenSide(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57690, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = getRawScreenWidth(context);
        int height = getScreenHeight(context);
        // When the sides are equal the height is returned, which is the same value, e.g. 1080 by
        // 2200 gives 1080.
        return width >= height ? height : width;
    }

    /**
     * 内容宽度：屏幕较短的一边，宽屏上内容按竖屏宽度居中展示
     */
    public static int getContentWidth(Context context) {
        return getSmallerScreenSide(context);
    }

    /**
     * 窗口一侧被系统占去的横向宽度（导航栏、挖孔等的内边距），isRight 为 true 取右侧，否则取左侧；
     * 窗口尚未附着或系统低于 M 时取不到，为 0
     */
    public static int getInsetWidth(Activity activity, boolean isRight) {
        // getRootWindowInsets needs API 23 (M), so older systems, a null activity or a missing
        // window give 0.
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        // The insets are null until the decor view is attached to a window.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        return isRight ? insets.getSystemWindowInsetRight() : insets.getSystemWindowInsetLeft();
    }

    /**
     * 折叠屏横屏时另一侧（右侧）的额外宽度，与 getInsetWidth(activity, false) 合起来是两侧的额外宽度
     */
    public static int getExtraWidth(Context context, Activity activity) {
        // The context argument is not read; only the right inset of the activity's window counts.
        return getInsetWidth(activity, true);
    }

    /**
     * True when the shorter side of the Resources metrics is at least 720 raw pixels, not dp, e.g.
     * 720 by 1280 gives true and 719 by 1280 gives false. A null context gives false.
     */
    public static boolean isLargeScreen(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57698, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context != null) {
            DisplayMetrics m = context.getResources().getDisplayMetrics();
            if (m != null) {
                return Math.min(m.widthPixels, m.heightPixels) >= 720;
            }
        }
        return false;
    }

    /**
     * Set only after initNavBarState finds an app context, so queries made before that retry the
     * initialisation each time.
     */
    private static boolean navBarStateInitialized = false;
    /**
     * Kept in a static field so the registered observer stays referenced; nothing in this class
     * unregisters it.
     */
    private static ContentObserver navBarObserver;
    /**
     * Written by the registered observer and read by the visibility checks only above N_MR1. Its
     * meaning for each ROM comes from that observer's settings mapping.
     */
    private static boolean navBarHidden = false;
    /**
     * Pixel size of the system navigation_bar_height dimen. It stays 0 when hasNavBarConfig is
     * false, because the height is then never loaded.
     */
    private static int navBarHeight;
    /**
     * Value of the system config_showNavigationBar resource. It keeps its default false when that
     * resource cannot be found.
     */
    private static boolean hasNavBarConfig;

    /**
     * @return 判断是否有navigationBar
     */
    public static boolean hasNavBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57706, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Initialises lazily, so the first call may register a settings observer; later calls only
        // read the cached flag.
        if (!navBarStateInitialized) {
            initNavBarState();
        }
        return hasNavBarConfig;
    }

    /**
     * @return 有navigationBar时其高度，否则为0
     */
    public static int getNavigationBarHeight(Context context) {
        // The context is not read. With no navigation bar configured the result is 0, and
        // navBarHeight would be 0 in that case anyway.
        return hasNavBar() ? navBarHeight : 0;
    }

    public static boolean hasSmartBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57702, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Looks up a static hasSmartBar method on Build by reflection. A missing method, any
        // invocation error or a non-Boolean result all give false.
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            Object val = method.invoke(null);
            if (val instanceof Boolean) {
                return (boolean) val;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNavBarVisible(Activity instance, boolean isScreenLandScape) {//NOCS:true false
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, new Byte(isScreenLandScape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57692, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checked before initialisation, so a null activity never triggers observer registration.
        if (instance == null) {
            return false;
        }
        // Above N_MR1 the answer comes from navBarHidden, so the observer must be in place before
        // that branch reads it.
        if (!navBarStateInitialized) {
            initNavBarState();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return navBarHidden;
        }
        // On N_MR1 and below the bar counts as visible when the usable display size is smaller
        // than the real size along the bar's axis.
        WindowManager wm = instance.getWindowManager();
        Display d = wm.getDefaultDisplay();
        Point realDisplayPoint = new Point();
        Point displayPoint = new Point();
        d.getSize(displayPoint);
        d.getRealSize(realDisplayPoint);
        // Portrait compares heights and landscape compares widths, e.g. portrait usable 1794
        // against real 1920 gives true. The flag must describe the current display mode, not the
        // physical shape.
        return (displayPoint.y != realDisplayPoint.y && !isScreenLandScape) ||
                (displayPoint.x != realDisplayPoint.x && isScreenLandScape);
    }

    /**
     * 获取在立即有个Navigation Bar下的高度。
     *
     * @param instance           activity
     * @param isScreenLandScape 当前屏幕是否是横向, 注意这里不是指屏幕的尺寸,而是当前的显示方式，
     * @return 获取在立即有个Navigation Bar下的高度
     */
    public static int getNavBarHeight(Activity instance, boolean isScreenLandScape) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, new Byte(isScreenLandScape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57693, new Class[]{Activity.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same as getNavBarHeightForced with force false: 0 whenever the bar is judged not
        // visible.
        return getNavBarHeightForced(instance, false, isScreenLandScape);
    }

    /**
     * 获取在立即有个Navigation Bar下的高度。
     *
     * @param instance           activity
     * @param force              为true时强制返回一个navigation height
     * @param isScreenLandScape 当前屏幕是否是横向, 注意这里不是指屏幕的尺寸,而是当前的显示方式，
     * @return 获取在立即有个Navigation Bar下的高度
     */
    public static int getNavBarHeightForced(Activity instance, boolean force, boolean isScreenLandScape) {//NOCS:boolean true false
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, new Byte(force ? (byte) 1 : (byte) 0), new Byte(isScreenLandScape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57695, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (instance == null) {
            return 0;
        }
        // isNavBarVisible runs first even when force is true, so initialisation still happens and
        // navBarHeight is loaded when a navigation bar is configured. With force true the
        // visibility result is ignored.
        if (!isNavBarVisible(instance, isScreenLandScape) && !force) {
            return 0;
        }
        // Can still be 0 when the device declares no navigation bar or the dimen is missing.
        return navBarHeight;
    }

    /**
     * 导航栏当前是否隐藏（软键盘监听据此修正基准高度）。
     * From API 26 on this is the inverse of the observed flag (navBarHidden), matching
     * isNavBarVisible; before that the bar counts as
     * hidden when the display's usable size equals its real size on the bar's axis.
     *
     * @param instance          activity
     * @param isScreenLandScape 当前屏幕是否是横向（当前的显示方式）
     * @return true 导航栏隐藏
     */
    public static boolean isNavigationBarHidden(Activity instance, boolean isScreenLandScape) {
        if (instance == null) {
            return false;
        }
        // Initialisation has to happen here as well, because the API 26+ branch reads navBarHidden
        // directly rather than through isNavBarVisible.
        if (!navBarStateInitialized) {
            initNavBarState();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return !navBarHidden;
        }
        return !isNavBarVisible(instance, isScreenLandScape);
    }

    /**
     * 底部导航栏占用的高度：竖屏且导航栏显示时为导航栏高度，横屏（导航栏在侧边）或导航栏隐藏时为0。
     * The keyboard listener adds it to the shrink of the visible area to get the keyboard height.
     *
     * @param instance          activity
     * @param isScreenLandScape 当前屏幕是否是横向（当前的显示方式）
     * @return 底部偏移量(px)
     */
    public static int getBottomNavigationOffset(Activity instance, boolean isScreenLandScape) {
        // Landscape has already returned 0 at this point, so the hidden check is always made for
        // portrait.
        if (instance == null || isScreenLandScape || isNavigationBarHidden(instance, false)) {
            return 0;
        }
        // Gives 0 when the device declares no navigation bar, even if the bar was judged visible.
        return getNavigationBarHeight(instance);
    }

    /**
     * Usable screen height minus the system bars this class subtracts: the status bar only below
     * KitKat, and the value of getMeizuSmartBarHeight when hasSmartBar is true. A null activity
     * gives 0.
     */
    public static int getContentHeight(Activity instance){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, null, changeQuickRedirect, true, 57711, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if(instance == null)
            return 0;
        int contentHeight = 0;
        // From KitKat on, the screen height is used as is, with the status bar included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentHeight = getScreenHeight(instance);
        }else {
            contentHeight = getScreenHeight(instance) - getStatusBarHeightCompat(instance,instance);
        }

        // On a device where hasSmartBar is true, this subtracts whatever getMeizuSmartBarHeight
        // resolves, which may be the navigation bar dimen.
        if(  UIFrameworkConfig.hasSmartBar() )
            contentHeight -= UIFrameworkConfig.getMeizuSmartBarHeight(instance);

        return contentHeight;
    }

    /**
     * 初始化navigation bar
     */
    private static void initNavBarState() {//NOCS:true false
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an app context nothing is loaded and the initialised flag stays false, so the
        // next query tries again.
        Context appContext = HXCommonContext.getAppContext();
        if (appContext != null) {
            // The config flag must be loaded first: the height and the observer are only set up
            // when it is true.
            loadShowNavBarConfig(appContext);
            if (hasNavBarConfig) {
                loadNavBarHeight(appContext);
                // Observers are registered only above N_MR1, because only there do the visibility
                // checks read navBarHidden.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    final RomDetector rom = RomDetector.getInstance();
                    // Exactly one observer is registered per successful initialisation, chosen by
                    // ROM; any ROM not named in a case uses the NavBarMinKey observer.
                    switch (rom.getRom()) {
                        case MIUI:
                            registerForceFsgObserver(appContext);
                            break;
                        case VIVO:
                            registerNavGestureObserver(appContext);
                            break;
                        default:
                            registerNavBarMinObserver(appContext);
                            break;
                    }
                }
            }
            // Marked done only inside the null check, so initialisation completes once and an
            // observer is never registered twice.
            navBarStateInitialized = true;
        }
    }

    /**
     * 加在navigation bar高度
     *
     * @param context 上下文
     */
    private static void loadNavBarHeight(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57694, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources res = context.getResources();
        // Identifier 0 means the platform has no such dimen, and the height is then 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId == 0) {
            navBarHeight = 0;
            return;
        }
        try {
            // Converts the dimen to whole pixels; a lookup failure leaves 0.
            navBarHeight = res.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException ignored) {
            navBarHeight = 0;
        }
    }

    /**
     * 加在navigation bar是否有配置
     *
     * @param context 上下文
     */
    private static void loadShowNavBarConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57705, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            Resources res = context.getResources();
            int resourceId;
            // Only a positive identifier is read. Otherwise hasNavBarConfig keeps its earlier
            // value, which is false on a first run.
            resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId > 0) {
                hasNavBarConfig = res.getBoolean(resourceId);
            }
        } else {
            hasNavBarConfig = false;
        }

    }

    /**
     * 注册miui Navigation bar状态变化监听
     */
    private static void registerForceFsgObserver(final Context appContext) {
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 57708, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so callbacks arrive on that thread.
        // Initialising from a thread that has no Looper throws.
        navBarObserver = new ContentObserver(new Handler()) {
            public static ChangeQuickRedirect changeQuickRedirect;//NOCS:true false

            @Override
            public void onChange(boolean selfChange) {
                if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57712, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // An unset setting defaults to 1, which gives false. Only a stored 0 sets
                // navBarHidden to true.
                navBarHidden = Settings.Global.getInt(appContext.getContentResolver(), ForceFsgNavBarKey, 1) == 0;
            }
        };
        // Registered with notifyForDescendants true. The value is then read once right away,
        // because the observer only fires on later changes.
        appContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(ForceFsgNavBarKey), true, navBarObserver);
        navBarHidden = Settings.Global.getInt(appContext.getContentResolver(), ForceFsgNavBarKey, 1) == 0;
    }

    /**
     * 注册vivo Navigation bar状态变化监听
     */
    private static void registerNavGestureObserver(final Context appContext) {
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 57709, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        navBarObserver = new ContentObserver(new Handler()) {
            public static ChangeQuickRedirect changeQuickRedirect;//NOCS:true false

            @Override
            public void onChange(boolean selfChange) {
                if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57713, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Secure setting with default 1. navBarHidden becomes true only when the value
                // equals modeDefault (0).
                navBarHidden = Settings.Secure.getInt(appContext.getContentResolver(), NavGestureOnKey, 1) == modeDefault;
            }
        };
        appContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(NavGestureOnKey), true, navBarObserver);
        navBarHidden = Settings.Secure.getInt(appContext.getContentResolver(), NavGestureOnKey, 1) == modeDefault;
    }

    /**
     * 注册Navigation bar状态变化监听
     */
    private static void registerNavBarMinObserver(final Context appContext) {
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 57710, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        navBarObserver = new ContentObserver(new Handler()) {
            public static ChangeQuickRedirect changeQuickRedirect;//NOCS:true false

            @Override
            public void onChange(boolean selfChange) {
                if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57714, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Default here is 0, so an unset NavBarMinKey makes navBarHidden true. Any nonzero
                // value makes it false.
                navBarHidden = Settings.Global.getInt(appContext.getContentResolver(), NavBarMinKey, 0) == 0;
            }
        };
        appContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(NavBarMinKey), true, navBarObserver);
        // Initial read, matching the default and mapping used in onChange.
        navBarHidden = Settings.Global.getInt(appContext.getContentResolver(), NavBarMinKey, 0) == 0;
    }

    /**
     * 获取屏幕的DisplayMetrics，
     * 如果context为空, 返回空对象
     * <br>{@link DisplayMetrics#density}
     * <br>{@link DisplayMetrics#densityDpi}
     * <br>{@link DisplayMetrics#heightPixels}
     * <br>{@link DisplayMetrics#widthPixels}
     * <br>{@link DisplayMetrics#DENSITY_MEDIUM}
     * <br>{@link DisplayMetrics#DENSITY_DEFAULT}
     * <br>{@link DisplayMetrics#DENSITY_HIGH}
     * <br>{@link DisplayMetrics#DENSITY_LOW}
     *
     * @param context 上下文
     * @return 屏幕的DisplayMetrics
     */
    @NonNull
    public static DisplayMetrics getActivityDisplayMetrics(@Nullable Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57680, new Class[]{Activity.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // Never null, as the annotation promises: a null activity returns a metrics object with
        // every field 0.
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);//get parts of screen height
        }
        return dm;
    }

    /**
     * 获取屏幕的密度，用于dp转px
     * <br>{@link #getActivityDisplayMetrics(Activity)}
     *
     * @return 屏幕的密度
     */
    public static float getDensity(Activity context) {//NOCS:Check
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57697, new Class[]{Activity.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Starts at 1 and only a positive reading replaces it, so callers can divide by the result
        // safely, e.g. 3.0 on a display with density 3 and 1 for a null activity.
        float density = 1;
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);//get parts of screen height
            if (dm.density > 0) {//NOCS:NumberedVariable
                density = dm.density;
            }
        }
        return density;
    }

    /**
     * 获取屏幕宽度（px）转dp后的宽度
     * <br> activity中较早获取会获取不到实际宽度 <br> {@link #getWindowWidth(Activity)}
     * <br><br>获取屏幕大小的几种办法
     * <br>{@link Display#getHeight()}
     * <br>{@link Display#getWidth()} ()}
     * <br>{@link Display#getMetrics(DisplayMetrics)}将被废弃，换为 {@link Display#getRectSize(Rect)}
     * <br>参见 {@link Activity#getWindow()}
     * <br>{@link Window#getDecorView() ()}
     * <br>{@link View#getWidth()}
     * <br>{@link View#getMeasuredWidth()}
     * <br>{@link WindowManager#getDefaultDisplay() ()}
     * <br>{@link DisplayMetrics#densityDpi}
     *
     * @param context 上下文
     * @return 屏幕宽度（px）转dp后的宽度
     */
    public static int getScreenWidthDp(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57696, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);//get parts of screen height
        // e.g. 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp. A
        // density of 0 or less returns 0.
        float density = dm.density;
        if (density > 0) {//NOCS:NumberedVariable
            // density is used as the denominator
            return (int) (dm.widthPixels / density);
        }
        return 0;
    }

    /**
     * 获取键盘高度，为四行按键的高度
     *
     * @param context 上下文
     * @return 键盘高度
     */
    public static int getKeyboardHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57704, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        // Four times the key_height dimen, e.g. a 48 px key gives 192. A null context gives 0.
        return context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
    }

    public static int getMeizuSmartBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57703, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        // The app's own meizu_smart_bar_height dimen is the default. It is kept only if the
        // reflective lookup below fails.
        int res = context.getResources().getDimensionPixelSize(
                R.dimen.meizu_smart_bar_height);
        Class<?> c;
        try {
            // Reads the internal navigation_bar_height resource id by reflection. When that works,
            // its pixel size replaces the default, and any exception keeps the default.
            c = Class.forName("com.android.internal.R$dimen");
            Object object;
            object = c.getField("navigation_bar_height").get(null);
            if (object instanceof Integer) {
                int id = (Integer) object;
                res = context.getResources().getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            //ignore
        }
        return res;
    }

    /**
     * 获取状态栏高度
     * <br>参见 {@link #getStatusBarHeightCompat(Context, Activity)} 与 {@link #getStatusBarHeight(Activity)} 获取方式的不同
     *
     * @param activityContext 上下文
     * @return 状态栏高度 有可能获取不到
     */
    public static int getStatusBarHeight(Activity activityContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityContext}, null, changeQuickRedirect, true, 57700, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The activity must be a TranStatusParentActivity: any other type throws
        // ClassCastException, and null throws at the next line.
        TranStatusParentActivity activity = (TranStatusParentActivity) activityContext;
        int height = 0;
        // The identifier comes from getActivityResources, but its size is read through
        // getResources. An identifier of 0 or less gives 0.
        int resourceId = activity.getActivityResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activityContext.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Whether the current activity shows the status bar: false only when its window is
     * full-screen. Without a current activity the bar counts as shown.
     */
    public static boolean isStatusBarShown() {
        // With no current activity or window, the bar counts as shown.
        Activity activity = AppProvider.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return true;
        }
        // Only FLAG_FULLSCREEN on the window attributes hides it; system UI visibility flags are
        // not checked here.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * Whether the current activity lays out under the status bar (translucent status bar or
     * layout full-screen), so its screen positions include the bar. False without a current
     * activity.
     */
    public static boolean isImmersiveStatusBar() {
        Activity activity = AppProvider.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Either the translucent-status window flag or the layout-fullscreen system UI flag is
        // enough.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /**
     * The status bar height the system declares (the "status_bar_height" dimen), 0 when it has
     * none.
     */
    public static int getSystemStatusBarHeight(Context context) {
        // The context must be non-null. A missing dimen (identifier 0 or less) gives 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取状态栏高度，同 {@link #getStatusBarHeightCompat(Context, Activity)}
     *
     * @param context  上下文
     * @param activity 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context, Activity activity) {
        return getStatusBarHeightCompat(context, activity);
    }

    /**
     * 常用字号（交易模块的中号字 weituo_font_size_medium）一行文字的像素高度
     */
    public static int getCommonFontHeight(Context context) {
        // A new Paint is built on every call, with only its text size set from the dimen.
        Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDimension(R.dimen.weituo_font_size_medium));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Line height is descent minus ascent, rounded up, e.g. ascent -35.6 and descent 9.4 give
        // 45.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 半屏视图的上边距：半屏视图占屏幕下半部分，上边距为屏幕高度的一半。
     * 屏幕参数为空时按上下文的屏幕参数计算。
     */
    public static int getHalfScreenTopMargin(Context context, @Nullable DisplayMetrics displayMetrics) {
        // Metrics passed in take priority. Otherwise the context's screen metrics are used, and
        // null or a non-positive height gives 0.
        DisplayMetrics metrics = displayMetrics != null ? displayMetrics : getScreenMetrics(context);
        if (metrics == null || metrics.heightPixels <= 0) {
            return 0;
        }
        // Integer division, e.g. 2000 gives 1000 and 2001 also gives 1000.
        return metrics.heightPixels / 2;
    }

    /**
     * 获取标题栏高度
     */
    public static int getTitleBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    }

    /**
     * 获取ActionBar高度
     *
     * @param context 上下文
     * @return ActionBar高度
     */
    public static int getActionBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57699, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getDimensionPixelSize(R.dimen.DP_44);
    }

    /**
     * 获取状态栏高度
     * <br>先取窗口可见区域的top，多窗口模式下改用系统资源，
     * 取不到或偏大时使用默认值或系统内部资源
     * <br>参见 {@link #getStatusBarHeightCompat(Context, Activity)} 与 {@link #getStatusBarHeight(Activity)} 获取方式的不同
     *
     * @param context  上下文
     * @param activity 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeightCompat(Context context, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, activity}, null, changeQuickRedirect, true, 57701, new Class[]{Context.class, Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts at 0, so with no activity or window only the checks below can set a value.
        int statusBarHeight = 0;
        if (activity != null && activity.getWindow() != null) {
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            // The visible frame's top edge is the space taken above the window. It is 0 before
            // layout, or when the window draws under the status bar.
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = rectangle.top;
        }
        // In multi-window mode the frame top reflects the window's position, so the system dimen
        // is read instead. Only TranStatusParentActivity takes this path, because
        // getStatusBarHeight casts to it.
        if (activity instanceof TranStatusParentActivity && AppProvider.INSTANCE.isInMultiWindowMode(activity)) {
            statusBarHeight =  getStatusBarHeight(activity);
        }
        // Values of 0 or less, or above a quarter of the usable screen height, are replaced, e.g.
        // with a 2340 px screen the limit is 585, so a top of 80 is kept. A null context skips
        // this check and returns the raw value.
        if (context != null && (statusBarHeight <= 0 || statusBarHeight > getScreenHeight(context) / 4)) {
            // The app default dimen is set first and is kept if the reflective lookup below
            // throws.
            statusBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.statusbar_moren_height);
            try {
                // Reads the internal status_bar_height resource id by reflection. The id's text is
                // parsed back to an int and, on success, its pixel size replaces the default.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Object field = c.getField("status_bar_height").get(o);
                if (field != null) {
                    int x = Integer.parseInt(field.toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(x);
                }
            } catch (Exception ignored) {
            }
        }
        return statusBarHeight;
    }
}
