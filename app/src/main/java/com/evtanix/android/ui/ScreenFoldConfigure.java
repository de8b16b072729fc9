/*
 * Tracks the app's window state on foldable, split-screen and picture-in-picture setups in static
 * fields that the static methods below update and query. updateConfiguration drives one change:
 * updateScreenMode moves currentScreenMode into lastScreenMode and reads a new windowing mode,
 * through a vendor method or reflection. updateExpandState then recomputes expandCache from the
 * physical smallest width or from an aspect ratio, and the fold and split flags are shifted the
 * same way. Transition predicates such as isExpandedScreen and isInAnyFoldingMode compare the
 * previous and current mode, so they only mean something after an update. Most methods first hand
 * their call to PatchProxy and return the proxy's result when it reports isSupported.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.fold.FoldableDeviceChecker;
import com.evtanix.android.base_common_util.fold.FoldableStateChecker;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.DeviceUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class ScreenFoldConfigure {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods; when that call reports
     * isSupported, the method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ScreenFoldConfigure";

    private static final String FOLDABLE_FEATURE = "foldable";

    /**
     * Compared case-insensitively with Build.MANUFACTURER by isHuaweiDevice and isHonorDevice,
     * which together make up isFoldableBrand.
     */
    private static final String brandHuawei = "HUAWEI";

    private static final String brandHonor = "HONOR";
    /**
     * Window mode specified to main screen.
     * For huawei folding device.
     */
    private static final int MODE_MAIN_SCREEN = 100;
    /**
     * Window mode specified to secondary screen.
     * For huawei folding device.
     */
    private static final int MODE_SUB_SCREEN = 101;

    /**
     * Window mode specified to freeform.
     * For huawei folding device devices.
     */
    private static final int MODE_FREEFORM = 102;

    /**
     * These values are matched against currentScreenMode and lastScreenMode as read by
     * queryWindowingMode; the 100-102 modes above only count where isFoldableBrand is true.
     */
    private static final int MODE_FLAT = 5;

    private static final int MODE_HALF_FOLDED = 1;

    private static final int MODE_FOLDED = 3;

    private static final int MODE_EXPANDED = 4;

    // 用于表示未知模式
    private static final int MODE_UNKNOWN = 0;

    /**
     * Overwritten with the old currentScreenMode on every non-null updateScreenMode call. Its
     * starting value is read only before the first update, while currentScreenMode is still
     * MODE_UNKNOWN, so no transition predicate can match yet.
     */
    private static int lastScreenMode = MODE_HALF_FOLDED;

    /**
     * Defaults to 0, which is MODE_UNKNOWN, so isNormalScreenMode is true until an update yields a
     * known mode.
     */
    private static int currentScreenMode;

    /** 当前真实的smallestWidthDp需要大于这个数字*/
    public static final int SMALLEST_WIDTH_DP_THRESHOLD=600;

    /**
     * Ratios of short side to long side: RATIO_070 is the cutoff in isSplitScreen, and the two
     * model maps hold RATIO_088_A or RATIO_071.
     */
    private static final float RATIO_093 = 0.93f;
    private static final float RATIO_088_A = 0.88f;
    private static final float RATIO_088_B = 0.88f;
    private static final float RATIO_087 = 0.87f;
    private static final float RATIO_075 = 0.75f;
    private static final float RATIO_071 = 0.71f;
    private static final float RATIO_070 = 0.7f;

    /**
     * Null until applyPipMode runs; isPipMode reads null as false.
     */
    private static Boolean pipCache;
    /**
     * Written by updateExpandState and isExpand; updateConfiguration treats null the same as
     * false.
     */
    private static Boolean expandCache;
    /**
     * Filled on the first isFoldDevice call and reused after that, because nothing in this class
     * clears it.
     */
    private static Boolean foldableCache;

    /** Fold, split-screen and picture-in-picture states before and after the last configuration change. */
    private static boolean lastFolded;
    private static boolean currentFolded;
    private static boolean lastSplitMode;
    private static boolean currentSplitMode;
    private static boolean lastCheckedPip;
    private static boolean currentCheckedPip;
    /**
     * Starts true; while it is false, checkPIPState reports no picture-in-picture without asking
     * the top activity.
     */
    private static boolean activityVisible = true;

    /**
     * Twelve model keys, all mapped to RATIO_088_A; the initial capacity of 13 covers them.
     */
    private static final Map<String, Float> foldRatioByModel = new HashMap<>(13);
    static {
        foldRatioByModel.put("ANL-AN00", RATIO_088_A);
        foldRatioByModel.put("RLI-AN00", RATIO_088_A);
        foldRatioByModel.put("RLI-N29", RATIO_088_A);
        foldRatioByModel.put("TAH-AN00", RATIO_088_A);
        foldRatioByModel.put("TAH-N29", RATIO_088_A);
       foldRatioByModel.put("TAH-AN00m",RATIO_088_A);
        foldRatioByModel.put("RHA-AN00m", RATIO_088_A);
        foldRatioByModel.put("TAH-N29m", RATIO_088_A);
        foldRatioByModel.put("RHA-N29m", RATIO_088_A);
        foldRatioByModel.put("TET-AN00", RATIO_088_A);
        foldRatioByModel.put("TET-AN10", RATIO_088_A);
        foldRatioByModel.put("TET-NX9", RATIO_088_A);
    }

    /**
     * Two keys, both mapped to RATIO_071.
     */
    private static final Map<String, Float> smallRatioByModel = new HashMap<>(2);
    static {
        smallRatioByModel.put("SM-F9", RATIO_071);
        smallRatioByModel.put("SM-W20", RATIO_071);
    }

    /**
     * All state and behaviour is static, so the class is never instantiated.
     */
    private ScreenFoldConfigure() {}

    /**
     * True before the first update and whenever queryWindowingMode falls back to 0 because neither
     * the vendor query nor reflection gave a mode.
     */
    public static boolean isNormalScreenMode() {
        return currentScreenMode == MODE_UNKNOWN;
    }

    /**
     * Divides the shorter side by the longer one as a float and accepts ratios of at least 0.7.
     * For example, 411x891 gives 0.46 (false) and 840x900 gives 0.93 (true). Equal sides take the
     * second branch and give 1.0. With both sizes 0 the ratio is NaN, which Float.compare orders
     * above 0.7, so the result is true.
     */
    private static boolean isSplitScreen(int size1, int size2) {
        ChangeQuickRedirect changeQuickRedirect = ScreenFoldConfigure.changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, Integer.TYPE};
        // The int arguments are boxed because the proxy takes an Object array, with the matching
        // primitive types listed in clsArr.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size1), new Integer(size2)},
                null, changeQuickRedirect, true, 43920, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (size1 > size2) {
            return Float.compare(size2 / (size1 * 1f), RATIO_070) >= 0;
        }
        return Float.compare(size1 / (size2 * 1f), RATIO_070) >= 0;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43913, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Activity activity = ActivityUtil.getTopActivity();
        // True for any device DeviceUtil calls a tablet and for any foldable device, whether it is
        // folded or not.
        return DeviceUtil.isTablet() || isFoldDevice();
    }

    /**
     * Uses the panel's physical pixel size, not the window size, so split screen or a small window
     * does not change the result; a null activity gives false.
     */
    private static boolean isLargeSmallestWidth(Activity activity) {
        Class[] clsArr = {Activity.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                43914, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity != null) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            // Below API 23 both sizes stay 0, the computed width is 0 and the method returns
            // false.
            int height = Build.VERSION.SDK_INT >= 23 ? defaultDisplay.getMode().getPhysicalHeight() : 0;
            int width = Build.VERSION.SDK_INT >= 23 ? defaultDisplay.getMode().getPhysicalWidth() : 0;
            int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
            // Converts pixels to dp with integer division. For example, 1800x2200 px at 420 dpi
            // gives 1800*160/420 = 685 dp, which is above 600 and counts as large.
            int smallestScreenWidthDp = Math.min(height, width) * 160 / densityDpi;
            HXLog.screenLogger().d(TAG, "height = $height width = $width densityDpi = " + densityDpi
                    + "smallestScreenWidthDp = " + smallestScreenWidthDp);
            return smallestScreenWidthDp > 600;
        }
        return false;
    }

    /**
     * True when the last update crossed into or out of the flat mode: half folded to flat, flat to
     * half folded, a single screen (folded or expanded) to flat, or flat to a single screen. On
     * the two brands, MODE_FREEFORM stands in for flat, MODE_MAIN_SCREEN for folded and
     * MODE_SUB_SCREEN for expanded.
     */
    public static boolean isExpandedScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43939, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isInHalfFoldedMode() || isInFlatMode() || isInThirdWindowMode() || isInMixedMode();
    }

    /**
     * True only when both the previous and the current mode are folded, that is, staying on the
     * folded screen across an update. On the two brands MODE_MAIN_SCREEN is treated as folded on
     * either side, so FOLDED to MAIN_SCREEN also matches.
     */
    private static boolean isInFoldedWindowMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43929, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean result = false;
        boolean wasFolded = (lastMode == MODE_FOLDED || (isFoldableBrand() && lastMode == MODE_MAIN_SCREEN));
        int currentMode = currentScreenMode;
        if ((currentMode == MODE_FOLDED || (isFoldableBrand() && currentMode == MODE_MAIN_SCREEN)) && wasFolded) {
            result = true;
        }
        return result;
    }

    /**
     * Same rule as isInFoldedWindowMode, applied to the expanded screen (MODE_EXPANDED, or
     * MODE_SUB_SCREEN on the two brands).
     */
    private static boolean isInSecondaryWindowMode() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43930, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasSecondary = (lastMode == MODE_EXPANDED || (isFoldableBrand() && lastMode == MODE_SUB_SCREEN));
        int currentMode = currentScreenMode;
        if ((currentMode == MODE_EXPANDED || (isFoldableBrand() && currentMode == MODE_SUB_SCREEN)) && wasSecondary) {
            result = true;
        }
        return result;
    }

    /**
     * True when the previous mode was one of the single-screen modes (folded, expanded, or main or
     * sub screen on the two brands) and the current one is flat or brand freeform.
     */
    private static boolean isInThirdWindowMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43935, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasSingleScreen = (lastMode == MODE_FOLDED || (isFoldableBrand() && lastMode == MODE_MAIN_SCREEN) || lastMode == MODE_EXPANDED || (isFoldableBrand() && lastMode == MODE_SUB_SCREEN));
        int currentMode = currentScreenMode;
        return wasSingleScreen && (currentMode == MODE_FLAT || (isFoldableBrand() && currentMode == MODE_FREEFORM));
    }

    /**
     * True when a single-screen previous mode is followed by MODE_HALF_FOLDED.
     */
    private static boolean isInDualWindowMode() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43931, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasSingleScreen = (lastMode == MODE_FOLDED || lastMode == MODE_EXPANDED) || (isFoldableBrand() && (lastMode == MODE_MAIN_SCREEN || lastMode == MODE_SUB_SCREEN));
        if (currentScreenMode == MODE_HALF_FOLDED && wasSingleScreen) {
            result = true;
        }
        return result;
    }

    /**
     * Union of the transitions that end on a single screen or half folded: half folded to folded,
     * half folded to expanded, single screen to half folded, and staying folded or staying
     * expanded. Flat to a single screen is counted by isExpandedScreen, not here.
     */
    public static boolean isInAnyFoldingMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43938, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isInFoldOpenMode() || isInFoldedSubMode() || isInDualWindowMode() || isInFoldedWindowMode()
                || isInSecondaryWindowMode();
    }

    /**
     * The dp values are converted to pixels with the application context only for this log line;
     * nothing is stored.
     */
    private static void logNewConfig(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, null, changeQuickRedirect, true,
                43919, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        int pxWidth = CommonUtils.dpToPx(ApplicationUtil.getContext(), newConfig.screenWidthDp);
        int pxHeight = CommonUtils.dpToPx(ApplicationUtil.getContext(), newConfig.screenHeightDp);
        HXLog.screenLogger().d(TAG, "newConfig {width: " + pxWidth + " _" + newConfig.screenWidthDp + ", height: " + pxHeight + " _" + newConfig.screenHeightDp + "}");
    }


    /**
     * Short side over long side of the window in dp; for example, 411x891 gives 0.461 whichever
     * side is the width.
     */
    private static float computeRatioFromConfig(@NonNull Configuration newConfig) {
        int width = newConfig.screenWidthDp;
        int height = newConfig.screenHeightDp;
        if (width > height) {
            return height / (width * 1f);
        } else {
            return width / (height * 1f);
        }
    }

    /**
     * Recomputes expandCache against the application context; updateConfiguration calls it after
     * updateScreenMode.
     */
    public static void updateExpandState(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, null, changeQuickRedirect, true,
                43910, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        expandCache = detectExpandState(HexinApplication.getApplication(), newConfig);
    }

    public static void updateScreenMode(Resources resources) {
        if (PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true,
                43941, new Class[]{Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Resources leaves both modes untouched, so the transition predicates keep
        // comparing the previous pair.
        if (resources == null) {
            return;
        }
        // The old mode must be saved before it is overwritten; calling this twice with no real
        // change makes the last and current modes equal.
        lastScreenMode = currentScreenMode;
        currentScreenMode = queryWindowingMode(resources);
        Log.info("AM_SCREEN", "ScreenFoldConfigure" + "lastScreenMode == " + lastScreenMode + " , currentScreenMode == " + currentScreenMode);
    }

    public static void applyPipMode(boolean isPip) {
        // The boolean is passed to the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isPip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                43911, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_SCREEN", TAG + "_applyPIPModel(): is pip model = " + isPip);
        // Only isPipMode reads this; it is separate from the state that checkPIPState records.
        pipCache = isPip;
    }

    /**
     * Takes a new configuration: the window mode and the expand state are read again, and the
     * fold and split-screen states before the change are kept for isFolded/isSplitModeChange.
     */
    public static void updateConfiguration(@NonNull Configuration newConfig) {
        // The screen mode is updated first and the expand state second, because currentFolded
        // below reads the expandCache that updateExpandState has just written.
        updateScreenMode(HexinApplication.getApplication().getResources());
        updateExpandState(newConfig);
        lastFolded = currentFolded;
        // A device that is not foldable always counts as not folded; on a foldable one, a null or
        // false expandCache counts as folded.
        currentFolded = isFoldDevice() && !Boolean.TRUE.equals(expandCache);
        Activity activity = ActivityUtil.getTopActivity();
        lastSplitMode = currentSplitMode;
        // Reads the top activity, so only TranStatusParentActivity instances on API 24+ can report
        // split screen.
        currentSplitMode = isActivityInMultiWindow(activity);
        Log.info("AM_SCREEN", TAG + "_updateConfiguration(): folded = " + currentFolded + " , split = " + currentSplitMode);
    }

    /**
     * Whether a fold device shows its folded (not expanded) screen, as of the last configuration.
     */
    public static boolean isFolded() {
        return currentFolded;
    }

    /**
     * Whether the last configuration change entered or left split screen (multi-window).
     */
    public static boolean isSplitModeChange() {
        return lastSplitMode != currentSplitMode;
    }

    /**
     * 当前可见的顶层页面是否处于画中画模式；记下本次结果，供isPIPScreenChange比较
     */
    public static boolean checkPIPState() {
        // The previous result is shifted before a new one is taken, so isPIPScreenChange needs at
        // least two calls to see a change.
        lastCheckedPip = currentCheckedPip;
        currentCheckedPip = activityVisible && isActivityInPipMode(ActivityUtil.getTopActivity());
        return currentCheckedPip;
    }

    /**
     * Whether the last two checkPIPState calls saw different picture-in-picture states.
     */
    public static boolean isPIPScreenChange() {
        return lastCheckedPip != currentCheckedPip;
    }

    /**
     * Takes effect only at the next checkPIPState call; it does not change the recorded PIP state.
     */
    public static void setActivityVisibility(boolean visible) {
        activityVisible = visible;
    }

    /**
     * A window height change without rotation counts only in split screen, where the divider
     * changes the height alone.
     */
    public static boolean shouldCheckHeight() {
        return currentSplitMode;
    }

    /**
     * Returns -1 when the window dp ratio is below RATIO_070 or when a needed screen size is 0.
     * Otherwise, with the parallel switch on, it returns the ratio from the configuration; with it
     * off, it uses the real screen size read from the top activity according to the current
     * orientation.
     */
    public static float getAspectRatio(@NonNull Configuration newConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newConfig}, null, changeQuickRedirect, true,
                43918, new Class[]{Configuration.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        // The orientation comes from the app context's configuration, not from newConfig.
        int orientation = HXCommonContext.getAppContext().getResources().getConfiguration().orientation;//横竖屏
        Activity activity = ActivityUtil.getTopActivity();
        // The window sizes are read only for the log line below; the result uses the real sizes.
        int size1 = UIFrameworkConfig.getWindowWidth(activity);
        int size2 = UIFrameworkConfig.getWindowHeight(activity, true);
        int realSize1 = UIFrameworkConfig.getRealScreenWidth(activity);
        int realSize2 = UIFrameworkConfig.getRealScreenHeight(activity);
        Log.info("AM_SCREEN", "aspectRatio() called: orientation = " + orientation + ", decorSize1 = " + size1
                        + ", decorSize2 = " + size2 + (", realSize1 = " + realSize1 + ", realSize2 = " + realSize2) +
                ", resource width = " + UIFrameworkConfig.getScreenWidth(activity) + ", resource height = " +
                UIFrameworkConfig.getScreenHeight(activity));

        logNewConfig(newConfig);

        // For example, a 411x891 dp window gives 0.46, which is under 0.7, so the method stops
        // here with -1.
        if (!isSplitScreen(newConfig.screenWidthDp, newConfig.screenHeightDp)) {
            Log.debug("AM_SCREEN", "aspectRatio() called2: return -1 cause current is split screen");
            return -1f;
        }
        if (ParallelUtils.isParallelSwitchOn()) {
            //新方案
            return computeRatioFromConfig(newConfig);
        }
        // 老方案
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the ratio is width over height; for example, 1080x2400 gives 0.45.
            if (realSize2 == 0) {
                Log.debug("AM_SCREEN", "aspectRatio() called3: return -1 cause size2 equals 0");
                return -1f;
            }
            return realSize1 / (realSize2 * 1.0F);
        } else {
            if (realSize1 == 0) {
                Log.debug("AM_SCREEN", "aspectRatio() called4: return -1 cause size1 equals 0");
                return -1f;
            }
            // In landscape the ratio is height over width, so a screen reporting 2400x1080 also
            // gives 0.45.
            return realSize2 / (realSize1 * 1.0F);
        }
    }

    /**
     * Checks run in this order: a null model gives false, a device that is not foldable gives
     * false, a large physical smallest width gives true, an aspect ratio of -1 gives false, and
     * any other ratio is expanded if a fold-state checker accepts it or DeviceUtil reports a
     * tablet.
     */
    private static boolean detectExpandState(@NonNull Context application,
                                             @NonNull Configuration newConfig) {
        Class[] clsArr = {Context.class, Configuration.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application, newConfig}, null,
                changeQuickRedirect, true, 43917, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        String deviceModel = Build.MODEL;
        Log.info("AM_SCREEN", TAG + "_detectExpandState(): device model is -> " + deviceModel);
        if (deviceModel == null) {
            Log.warn("AM_SCREEN", TAG + "_detectExpandState(): return cause device model is null.");
            return result;
        }

        if (!isFoldDevice()) {
            Log.warn("AM_SCREEN", TAG + "_detectExpandState(): return cause is not fold device.");
            return result;
        }

        if (isLargeSmallestWidth(ActivityUtil.getActivity(application))) {
            return true;
        }
        // getAspectRatio reads the top activity and app configuration for its sizes; from
        // newConfig it uses only the dp width and height.
        float aspectRatio = getAspectRatio(newConfig);

        Log.info("AM_SCREEN", TAG + "_detectExpandState(): device aspectRatio is -> " + aspectRatio);

        // The exact comparison works because getAspectRatio returns the literal -1f in each of its
        // failure cases.
        if (aspectRatio == -1f) {
            return result;
        }

        return hasExpand(aspectRatio) || DeviceUtil.isTablet();
    }

    @VisibleForTesting
    public static int getCurrentScreenMode() {
        return currentScreenMode;
    }

    /**
     * On a device whose manufacturer matches the Honor string, the vendor window mode is tried
     * first, and a result of 0 falls through to reflection. The reflective path reads
     * Configuration's hidden windowConfiguration field and calls its getWindowingMode. Any failure
     * is logged and leaves the result at 0.
     */
    private static int queryWindowingMode(Resources resources) {
        Class[] clsArr = {Resources.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true,
                43924, clsArr, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // This vendor path runs before the null check, but updateScreenMode has already rejected
        // null resources.
        if (isHonorDevice()) {
            int windowMode = getActivityWindowMode();
            if (windowMode != MODE_UNKNOWN) {
                return windowMode;
            }
        }

        int windowingMode = MODE_UNKNOWN;

        if (resources == null) {
            return windowingMode;
        }

        Object windowConfiguration = null;
        Class<?> windowConfigurationClass = null;

        try {
            // 使用 WindowConfiguration 获取窗口模式
            Field field = Configuration.class.getDeclaredField("windowConfiguration");
            field.setAccessible(true);
            windowConfiguration = field.get(resources.getConfiguration());
            windowConfigurationClass = Class.forName("android.app.WindowConfiguration");
            Method method = windowConfigurationClass.getDeclaredMethod("getWindowingMode");
            windowingMode= (int) method.invoke(windowConfiguration);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException |
                 InvocationTargetException | NullPointerException e) {
            Log.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            Log.printStackTrace(e);
            if (windowConfigurationClass != null && windowConfiguration != null &&
                    isInHwFreeFormMode(windowConfigurationClass, windowConfiguration)){
                windowingMode = MODE_FREEFORM;
            }
        }

        return windowingMode;
    }


    /**
     * Calls a vendor static method by reflection, passing the current activity; any of the four
     * caught reflection failures logs the message and gives 0 (MODE_UNKNOWN).
     */
    private static int getActivityWindowMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43925, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int i = 0;
        try {
            i = ((Integer) Class.forName("com.huawei.android.app.ActivityManagerEx").getDeclaredMethod("getActivityWindowMode", new Class[]{Activity.class}).invoke(null, new Object[]{MiddlewareProxy.getCurrentActivity2()})).intValue();
            return i;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.warn(TAG, e.getMessage());
            return i;
        }
    }

    @VisibleForTesting
    public static int getLastScreenMode() {
        return lastScreenMode;
    }

    /**
     * Recomputes on every call from the application's current configuration instead of returning
     * the cache, then stores the new value in the cache; the log line shows the cached value from
     * before this call.
     */
    public static boolean isExpand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43915, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Context application = HexinApplication.getApplication();
        Log.info("AM_SCREEN", TAG + "_isExpand(): application = -> " + application + " sIsExpand = " + expandCache);
        return expandCache = detectExpandState(application, application.getResources().getConfiguration());
    }

    /**
     * The result is fixed after the first call, because foldableCache is never reset here.
     */
    public static boolean isFoldDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43916, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (foldableCache == null) {
            foldableCache = FoldableDeviceChecker.isFoldable();
        }
        return foldableCache;
    }

    /**
     * Flat (or brand freeform) to half folded; the current mode must be exactly MODE_HALF_FOLDED.
     */
    private static boolean isInHalfFoldedMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43933, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        return (lastMode == MODE_FLAT || (isFoldableBrand() && lastMode == MODE_FREEFORM)) && currentScreenMode == MODE_HALF_FOLDED;
    }

    /**
     * Flat (or brand freeform) to a single screen, whether folded or expanded.
     */
    private static boolean isInMixedMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43934, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasFlat = (lastMode == MODE_FLAT || (isFoldableBrand() && lastMode == MODE_FREEFORM));
        int currentMode = currentScreenMode;
        return wasFlat && ((currentMode == MODE_FOLDED || (isFoldableBrand() && currentMode == MODE_MAIN_SCREEN)) || (currentMode == MODE_EXPANDED || (isFoldableBrand() && currentMode == MODE_SUB_SCREEN)));
    }

    /**
     * The previous mode must be exactly MODE_HALF_FOLDED; brand modes count only on the current
     * side.
     */
    private static boolean isInFlatMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43932, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        return lastMode == MODE_HALF_FOLDED &&
                (currentScreenMode == MODE_FLAT || (isFoldableBrand() && currentScreenMode == MODE_FREEFORM));
    }

    /**
     * Half folded to the folded screen (or MODE_MAIN_SCREEN on the two brands).
     */
    private static boolean isInFoldOpenMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43927, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasHalfFolded = lastMode == MODE_HALF_FOLDED;
        boolean isFolded = currentScreenMode == MODE_FOLDED || (isFoldableBrand() && currentScreenMode == MODE_MAIN_SCREEN);
        return wasHalfFolded && isFolded;
    }

    /**
     * Half folded to the expanded screen (or MODE_SUB_SCREEN on the two brands).
     */
    private static boolean isInFoldedSubMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43928, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int lastMode = lastScreenMode;
        boolean wasHalfFolded = lastMode == MODE_HALF_FOLDED;
        boolean isSecondary = currentScreenMode == MODE_EXPANDED || (isFoldableBrand() && currentScreenMode == MODE_SUB_SCREEN);
        return wasHalfFolded && isSecondary;
    }

    public static boolean isHonorDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43922, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // equalsIgnoreCase returns false for a null manufacturer, so such a device matches neither
        // brand.
        return brandHonor.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaweiDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43921, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return brandHuawei.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Calls the vendor-only inHwFreeFormWindowingMode on the WindowConfiguration object; if the
     * method is missing or fails, the result is false.
     */
    private static boolean isInHwFreeFormMode(Class<?> windowConfigurationClass, Object windowConfiguration) {
        Class[] clsArr = {Class.class, Object.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{windowConfigurationClass, windowConfiguration},
                null, changeQuickRedirect, true, 43926, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            Method method = windowConfigurationClass.getDeclaredMethod("inHwFreeFormWindowingMode");
            return (boolean) method.invoke(windowConfiguration);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    /**
     * Decides whether the 100-102 mode values count in the mode predicates; on other manufacturers
     * those values never match.
     */
    public static boolean isFoldableBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43923, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isHonorDevice() || isHuaweiDevice();
    }

    /**
     * Android 7.0增加了多窗口支持
     */
    public static boolean isActivityInMultiWindow(Activity activity) {
        // A null activity, an activity of another type, or API below 24 all give false.
        Class[] clsArr = {Activity.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                43942, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity instanceof TranStatusParentActivity && Build.VERSION.SDK_INT >= 24) {
            return activity.isInMultiWindowMode();
        }
        return false;
    }

    /**
     * Reports the last value passed to applyPipMode, not live window state.
     */
    public static boolean isPipMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43912, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Boolean temp = pipCache;
        return temp != null && temp;
    }


    /**
     * Looks only at the current mode, not at a transition: flat, or freeform on the two brands.
     */
    public static boolean isInFullScreenLike() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43940, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int currentMode = currentScreenMode;
        return currentMode == MODE_FLAT || (isFoldableBrand() && currentMode == MODE_FREEFORM);
    }

    /**
     * Same gate as isActivityInMultiWindow: only a TranStatusParentActivity on API 24+ is asked.
     */
    public static boolean isActivityInPipMode(Activity activity) {
        Class[] clsArr = {Activity.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                43943, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity instanceof TranStatusParentActivity && Build.VERSION.SDK_INT >= 24) {
            return activity.isInPictureInPictureMode();
        }

        return false;
    }

    /**
     * Current mode only: expanded, or sub screen on the two brands.
     */
    public static boolean isInSecondaryFoldMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43937, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int currentMode = currentScreenMode;
        return (currentMode == MODE_EXPANDED || (isFoldableBrand() && currentMode == MODE_SUB_SCREEN));
    }

    /**
     * Current mode is any single-screen mode; half folded, flat and freeform are excluded.
     */
    public static boolean isInFoldWindowMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                43936, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int currentMode = currentScreenMode;
        return (currentMode == MODE_FOLDED || currentMode == MODE_EXPANDED || (isFoldableBrand() && (currentMode == MODE_MAIN_SCREEN || currentMode == MODE_SUB_SCREEN)));
    }

    // 任一折叠状态检查器认定该宽高比为展开状态即返回 true
    private static boolean hasExpand(float ratio) {
        // Checkers are tried in list order and the first one returning true ends the loop; with no
        // checkers, no ratio counts as expanded.
        for (Function1<Float, Boolean> checker : FoldableStateChecker.Companion.getFoldStateCheckers()) {
            if (checker.invoke(ratio)) {
                return true;
            }
        }
        return false;
    }
}
