/*
 * Works out whether the system navigation bar is showing and how tall it is, for sizing an
 * activity's content. Public calls go through isNavigationBarShown. On first use with a non-null
 * activity, it reads the framework's config_showNavigationBar flag and navigation_bar_height
 * dimension into static fields. On API levels above N_MR1 it also picks a settings key by the ROM
 * that RomDetector reports and registers a ContentObserver that keeps navigationBarHidden current.
 * Below that level the answer comes from comparing the display's usable and real sizes, and all
 * state is static and shared by every caller in the process.
 */
package com.zenvivo.b2c.android.hux.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;

public class AvtivityUtils {
    private static final String NAVIGATION_BAR_IS_MIN_KEY = "navigationbar_is_min";
    private static final String FORCE_FSG_NAV_BAR_KEY = "force_fsg_nav_bar";
    private static final String NAVIGATION_GESTURE_ON_KEY = "navigation_gesture_on";
    private static final String HIDE_NAVIGATIONBAR_ENABLE_KEY = "hide_navigationbar_enable";
    private static final int ZERO_VALUE = 0;
    private static final int ONE_VALUE = 1;

    /**
     * Filled from the framework boolean; when false, no height is read and no observer is
     * registered, so the height stays 0 and navigationBarHidden stays false.
     */
    private static boolean showNavigationBar;
    private static int navigationBarHeight;
    private static ContentObserver navigationObserver;
    private static boolean navigationBarHidden;
    /**
     * Set only after initNavigationState ran with a non-null context; until then each
     * isNavigationBarShown call retries the initialisation.
     */
    private static boolean initialized;

    public static int getNavigationBarHeight(final Activity activity) {
        return getNavigationBarHeightWithFlag(activity, false);
    }

    public static int getNavigationBarHeightWithFlag(final Activity activity, boolean useRealNavigationBarValue) {
        return resolveNavigationBarHeight(activity, false, useRealNavigationBarValue);
    }

    /**
     * isNavigationBarShown is evaluated first even when useSavedNavigationBarHeight is true, so
     * the lazy initialisation that fills navigationBarHeight has run before the cached height is
     * returned.
     */
    public static int resolveNavigationBarHeight(final Activity activity, boolean useSavedNavigationBarHeight, boolean useRealNavigationBarValue) {
        if (activity == null) {
            return 0;
        }
        if (isNavigationBarShown(activity, useRealNavigationBarValue) || useSavedNavigationBarHeight) {
            return navigationBarHeight;
        }

        return 0;
    }

    private static void initNavigationState(final Context context) {
        if (context != null) {
            readShowNavigationBarConfig(context);
            if (showNavigationBar) {
                readNavigationBarHeight(context);
                // SDK_INT above N_MR1 means Android 8.0 and later; only there is an observer
                // registered, and ROMs other than MIUI, VIVO and OPPO use the navigationbar_is_min
                // key.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    final Rom rom = RomDetector.getInstance().getRom();

                    switch (rom) {
                        case MIUI:
                            observeGlobalForceFsgSetting(context);
                            break;
                        case VIVO:
                            observeNavigationGestureSetting(context);
                            break;
                        case OPPO:
                            observeHideNavigationBarSetting(context);
                            break;
                        default:
                            observeNavigationBarIsMinSetting(context);
                            break;
                    }
                }
            }
            initialized = true;
        }
    }

    private static void readNavigationBarHeight(final Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A zero identifier means the framework defines no such dimension, so the height is set to
        // 0 instead of letting getDimensionPixelSize throw.
        if (id == 0) {
            navigationBarHeight = 0;
            return;
        }
        try {
            navigationBarHeight = resources.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            navigationBarHeight = 0;
        }
    }

    public static boolean isNavigationBarShown(final Activity activity, boolean useRealNavigationBarValue) {
        if (activity == null) {
            return false;
        }
        if (!initialized) {
            initNavigationState(activity.getApplicationContext());
        }
        // On these versions the result is whatever the registered observer last stored; if no
        // observer was registered it stays false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return navigationBarHidden;
        }
        Point size = new Point();
        Point realSize = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        display.getRealSize(realSize);

        // A bar shows up as a gap between usable and real display size: height differs for a
        // bottom bar, width for a side bar. Example: usable 1080x2160 against real 1080x2280 gives
        // true with the flag false and false with it true.
        return (size.y != realSize.y && !useRealNavigationBarValue) || (size.x != realSize.x && useRealNavigationBarValue);
    }

    private static void readShowNavigationBarConfig(Context context) {
        if (context != null) {
            Resources res = context.getResources();
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            // Zero means the resource is absent; the field then keeps its earlier value, false
            // unless set before.
            if (id > 0) {
                showNavigationBar = res.getBoolean(id);
            }
        } else {
            showNavigationBar = false;
        }
    }

    private static void observeGlobalForceFsgSetting(final Context context) {
        // new Handler() binds the observer to the Looper of the thread making the first
        // isNavigationBarShown call, so that thread needs one, and callbacks arrive there.
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                navigationBarHidden = Settings.Global.getInt(context.getContentResolver(), FORCE_FSG_NAV_BAR_KEY, ONE_VALUE) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(FORCE_FSG_NAV_BAR_KEY), true, navigationObserver);
        // Read once right after registering because onChange fires only on later changes; a
        // missing value defaults to 1, and only a stored 0 sets the flag.
        navigationBarHidden = Settings.Global.getInt(context.getContentResolver(), FORCE_FSG_NAV_BAR_KEY, ONE_VALUE) == 0;
    }

    private static void observeHideNavigationBarSetting(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(), HIDE_NAVIGATIONBAR_ENABLE_KEY, ONE_VALUE) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(HIDE_NAVIGATIONBAR_ENABLE_KEY), true, navigationObserver);
        navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(), HIDE_NAVIGATIONBAR_ENABLE_KEY, ONE_VALUE) == 0;
    }

    private static void observeNavigationBarIsMinSetting(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Unlike the other keys this one defaults to 0, so a device without the setting
                // gets true.
                navigationBarHidden = Settings.Global.getInt(context.getContentResolver(), NAVIGATION_BAR_IS_MIN_KEY, 0) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(NAVIGATION_BAR_IS_MIN_KEY), true, navigationObserver);
        navigationBarHidden = Settings.Global.getInt(context.getContentResolver(), NAVIGATION_BAR_IS_MIN_KEY, 0) == 0;
    }

    private static void observeNavigationGestureSetting(final Context context) {
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE_ON_KEY, ONE_VALUE) == 0;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(NAVIGATION_GESTURE_ON_KEY), true, navigationObserver);
        navigationBarHidden = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE_ON_KEY, ONE_VALUE) == 0;
    }
}
