/*
 * Reports the bottom navigation bar height in pixels for an activity, and decides whether that bar
 * is present the first time it is asked. All state is static and shared by every caller. The first
 * hasNavigationBar call runs initNavigationBarState. That reads framework resources and, on API
 * levels above 25, registers a ContentObserver on a vendor setting chosen through RomDetector,
 * which keeps navigationBarHidden current. The height getters all go through hasNavigationBar, so
 * they also trigger this initialization.
 */
package com.evtanix.b2c.android.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;

public class ActivityUtils {

    private static boolean hasNavigationBar = false;
    /**
     * Pixel size from the framework dimen navigation_bar_height. It is loaded only when
     * config_showNavigationBar is true, so otherwise it stays 0 and even force=true yields 0.
     */
    private static int navigationBarHeight;
    /**
     * On API levels above 25 this is the value hasNavigationBar returns. The observers set it to
     * true exactly when their setting reads 0.
     */
    private static boolean navigationBarHidden;
    /**
     * Set only after a non-null context has been processed, so later calls skip resource reads and
     * observer registration.
     */
    private static boolean navigationStateInitialized;
    private static ContentObserver navigationObserver;
    private static final String navigationBarIsMinKey = "navigationbar_is_min";
    private static final String forceFsgNavBarKey = "force_fsg_nav_bar";
    private static final String hideNavigationBarEnableKey = "hide_navigationbar_enable";
    private static final String navigationGestureOnKey = "navigation_gesture_on";
    private static final int noNavBarHeight = 0;
    private static final int enabledValue = 1;

    /**
     * 获取底部导航栏高度
     *
     * @return 底部导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Portrait shorthand: a size difference is checked on the y axis in the pre-API-26 path.
        return getNavigationBarHeight(activity, false);
    }

    /**
     * 获取底部导航栏高度
     *
     * @param isLandscape 是否为横屏
     */
    public static int getNavigationBarHeight(Activity activity, boolean isLandscape) {
        // force is fixed to false here, so the result is 0 whenever hasNavigationBar reports
        // false.
        return getNavigationBarHeightInternal(activity, false, isLandscape);
    }

    /**
     * 获取底部导航栏高度
     *
     * @param force       是否强制返回底部导航栏高度
     * @param isLandscape 是否为横屏
     */
    public static int getNavigationBarHeightInternal(Activity activity, boolean force, boolean isLandscape) {
        if (null == activity) {
            return 0;
        }
        // force bypasses the presence check but still returns the cached height, which is 0 if the
        // height was never loaded.
        if (hasNavigationBar(activity, isLandscape) || force) {
            return ActivityUtils.navigationBarHeight;
        } else {
            return noNavBarHeight;
        }
    }

    /**
     * Reads config_showNavigationBar and, if it is true, the bar height and the vendor observer.
     * The flag is set even when there is no bar, so a device without one is not re-probed on each
     * call.
     */
    private static void initNavigationBarState(Context context) {
        if (null != context) {
            loadHasNavigationBar(context);
            if (hasNavigationBar) {
                loadNavigationBarHeight(context);
                // Observers are used only above API 25 (N_MR1). Older versions measure the display
                // in hasNavigationBar instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    // EMUI, Flyme, OTHER and UNINITIALIZED all fall to the default branch and
                    // watch navigationbar_is_min.
                    switch (RomDetector.getInstance().getRom()) {
                        case MIUI:
                            observeForceFsgNavBar(context);
                            break;
                        case OPPO:
                            observeHideNavigationBarEnable(context);
                            break;
                        case VIVO:
                            observeNavigationGestureOn(context);
                            break;
                        default:
                            observeNavigationBarIsMin(context);
                            break;
                    }
                }
            }
            navigationStateInitialized = true;
        }
    }

    private static void loadNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, which is treated as a
        // zero height.
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId == 0) {
            navigationBarHeight = noNavBarHeight;
        } else {
            try {
                navigationBarHeight = res.getDimensionPixelSize(resId);
            } catch (Resources.NotFoundException e) {
                navigationBarHeight = noNavBarHeight;
            }
        }
    }

    /**
     * 是否有底部导航栏
     *
     * @return 是否有底部导航栏
     */
    public static boolean hasNavigationBar(Activity activity, boolean isLandscape) {
        if (null == activity) {
            return false;
        }

        // Uses the application context so the registered observers do not hold on to this
        // activity.
        if (!navigationStateInitialized) {
            initNavigationBarState(activity.getApplicationContext());
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return navigationBarHidden;
        } else {
            // Compares the usable display size with the physical size. For example, usable
            // 1080x1920 against real 1080x2040 in portrait gives a y mismatch, so it returns true.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // In landscape the bar takes width rather than height, so the x axis is compared
            // instead.
            if ((size.y != realSize.y && !isLandscape) || (size.x != realSize.x && isLandscape)) {
                return true;
            }
        }
        return false;
    }

    private static void loadHasNavigationBar(Context context) {
        if (null != context) {
            Resources resources = context.getResources();
            //获取NavigationBar是否有显示
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            // If the resource is missing, the previous value is kept, which is the initial false.
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
        } else {
            hasNavigationBar = false;
        }
    }

    private static void observeForceFsgNavBar(final Context context) {
        // The no-arg Handler binds to the calling thread's Looper and throws if that thread has
        // none, so the first hasNavigationBar call must come from a looper thread such as the main
        // thread.
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // A missing setting defaults to 1, giving false; a stored 0 gives true.
                navigationBarHidden = Settings.Global.getInt(context.getContentResolver(),
                        forceFsgNavBarKey, enabledValue) == 0;
            }
        };

        context.getContentResolver().registerContentObserver(Settings.Global
                        .getUriFor(forceFsgNavBarKey),
                true, navigationObserver);
        // Read once right after registering, so the flag is valid before any change notification
        // arrives.
        navigationBarHidden = Settings.Global.getInt(context.getContentResolver(),
                forceFsgNavBarKey, enabledValue) == 0;
    }

    private static void observeHideNavigationBarEnable(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Same 1-default rule as the MIUI observer, but this reads Settings.Secure.
                navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(),
                        hideNavigationBarEnableKey, enabledValue) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(hideNavigationBarEnableKey), true, navigationObserver);
        navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(), hideNavigationBarEnableKey, enabledValue) == 0;
    }

    private static void observeNavigationBarIsMin(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Unlike the other observers the default here is 0, so a device lacking
                // navigationbar_is_min reports true.
                navigationBarHidden = Settings.Global.getInt(context.getContentResolver(),
                        navigationBarIsMinKey, 0) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global
                        .getUriFor(navigationBarIsMinKey),
                true, navigationObserver);
        navigationBarHidden = Settings.Global.getInt(context.getContentResolver(),
                navigationBarIsMinKey, 0) == 0;
    }

    private static void observeNavigationGestureOn(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The vivo key is read from Settings.Secure with default 1, so an absent key
                // yields false.
                navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(),
                        navigationGestureOnKey, enabledValue) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure
                        .getUriFor(navigationGestureOnKey),
                true, navigationObserver);
        navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(),
                navigationGestureOnKey, enabledValue) == 0;
    }
}
