/*
 * Reads whether the system navigation bar is shown and how tall it is, either for a given Activity
 * or for the current top Activity. Each method first calls PatchProxy.proxy with its own numeric
 * id and, when the result is marked supported, returns that result instead of running its own
 * body. The static fields are filled lazily: the first hasNavigationBar call with a non-null
 * Activity runs initNavigationBarObserver, which reads the config_showNavigationBar flag, caches
 * the bar height, and on API levels above 25 watches the navigationbar_is_min global setting.
 * Below that level, presence is found by comparing the display's app size with its raw size.
 */
package com.evtanix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description : 某些系统配置信息（虚拟导航条）的读取
 */

public final class UIFrameworkConfig {

    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; the anonymous
     * observer declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ContentObserver navigationBarObserver;

    /**
     * Set only when Utils.getApp() is non-null during initialization, so a failed attempt is
     * retried on the next hasNavigationBar call.
     */
    private static boolean initialized;
    //是否展示虚拟导航条
    private static boolean showNavigationBar;
    //系统版本大于7.1.1时使用：navigationbar_is_min为0（导航条未最小化）时为true
    private static boolean navigationBarMin;
    /**
     * Written only when showNavigationBar is true; otherwise it stays 0, so
     * resolveNavigationBarHeight then returns 0 even when the bar check passes.
     */
    private static int navigationBarHeight;

    private static final String navigationBarIsMinKey = "navigationbar_is_min";

    /**
     * Only FLAG_OFF is compared against; a stored 0 means the bar is not minimized.
     */
    private static final int FLAG_ON = 1;
    private static final int FLAG_OFF = 0;

    private UIFrameworkConfig() {}

    /**
     * 获取Activity的虚拟导航条高度信息
     *
     * @param activity 当前Activity
     * @param isPortrait 屏幕方向标志
     * @return 高度信息
     * @see #getNavigationBarHeight()
     */
    public static int getActivityNavigationBarHeight(Activity activity, boolean isPortrait) {
        // Booleans are packed as a Byte of 1 or 0 in the proxy argument array, and the Class array
        // declares them as Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(isPortrait ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104675, new Class[]{Activity.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Passes false as ignoreConfig, so a missing bar yields 0, and the inverse of isPortrait
            // is used as hasNavigationBar's ignoreConfig argument.
            return resolveNavigationBarHeight(activity, false, isPortrait);
        }
    }

    /**
     * 导航条存在（或ignoreConfig为true）时返回已读取的导航条高度，否则返回0
     */
    private static int resolveNavigationBarHeight(Activity activity, boolean ignoreConfig, boolean isPortrait) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(ignoreConfig ? (byte) 1 : (byte) 0), new Byte(isPortrait ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104677, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (activity == null) {
            return 0;
        } else if (!hasNavigationBar(activity, !isPortrait) && !ignoreConfig) {
            return 0;
        } else {
            return navigationBarHeight;
        }
    }

    /**
     * 获取NavigationBar高度
     *
     * @return 高度信息
     */
    public static int getNavigationBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104680, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Passes false, so the result is 0 unless the top Activity's decor view holds a
            // navigation bar background.
            return readNavigationBarHeight(false);
        }
    }

    /**
     * 读取navigationBar高度，默认情况下需要检测虚拟导航条是否存在，若不存在则返回0；
     * ignoreCheck为true时强制读取
     */
    public static int readNavigationBarHeight(boolean ignoreCheck) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(ignoreCheck ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104681, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (!ignoreCheck && !hasNavigationBarView()) {
            return 0;
        } else {
            // Looked up fresh on each call rather than read from the cached navigationBarHeight;
            // getIdentifier returns 0 when the system has no such dimension.
            int resourceId = Utils.getApp().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId == 0) {
                return 0;
            } else {
                try {
                    return Utils.getApp().getResources().getDimensionPixelSize(resourceId);
                } catch (android.content.res.Resources.NotFoundException notFoundexception) {
                    return 0;
                }
            }
        }
    }

    /**
     * Fills point with the full physical display size; on API 17 and above getRealSize is used,
     * below it the hidden getRawWidth and getRawHeight are called by reflection, and if reflection
     * throws, point keeps whatever values it held.
     */
    private static void getRawDisplaySize(Display display, Point point) {
        if (!PatchProxy.proxy(new Object[]{display, point}, null, changeQuickRedirect, true, 104674, new Class[]{Display.class, Point.class}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(point);
                return;
            } else {
                try {
                    Method getRawHeight = android.view.Display.class.getMethod("getRawHeight");
                    Method getRawWidth = android.view.Display.class.getMethod("getRawWidth");
                    point.x = (Integer) getRawWidth.invoke(display);
                    point.y = (Integer) getRawHeight.invoke(display);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters: the show flag is read first, and the height and observer are set up only when
     * that flag is true; on API levels above 25 with the flag false, navigationBarMin stays false
     * and hasNavigationBar reports no bar.
     */
    private static void initNavigationBarObserver() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104679, new Class[0], Void.TYPE).isSupported) {
            final Context context = Utils.getApp();
            if (context != null) {
                loadShowNavigationBarFlag();
                if (showNavigationBar) {
                    loadNavigationBarHeight();
                    //Android 8.0及以上通过系统设置判断导航条是否最小化
                    if (Build.VERSION.SDK_INT > 25) {
                        //监听navigationbar_is_min设置的变化
                        navigationBarObserver = new ContentObserver(new Handler()) {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Runs whenever the watched setting changes, so later hasNavigationBar
                            // calls see the current value without reading the setting again.
                            @Override
                            public void onChange(boolean selfChange) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104683, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    // A missing setting reads as FLAG_OFF, so navigationBarMin is
                                    // then true, as it is when the stored value is 0.
                                    navigationBarMin = Settings.Global.getInt(context.getContentResolver(), navigationBarIsMinKey, FLAG_OFF) == FLAG_OFF;
                                }
                            }
                        };
                        // Registration happens before the first read, so a change made right after
                        // that read is still delivered to the observer.
                        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(navigationBarIsMinKey), true, navigationBarObserver);
                        //第一次检测
                        navigationBarMin = Settings.Global.getInt(context.getContentResolver(), navigationBarIsMinKey, FLAG_OFF) == FLAG_OFF;
                    }
                }
                // Marked done even when the flag is false, so the flag is not read again.
                initialized = true;
            }
        }
    }

    /**
     * Same resource lookup as readNavigationBarHeight, but the result is cached in
     * navigationBarHeight instead of returned.
     */
    private static void loadNavigationBarHeight() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104676, new Class[0], Void.TYPE).isSupported) {
            Resources res = Utils.getApp().getResources();
            int nResourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (nResourceId == 0) {
                navigationBarHeight = 0;
                return;
            }
            try {
                navigationBarHeight = res.getDimensionPixelSize(nResourceId);
            } catch (android.content.res.Resources.NotFoundException e) {
                navigationBarHeight = 0;
            }
        }
    }

    /**
     * Returns true if any direct child of the top Activity's decor view has an id whose resource
     * entry name is navigationBarBackground; no top Activity or any exception during the scan
     * gives false.
     */
    private static boolean hasNavigationBarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104682, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            try {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    return false;
                }
                ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
                if (decorViewGroup != null) {
                    for (int i = 0; i < decorViewGroup.getChildCount(); i++) {
                        @SuppressWarnings("unused")
                        String packageName = decorViewGroup.getChildAt(i).getContext().getPackageName();
                        int id = decorViewGroup.getChildAt(i).getId();
                        // Views without an id are skipped before getResourceEntryName, which would
                        // otherwise be asked to resolve View.NO_ID.
                        if (id != View.NO_ID && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(id))) {
                            return true;
                        }
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private static boolean hasNavigationBar(Activity activity, boolean ignoreConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(ignoreConfig ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104673, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (activity == null) {
            return false;
        } else if (!initialized) {
            //初始化对应变量
            initNavigationBarObserver();
        }
        // On these API levels the answer comes only from the cached setting; the display sizes and
        // ignoreConfig are not used.
        if (Build.VERSION.SDK_INT > 25) {
            return navigationBarMin;
        } else {
            Display disp = activity.getWindowManager().getDefaultDisplay();
            Point realDisp = new Point();
            Point curDisp = new Point();
            disp.getSize(realDisp); //此处会根据当前横竖屏状态返回根据横竖屏显示的大小。
            getRawDisplaySize(disp, curDisp);//获取FullSize
            // With ignoreConfig false only the heights are compared, with true only the widths;
            // for example, in portrait an app height of 1794 against a raw height of 1920 differs,
            // so a bar is reported.
            return !(realDisp.y == curDisp.y || ignoreConfig) || !(realDisp.x == curDisp.x || !ignoreConfig);
        }
    }

    /**
     * If config_showNavigationBar is absent, getIdentifier returns 0 and showNavigationBar keeps
     * its earlier value, false by default, which skips height loading and the observer.
     */
    private static void loadShowNavigationBarFlag() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104678, new Class[0], Void.TYPE).isSupported) {
            Resources res = Utils.getApp().getResources();
            int flagID = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (flagID > 0) {
                showNavigationBar = res.getBoolean(flagID);
            }
        }
    }

}
