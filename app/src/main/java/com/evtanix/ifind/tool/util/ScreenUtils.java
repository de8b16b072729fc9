/*
 * Reports screen, window, status bar and navigation bar sizes in pixels, and captures the
 * activity's decor view into bitmaps. Most sizes are read fresh from Display or DisplayMetrics on
 * each call, but some are kept in static state. cachedHeight is shared by getScreenshotHeight and
 * getEfficientHeight, cachedRealSizes holds one real display size per orientation, and
 * getStatusBarHeight stores its result in EQConstants.statusBarHeight. getContentHeight builds on
 * getEfficientContentHeight, which forces a fresh getEfficientHeight measurement and then removes
 * the status bar where that measurement has not already done so. The screenshot and capture paths
 * read the decor view's drawing cache and destroy it before returning.
 */
package com.evtanix.ifind.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.R;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.log.Log;

/**
 * 屏幕相关的信息
 */
public class ScreenUtils {

    private static final String TAG = "ScreenUtils";
    /**
     * Slot in cachedRealSizes for the portrait size; getRealScreenHeight maps every non-portrait
     * orientation to LANDSCAPE_INDEX.
     */
    private static final int PORTRAIT_INDEX = 0;
    private static final int LANDSCAPE_INDEX = 1;
    /**
     * Last height from getScreenshotHeight or getEfficientHeight. Both write it unconditionally
     * and return it early when needCal is false and it is above 0, so a value stored by one method
     * is returned by the other, and a stored 0 never blocks recomputation.
     */
    private static int cachedHeight;

    /**
     * 按横竖屏分别缓存的屏幕真实尺寸
     */
    @NonNull
    private static volatile Point[] cachedRealSizes = new Point[2];

    private ScreenUtils() {
        //不能初始化
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取包含状态栏高度在内的总高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        // From API 19 the real size covers the whole display including system bars; older versions
        // fall back to getSize, which reports the area available to the app.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.y;
    }

    /**
     * 获取屏幕的实际宽度（像素），与 getScreenHeight 对应
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        // Same lookup as getScreenHeight, returning the x axis instead.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.x;
    }

    /**
     * 系统框架高度（含状态栏）
     * @param context 上下文
     * @return 对应高度
     */
    public static int getDisplayHeight(@Nullable Context context) {
        // Reads the context's resource DisplayMetrics rather than the Display; a null context
        // yields 0 instead of throwing.
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    /**
     * 系统框架宽度
     * @param context 上下文
     * @return 对应宽度
     */
    public static int getDisplayWidth(@Nullable Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    /**
     * Returns the decor view's measured height, minus the status bar when isContainStatusBar is
     * false. It falls back to the default display's metrics height when the window is missing or
     * not yet measured, and returns 0 for a null activity.
     */
    public static int getDecorViewHeight(Activity context, boolean isContainStatusBar) {
        int height = 0;
        if (context != null) {
            if (context.getWindow() != null && context.getWindow().getDecorView() != null) {
                height = context.getWindow().getDecorView().getMeasuredHeight();
                if (!isContainStatusBar && height > 0) {
                    // The status bar height is subtracted only from a measured height, so a decor
                    // view that is not yet measured still reaches the DisplayMetrics fallback.
                    height -= getStatusBarHeight(context);
                }
            }
            // Example: before the first layout pass the measured height is 0, so the
            // DisplayMetrics height is returned with the status bar still included.
            if (height == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = context.getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(dm);
                height = dm.heightPixels;
            }
        }
        return height;
    }

    /**
     * Width counterpart of getDecorViewHeight with no status bar adjustment: the measured decor
     * width, or the DisplayMetrics width when that is 0.
     */
    public static int getDecorViewWidth(Activity context) {
        int width = 0;
        if (context != null) {
            if (context.getWindow() != null && context.getWindow().getDecorView() != null) {
                width = context.getWindow().getDecorView().getMeasuredWidth();
            }
            if (width == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = context.getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
            }
        }
        return width;
    }

    /**
     * Returns any cached height above 0, including one left by getEfficientHeight, and measures
     * only otherwise.
     */
    public static int getVisibleHeight(Activity activity) {
        return getScreenshotHeight(activity, false);
    }

    /**
     * Returns the height of the decor view's drawing cache bitmap, or the display height when the
     * visible frame's top plus bottom reach it. Example: display 2340 with frame top 80 and bottom
     * 2200 gives 2280 < 2340, so the bitmap height is used; top 80 and bottom 2340 gives 2420, so
     * 2340 is returned.
     */
    public static int getScreenshotHeight(Activity activity, boolean needCal) {
        if (!needCal && cachedHeight > 0) {
            return cachedHeight;
        }

        int ret = 0;
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();

        Rect localRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(localRect);
        int topApp = localRect.top;
        int bottomApp = localRect.bottom;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getWidth();
        int screenHeight = display.getHeight();
        decorView.setDrawingCacheEnabled(true);

        if (screenHeight > topApp + bottomApp && decorView.getDrawingCache() != null) {
            Bitmap capture = decorView.getDrawingCache();
            if (capture != null) {
                ret = capture.getHeight();
            }
        } else {
            ret = screenHeight;
        }
        Log.i("ScreenUtils", "getshot:" + screenHeight + "[" + topApp + "{" + bottomApp + "{" + ret);
        // Runs on every measuring path, after the bitmap height has already been read.
        decorView.destroyDrawingCache();
        // Stored even when 0, which the early return ignores.
        cachedHeight = ret;
        return ret;
    }

    /**
     * Like getScreenshotHeight but starts from the DisplayMetrics height, drops the status bar on
     * notched devices and reports 0 when the cache bitmap is null. It can also add the navigation
     * bar in portrait when the CompatibilityMethod checks and a global setting pass.
     */
    private static int getEfficientHeight(Activity activity, boolean needCal) {
        int height;

        android.util.Log.i(TAG, "getEfficientHeightForMIUI: " + needCal + "\t" + cachedHeight);

        if (!needCal && cachedHeight > 0) {
            return cachedHeight;
        }

        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();

        Rect localRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(localRect);
        int topApp = localRect.top;
        int bottomApp = localRect.bottom;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        display.getWidth();
        int screenHeight = dm.heightPixels;
        // Starts as the metrics height, so a frame whose top plus bottom reach it keeps this
        // value.
        int ret = screenHeight;
        decorView.setDrawingCacheEnabled(true);

        if (ret > topApp + bottomApp && decorView.getDrawingCache() != null) {
            Bitmap capture = decorView.getDrawingCache();
            if (capture != null) {
                ret = capture.getHeight();
                // On notched devices the status bar is removed here, which is why
                // getEfficientContentHeight skips its own subtraction for them.
                if (CompatibilityMethod.hasNotch(activity)) {
                    height = getStatusBarHeightFromSystem(activity);
                    Log.i(TAG, "getEfficientHeightForMIUI_Exception: " + ret);
                    Log.i(TAG, "getEfficientHeightForMIUI_Exception: " + height);
                    ret -= height;
                }
            } else {
                // A null bitmap yields 0, not the metrics height.
                ret = 0;
            }
        }
        Log.i(TAG, "getEfficientHeightForMIUI:" + screenHeight + "\t" + topApp + "\t" + bottomApp + "\t" + ret);
        decorView.destroyDrawingCache();

        height = ret;

        boolean isPortrait = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        Log.i(TAG, "getEfficientHeightForMIUI:" + isPortrait
                + "\t" + CompatibilityMethod.isLongScreen(activity)
                + "\t" + CompatibilityMethod.isXiaomi());
        // Example: metrics height 2160 with frame top 0 and bottom 2340. 2160 is not above 2340,
        // so ret stays 2160; then 2160 + 0 < 2340 adds a navigation bar of, say, 130, giving 2290.
        // An absent setting reads as 0 and skips the addition.
        if (isPortrait && CompatibilityMethod.isLongScreen(activity) && CompatibilityMethod.isXiaomi()) {
            Log.i(TAG, "getEfficientHeightForMIUI:" + Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0));
            if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                if (screenHeight + topApp < bottomApp) {
                    height = ret + getNavigationBarHeight(activity);
                }
            }
        }
        // getEfficientContentHeight always passes needCal true, so this overwrite is what later
        // getVisibleHeight calls return.
        cachedHeight = height;
        return cachedHeight;
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param activity 上下文
     * @return 高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // A null activity returns whatever status bar height EQConstants currently holds.
        if (activity == null) {
            return EQConstants.statusBarHeight;
        }
        // Looks the dimen up by name in the android package, so the value follows the device's
        // framework resources.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        ///< 通过导航栏高度id获取高度
        return activity.getResources().getDimensionPixelOffset(resourceId);
    }

    /**
     * 内容高度：包含导航栏，无状态栏
     *
     * @param activity 上下文
     * @return 内容高度
     */
    public static int getContentHeight(Activity activity) {
        // Without an activity the app context's DisplayMetrics height is returned, with no title
        // bar subtraction.
        if (activity == null) {
            return getDefaultScreenHeight();
        }
        // Subtracts the DP_44 dimension from the efficient content height; this call also
        // refreshes cachedHeight through getEfficientHeight.
        return getEfficientContentHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.DP_44);
    }

    /**
     * 非TitleBar的内容区域的高度，同自身的高度不同，需要减去statusBar的高度
     *
     * @param activity 上下文
     * @return 高度
     */
    public static int getEfficientContentHeight(Activity activity) {
        // needCal true ignores cachedHeight, measures again and replaces it.
        int efficientHeight = getEfficientHeight(activity, true); // 内容高度
        if (!CompatibilityMethod.hasNotch(activity)) {
            //刘海屏会受影响，所以判断一下
            efficientHeight -= getStatusBarHeightFromSystem(activity);
        }
        return efficientHeight;
    }

    /**
     * 获取手机屏幕高度：不包含导航栏和状态栏
     *
     * @return 高度
     */
    public static int getDefaultScreenHeight() {
        // Uses the application context from HXCommonContext, so no caller context is needed.
        WindowManager wm = (WindowManager) HXCommonContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取手机屏幕高度：不包含导航栏和状态栏
     *
     * @param context 上下文
     * @return 高度
     */
    @Deprecated
    public static int getScreenHeightLegacy(Context context) {
        // The context argument is ignored.
        return getDefaultScreenHeight();
    }

    /**
     * 获取手机屏幕高度:该方法会考虑全面屏水滴屏后的高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getRealScreenHeight(Context context) {
        // getRealSize needs API 17, so older versions use the DisplayMetrics height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //SDK在4.2以下没有此方法，调用默认方法
            return getScreenHeightLegacy(context);
        }

        if (context != null) {
            // Each orientation caches its size once. Example: the first portrait call stores the
            // real size in slot 0, and later portrait calls return its y without querying the
            // display again.
            int index = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT_INDEX : LANDSCAPE_INDEX;
            if (cachedRealSizes[index] == null) {
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // A missing window service returns the metrics height and leaves the slot empty,
                // so a later call tries again.
                if (wm == null) {
                    return getScreenHeightLegacy(context);
                }
                Display defaultDisplay = wm.getDefaultDisplay();
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                cachedRealSizes[index] = realSize;
            }
            return cachedRealSizes[index].y;
        }
        return 0;
    }


    /**
     * 获取手机屏幕宽度：不包含导航栏和状态栏
     *
     * @return 宽度
     */
    public static int getDefaultScreenWidth() {
        WindowManager wm = (WindowManager) HXCommonContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕宽度：不包含导航栏和状态栏
     *
     * @param context 上下文
     * @return 宽度
     */
    @Deprecated
    public static int getScreenWidthLegacy(Context context) {
        // The context argument is ignored.
        return getDefaultScreenWidth();
    }

    /**
     * 获取状态栏的高度
     *
     * @param activity 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // Any positive value already in EQConstants is returned directly, so the frame is measured
        // only until a positive height has been stored.
        int statusBarHeight = EQConstants.statusBarHeight;
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        if (activity == null) {
            return statusBarHeight;
        }

        View rootView = activity.getWindow().getDecorView();
        rootView.buildDrawingCache();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // A frame top of 0 in a non-fullscreen window gives no status bar offset, so the framework
        // dimen is used instead. In a fullscreen window the top is taken as is; if it is 0, the
        // next call measures again.
        if (rect.top == 0 && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            //非全屏但可见区域顶部为0时，从系统资源获取状态栏高度
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            EQConstants.statusBarHeight = statusBarHeight;
            return statusBarHeight;
        }
        statusBarHeight = rect.top; ///< rect.top 即为状态栏的高度
        EQConstants.statusBarHeight = statusBarHeight;
        return statusBarHeight;
    }

    /**
     * 此方法用来获取状态栏的高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeightFromSystem(Context context) {
        // Tries the internal dimen field by reflection first; any failure is printed and leaves 0.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero result, whether from failure or a zero dimen, falls back to the public lookup by
        // name; if that also fails, 0 is returned.
        if (statusBarHeight == 0) {
            try {
                int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = context.getResources().getDimensionPixelOffset(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 判断当前是否在横屏状态
     *
     * @param context 上下文
     * @return 是 ture，横屏
     */
    public static boolean isLandscape(Context context) {
        // Portrait and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 截取整个屏幕的截图
     *
     * @param activity 当前界面
     * @return 截图
     */
    public static Bitmap captureFullScreen(Activity activity) {
        // Crops from the top-left corner to the default display's metrics size, so the status bar
        // rows are included.
        View rootView = activity.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache(), 0, 0,
                getScreenWidthLegacy(activity), getScreenHeightLegacy(activity));
        rootView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截取屏幕内容区域的截图
     *
     * @param activity 当前界面
     * @return 截图
     */
    public static Bitmap captureContentArea(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap fullScreenBitmap = rootView.getDrawingCache();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // Example: frame top 80 and metrics height 2200 crop rows 80 to 2199, a 2120-row bitmap
        // without the status bar.
        Bitmap bitmap = Bitmap.createBitmap(fullScreenBitmap, 0, statusBarHeight,
                getScreenWidthLegacy(activity), getScreenHeightLegacy(activity) - statusBarHeight);
        rootView.destroyDrawingCache();
        return bitmap;
    }

}
