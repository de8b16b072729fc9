/*
 * Decides whether the device is a foldable and whether it is currently unfolded, and stores the
 * result in two static flags. updateFoldState passes an Activity to detectExpandState. That method
 * first requires a positive foldable check from isFoldableDevice, which consults the model table,
 * system features, a reflected system property, a reflected device type and the prefix table. It
 * then computes a short-side over long-side screen ratio and tries the model table, the prefix
 * table and each vendor-specific test against its own threshold, ending with the large screen
 * layout bucket. A multi-window and floating-window check then narrows that result into
 * fullExpand. isFullExpand and isExpandDetected only return what the latest updateFoldState call
 * stored, so that call must come before they are read.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description :折叠屏类型查找配置类
 */
public final class ScreenFoldStateConfig {

    private static final String TAG = "ScreenFoldStateConfig";

    /**
     * 不同折叠屏设备的宽高比列表，可极端抽象为由多种特征组成的数据表，
     * 根据具体特征去过滤不同的设备：
     * 特征1：可直接定义全部折叠屏设备的共有特征配置，有就判为折叠屏设备，例如获取特定Feature
     * 特征2：可定义一组不包含于1中的折叠屏机型特征，也即对不同设备的个别情况的特征的配置
     * 如果特征1、2均匹配不上，可认为设备不在支持范围。
     */

    private static final String BRAND_HUAWEI = "HUAWEI";
    // 荣耀品牌
    public static final String BRAND_HONOR = "HONOR";
    private static final String MANUFACTURER_HONOR = "HONOR";

    // 荣耀折叠屏的姿态传感器Feature
    public static final String HONOR_POSTURE_FEATURE = "com.hihonor.hardware.sensor.posture";

    // 荣耀的DEVICE,HNMGI
    public static final String DEVICE_HONOR_MGI = "HNMGI";

    // 荣耀的MODEL, "DIA-AN00","MGI-AN00",
    public static final String MODEL_MGI_AN00 = "MGI-AN00";
    public static final String MODEL_DIA_AN00 = "DIA-AN00";

    // FtDeviceInfo.getDeviceType() 返回的折叠屏类型
    private static final String DEVICE_TYPE_FOLDABLE = "foldable";

    /**
     * Thresholds are minimum ratios of the shorter side to the longer side. A value near 1 means a
     * nearly square unfolded panel, while a closed phone in portrait sits far lower, for example
     * 1080/2400 = 0.45.
     */
    private static final float RATIO_FOLD_DEFAULT = 0.88f;
    private static final float RATIO_HONOR_EXPAND = 0.87f;
    private static final float RATIO_SAMSUNG_FOLD = 0.71f;
    private static final float RATIO_MULTI_DISPLAY = 0.75f;
    private static final float RATIO_VIVO_EXPAND = 0.88f;
    private static final float RATIO_OPPO_EXPAND = 0.93f;

    /**
     * 按机型前缀匹配的展开状态最小宽高比
     */
    private static final Map<String, Float> foldRatioByPrefix = new HashMap<>(2);
    /**
     * 按完整机型匹配的展开状态最小宽高比
     */
    private static final Map<String, Float> foldRatioByModel = new HashMap<>(13);

    /**
     * Both flags are static and are written only by updateFoldState, so they reflect the last
     * Activity passed in for the whole process; they start false and have no synchronization.
     */
    private static boolean fullExpand = false;          // 表示处于完全展开状态
    private static boolean expandDetected = false;      // 表示检测到展开状态

    static {
        // Keys are compared case-insensitively with the trimmed Build.MODEL. The key set alone
        // also marks a device as a known foldable in isKnownFoldModel.
        foldRatioByModel.put("ANL-AN00", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("RLI-AN00", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("RLI-N29", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TAH-AN00", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TAH-N29", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TAH-AN00m", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("RHA-AN00m", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TAH-N29m", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("RHA-N29m", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TET-AN00", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TET-AN10", RATIO_FOLD_DEFAULT);
        foldRatioByModel.put("TET-NX9", RATIO_FOLD_DEFAULT);

        // 三星折叠屏机型前缀
        foldRatioByPrefix.put("SM-F9", RATIO_SAMSUNG_FOLD);
        // Prefix keys are matched with startsWith, so one entry covers every model string that
        // begins with it.
        foldRatioByPrefix.put("SM-W20", RATIO_SAMSUNG_FOLD);
        //...后续发现的在这里补充
    }

    /**
     * Private constructor, because only static members are used.
     */
    private ScreenFoldStateConfig() {

    }

    /**
     * 检查容器大小，容器位于多窗口时，需要检测容器大小，根据容器大小决定是否折叠屏展开
     *
     * @param activity activity
     */
    public static void updateFoldState(Activity activity) {
        // A null activity leaves both flags at their previous values. Otherwise expandDetected is
        // computed first, because fullExpand is derived from it.
        if (activity == null) {
            return;
        }
        //检测
        expandDetected = detectExpandState(activity);
        //   检测到折叠屏展开 && 没有在多窗口中 才说明是当前设备处于全展开状态
        fullExpand = expandDetected && !isInMultiWindowOrFloating(activity);
    }

    /**
     * 宽高比值 --> ps:（横屏时宽高互换）
     *
     * @param context Context
     * @return 宽高比，宽或高为0时返回-1
     */
    private static float getAspectRatio(Context context) {
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        int orientation = context.getResources().getConfiguration().orientation;
        int width = DensityUtil.getScreenWidth((Activity) context);
        int height = DensityUtil.getScreenHeight((Activity) context, true);
        VLog.getLogger().d(TAG, "aspectRatio orientation={}(PORTRAIT=1) w={} h={}",
                orientation, width, height);

        // Dividing by the side that is longer in each orientation keeps the ratio independent of
        // rotation. Portrait 2200x2480 gives 2200/2480 ≈ 0.887, and the same panel in landscape
        // (2480 wide, 2200 high) gives 2200/2480 again.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return height == 0 ? -1.0f : (float) width / (float) height;
        }
        // A zero divisor yields the -1 sentinel that detectExpandState rejects.
        return width == 0 ? -1.0f : (float) height / (float) width;
    }

    /**
     * 判断是不是折叠屏展开，先确认是折叠屏设备，再按已知机型及各厂商特征比较宽高比是否在范围之内，
     * 都没有匹配到就兜底使用大屏布局判断
     *
     * @param context 当前依存Context对象
     * @return true: 是折叠屏展开的状态
     * false： 不是折叠屏展开状态 (or 根本就不是折叠屏设备)
     */
    private static boolean detectExpandState(@NonNull Context context) {
        // 不同折叠屏设备的宽高比列表，可极端抽象为由多种特征组成的数据表，
        // 根据具体特征去过滤不同的设备：
        // 特征1：可直接定义全部折叠屏设备的共有特征配置，有就判为折叠屏设备，例如获取特定Feature
        // 特征2：可定义一组不包含于1中的折叠屏机型特征，也即对不同设备的个别情况的特征的配置
        // 如果特征1、2均匹配不上，可认为设备不在支持范围。
        if (Build.MODEL == null) {
            // isExpandByModel calls trim() on Build.MODEL without its own check, so this guard
            // must run before it.
            return false;
        }
        // 不属于折叠屏设备，over,
        if (!isFoldDevice(context)) {
            // Non-foldables return here, so even a tablet with a large layout never reaches the
            // isLargeScreenLayout fallback.
            return false;
        }
        float ratio = getAspectRatio(context);
        VLog.getLogger().d(TAG, "detectExpandState ratio={}  orientation={}", ratio,
                context.getResources().getConfiguration().orientation);
        // Exact float comparison works because -1.0f is only produced as a literal sentinel, never
        // by division.
        if (ratio == -1.0f) {
            return false;
        }

        //特征2if判断
        if (isExpandByModel(ratio)) {
            VLog.getLogger().d(TAG, "isExpandInHW");
            return true;
        }
        // The tests are OR'd, so the first true one returns and skips the later reflection and
        // feature lookups. Their order mainly decides which log line appears.
        if (isExpandBySamsung(ratio)) {
            // 按机型前缀匹配
            return true;
        }

        //以上两个不满足再遍历一遍其他的，特征3
        if (isExpandInMI(ratio)) {
            VLog.getLogger().d(TAG, "isExpandInMI");
            return true;
        }

        if (isExpandInVivo(ratio)) {
            VLog.getLogger().d(TAG, "isExpandInVIVO");
            return true;
        }

        if (isExpandInOppo(ratio, context)) {
            VLog.getLogger().d(TAG, "isExpandInOPPO");
            return true;
        }
        // The 0.87 threshold is below the table's 0.88, so a table model that reaches this point
        // must have failed its table check.
        if (isExpandInHonor(ratio, context)) {
            return true;
        }
        //是否大屏布局
        return isLargeScreenLayout(context);
    }

    /**
     * 全展开状态包括：已经判断多窗口情况下返回false的等，不代表不是展开状态
     */
    public static boolean isFullExpand() {
        // True only when the panel was detected as expanded and the window was not split or
        // floating at the last updateFoldState call; false before the first call.
        return fullExpand;
    }

    /**
     * 展开状态，全展开&半展开
     */
    public static boolean isExpandDetected() {
        // True whenever detectExpandState succeeded, even if the window is split or floating.
        return expandDetected;
    }

    /**
     * 特征2以Model为依据，当前Model能查找到配置的列表内，就比较是否超过配置宽高比
     * ps：这里的ratio 理论上是展开的比例， ratio >= value
     *
     * @param ratio 宽高比
     * @return Boolean
     */
    public static boolean isExpandByModel(float ratio) {
        // Uses a linear scan with equalsIgnoreCase instead of get(), so a model string that
        // differs only in case still matches. The caller must ensure Build.MODEL is non-null.
        for (Map.Entry<String, Float> entry : foldRatioByModel.entrySet()) {
            Float value = entry.getValue();
            // Example: model TET-AN00 at ratio 0.89 passes because 0.89 ≥ 0.88. The same model at
            // 0.45 fails, and detection moves on to the next test.
            if (entry.getKey().equalsIgnoreCase(Build.MODEL.trim()) && value != null && ratio >= value) {
                return true;
            }
        }
        return false;
    }

    /**
     * 荣耀 判定是不是处于展开状态 特征2
     *
     * @param ratio 宽高比
     * @param context context
     * @return Boolean
     */
    public static boolean isExpandInHonor(final float ratio, @NonNull Context context) {
        // 荣耀判定
        final String model = Build.MODEL; //获取手机型号
        // Requires isHonorFoldDevice to pass (manufacturer plus posture feature, or the fixed
        // DEVICE and MODEL pair) and a ratio of at least 0.87.
        return isHonorFoldDevice(context) && model != null && ratio >= RATIO_HONOR_EXPAND;
    }

    /**
     * 小米 判定是不是处于展开状态，特征3
     *
     * @param ratio 宽高比
     * @return Boolean
     */
    public static boolean isExpandInMI(float ratio) {
        // 开启多屏模式且宽高比不小于0.75
        final boolean isMultiDisplayEnable = isMultiDisplayEnabled();
        final String model = Build.MODEL;
        // Only the system property identifies the device family here, so any device reporting that
        // property value passes once the ratio is at least 0.75.
        return isMultiDisplayEnable && model != null && (ratio >= RATIO_MULTI_DISPLAY);
    }

    /**
     * OPPO 判定是不是处于展开状态，特征3
     *
     * @param ratio 宽高比
     * @param context context
     * @return Boolean
     */
    public static boolean isExpandInOppo(final float ratio, @NonNull Context context) {
        // Float.compare(ratio, 0.93f) >= 0 behaves like ratio >= 0.93f for the finite,
        // non-negative ratios that reach here.
        final String model = Build.MODEL;

        // 是否OPPO的大屏特征模式，
        // && 宽高比不小于0.93
        return hasOppoLargeScreen(context) && model != null
                && (Float.compare(ratio, RATIO_OPPO_EXPAND) >= 0);
    }

    /**
     * Same loop shape as isExpandByModel, but it matches by prefix and has its own null guard.
     * Example: a model starting with SM-F9 at ratio 0.72 passes against 0.71.
     */
    public static boolean isExpandBySamsung(final float ratio) {
        // 可以用该方式添加新的配置
        for (Map.Entry<String, Float> entry : foldRatioByPrefix.entrySet()) {
            Float value = entry.getValue();
            if (Build.MODEL != null && Build.MODEL.trim().startsWith(entry.getKey()) && value != null && ratio >= value) {
                return true;
            }
        }
        return false;
    }

    /**
     * vivo 判定是不是处于展开状态
     *
     * @param ratio 宽高比例
     * @return boolean
     */
    public static boolean isExpandInVivo(final float ratio) {
        String model = Build.MODEL;
        // isFoldableDeviceType returns false unless RomUtils.isVivo() is true, so on other ROMs
        // this test always fails.
        if (isFoldableDeviceType() && model != null) {
            return Float.compare(ratio, RATIO_VIVO_EXPAND) >= 0;
        }
        return false;
    }

    /**
     * 特征1，是否是折叠屏设备
     *
     * @param context Context
     * @return Boolean
     */
    public static boolean isFoldDevice(Context context) {
        return isFoldableDevice(context);
    }

    /**
     * 已知的折叠屏设备
     *
     * @param context Context
     * @return true：已知折叠屏  false：不属于已知折叠屏设备
     */
    public static boolean isKnownFoldModel(Context context) {
        // A device is known when its model is a table key, or when its manufacturer equals
        // BRAND_HUAWEI and it reports the posture sensor system feature.
        if (Build.MODEL == null) {
            return false;
        }
        // 遍历配置列表
        for (String model : foldRatioByModel.keySet()) {
            if (model.equalsIgnoreCase(Build.MODEL.trim())) {
                return true;
            }
        }

        // 不在列表中时，只有HUAWEI品牌再检查Feature
        if (!isHuaweiManufacturer()) {
            return false;
        }
        // 检测一下华为折叠屏的姿态传感器Feature
        return context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    /**
     * 是否是荣耀的品牌
     *
     * @return boolean
     */
    public static boolean isHonorManufacturer() {
        return MANUFACTURER_HONOR.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否是荣耀折叠屏
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isHonorFoldDevice(@NonNull Context context) {
        // 荣耀品牌且有姿态传感器Feature
        if (isHonorManufacturer() && context.getPackageManager().hasSystemFeature(HONOR_POSTURE_FEATURE)) {
            // There are two independent routes: manufacturer plus posture feature, or the fixed
            // DEVICE value together with one of the two MODEL constants. BRAND_HONOR and
            // MANUFACTURER_HONOR hold the same text, so both routes test the same manufacturer
            // string.
            return true;
        }

        // 荣耀特定DEVICE与MODEL检测
        return BRAND_HONOR.equalsIgnoreCase(Build.MANUFACTURER)
                && DEVICE_HONOR_MGI.equalsIgnoreCase(Build.DEVICE)
                && (MODEL_DIA_AN00.equalsIgnoreCase(Build.MODEL)
                || MODEL_MGI_AN00.equalsIgnoreCase(Build.MODEL));
    }

    public static boolean isHuaweiManufacturer() {
        // Calling equalsIgnoreCase on the constant tolerates a null Build.MANUFACTURER, which
        // simply returns false.
        return BRAND_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER);
    }


    /**
     * 华为荣耀品牌设备
     *
     * @return true 当前品牌设备为华为 or 荣耀品牌
     */
    public static boolean isHonorOrHuawei() {
        return isHonorManufacturer() || isHuaweiManufacturer();
    }

    /**
     * 小米 多屏模式
     *
     * @return boolean
     */
    public static boolean isMultiDisplayEnabled() {
        // SystemProperties is a hidden platform class, so it is reached by reflection. The caught
        // lookup and invocation failures are swallowed and count as not enabled.
        try {
            final Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("getInt", String.class, int.class);
            //第一个参数的object系统属性实例没有的情况下，可以使用null代替
            if (2 == ((Integer) get.invoke(null, "persist.sys.muiltdisplay_type", 0))) {
                // Only the value 2 counts. The default 0 passed to getInt is returned when the
                // property is absent, so devices without it fail.
                return true;
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException
                | ClassNotFoundException ignored) {
        }
        return false;
    }

    /**
     * 是否有OPPO大屏特征
     *
     * @return Boolean
     */
    public static boolean hasOppoLargeScreen(@NonNull Context context) {
        // The large-screen feature is only checked when RomUtils.isOppo() is true.
        final boolean isOppo = RomUtils.isOppo();
        return isOppo && context.getPackageManager().hasSystemFeature("oplus.feature.largescreen");
    }

    private static boolean isInMultiWindowOrFloating(Activity activity) {
        // isInMultiWindowMode needs API 24, hence the version guard. A split-screen window counts
        // as not fully expanded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            // 检查当前Acitivity所在容器是否是多窗口模式
            VLog.getLogger().i(TAG, "InMultiWindowMode");
            return true;
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // 检查当前Acitivity所在容器是否在可自由拖拽和缩放的小窗中（如挂靠在屏幕一侧的侧边栏或者其他可任意缩小的窗口）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Display.getMode() needs API 23. Example: physical 2200x2480 against a 1000x1200
            // window gives 2480 > 1000 and 2200 > 1200, so the window counts as floating. A
            // full-screen 2200x2480 window fails because 2200 > 2480 is false.
            if (isPhysicalHeightOverWidth(activity, windowManager.getDefaultDisplay().getMode().getPhysicalHeight())
                    && isPhysicalWidthOverHeight(activity, windowManager.getDefaultDisplay().getMode().getPhysicalWidth())) {
                VLog.getLogger().i(TAG, "InFloatingWindow");
                return true;
            }
        }
        return false;
    }

    /**
     * 大屏布局
     *
     * @param context context
     * @return boolean 大屏布局
     */
    public static boolean isLargeScreenLayout(@NonNull Context context) {
        // Masks out the size bits of screenLayout, so LARGE and XLARGE pass while SMALL, NORMAL
        // and UNDEFINED fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isPhysicalWidthOverHeight(Activity activity, int physicalWidth) {
        return physicalWidth > activity.getResources().getDisplayMetrics().heightPixels;
    }

    private static boolean isPhysicalHeightOverWidth(final Activity activity, final int physicalHeight) {
        return physicalHeight > activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 判断设备是否是折叠屏设备
     *
     * @param context 上下文
     * @return 返回true of false
     */
    public static boolean isFoldableDevice(@NonNull Context context) {
        final String model = Build.MODEL;
        if (model == null) {
            return false;
        }

        // 1、先判断已知的折叠屏
        // 已知的 = 配置列表中的机型 + 带姿态传感器Feature的HUAWEI设备
        if (isKnownFoldModel(context)) {
            return true;
        }

        // 2、判断是否是小米的折叠屏设备
        if (isMultiDisplayEnabled()) {
            return true;
        }

        // 3、荣耀判定--->辅助判断
        if (isHonorFoldDevice(context)) {
            return true;
        }

        // 4、检查设备类型，是否折叠屏设备
        if (isFoldableDeviceType()) {
            return true;
        }

        // OPPO的LargeScreen特征
        if (hasOppoLargeScreen(context)) {
            return true;
        }

        // 5. 其他可定义的机型匹配
        for (String key : foldRatioByPrefix.keySet()) {
            // Any model in the prefix table counts as foldable whatever its current ratio; ratio
            // thresholds apply only later, in detectExpandState.
            if (model.trim().startsWith(key)) {
                return true;
            }
        }
        //...后续发现的在这里补充,可以用该方式添加新的配置
        return false;
    }

    /**
     * vivo设备通过FtDeviceInfo的设备类型判断是否折叠屏
     *
     * @return boolean
     */
    @SuppressLint("PrivateApi")
    public static boolean isFoldableDeviceType() {
        // This method is limited to ROMs for which RomUtils.isVivo() is true, so no reflection is
        // attempted on other devices.
        if (!RomUtils.isVivo()) {
            return false;
        }
        // Starts false, so a missing class or method or a denied access leaves the result false.
        boolean isFoldable = false;
        try {
            final Class<?> deviceInfo = Class.forName("android.util.FtDeviceInfo");
            // getDeviceType is invoked as a static method, and for a static call the receiver
            // argument is ignored. The cast assumes it returns a String.
            final String type = (String) deviceInfo.getDeclaredMethod("getDeviceType").invoke(deviceInfo);
            isFoldable = TextUtils.equals(DEVICE_TYPE_FOLDABLE, type);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException
                | ClassNotFoundException ignored) {
        }
        return isFoldable;
    }

}
