/*
 * Decides whether the device is a foldable by running one probe per vendor and reporting true if
 * any probe passes. The probes read build fields, package-manager system features, or vendor
 * classes through reflection, and a reflection failure counts as not foldable. Each public
 * is*Foldable call computes its answer once and keeps it in a nullable cache field. isFoldable
 * caches the combined answer in a field of its own.
 */
package com.evtanix.android.base_common_util.fold

import android.os.Build
import android.text.TextUtils
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.DeviceUtil

object FoldableDeviceChecker {
    
    private const val TAG = "FoldableDeviceChecker"
    
    private const val FOLD_FEATURE_KEY = "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD"

    /**
     * Null means not yet checked. Once a field is set, it keeps that result, true or false, for as
     * long as this object lives.
     */
    private var cachedSamsungFoldable: Boolean? = null
    private var cachedHwFoldable: Boolean? = null
    private var cachedHonorFoldable: Boolean? = null
    private var cachedMiuiFoldable: Boolean? = null
    private var cachedOppoFoldable: Boolean? = null
    private var cachedVivoFoldable: Boolean? = null

    // 可折叠检查器集合，任一检查通过即可折叠
    private val foldableCheckers = listOf(
        FoldableDeviceChecker::isHWFoldable,
        FoldableDeviceChecker::isMIUIFoldable,
        FoldableDeviceChecker::isHonorFoldable,
        FoldableDeviceChecker::isVIVOFoldable,
        FoldableDeviceChecker::isOPPOFoldable,
        FoldableDeviceChecker::isSamsungFoldable
    )

    /**
     * 获取三星设备的特定特性
     * @param featureTagName 特性标记名称
     * @return 特性值，如果获取失败则返回 "unknown"
     */
    private fun getSamsungFeature2(featureTagName: String): String {
        // Vendor class reached through reflection: where it is absent, Class.forName throws, the
        // failure is logged and "unknown" is returned, which checkSamsungFoldFeature treats as not
        // foldable.
        return runCatching {
            val clazz = Class.forName("com.samsung.android.feature.SemFloatingFeature")
            // getInstance is static, so it is invoked with a null receiver.
            val instance = clazz.getMethod("getInstance").invoke(null)
            clazz.getDeclaredMethod("getString", String::class.java)
                .invoke(instance, featureTagName) as String
        }.onFailure {
            HXLog.screenLogger().e(TAG, "getSamsungFeature(): error = ${it.message}")
        }.getOrDefault("unknown")
    }

    /**
     * 判断是否为可折叠设备
     * @return true表示是可折叠设备，false表示不是
     */
    @JvmStatic
    fun isFoldable(): Boolean {
        // After the first call only cachedFoldable is read. If an early probe returned true, the
        // caches of the later probes stay null until those methods are called directly.
        if (cachedFoldable == null) {
            cachedFoldable = foldableCheckers.any { it() }
        }
        return cachedFoldable == true
    }
    private var cachedFoldable: Boolean? = null

    /**
     * 判断华为设备是否是折叠屏，有技术背景的请不要尝试修改判断方法
     */
    @JvmStatic
    fun isHWFoldable(): Boolean {
        // Same compute-once pattern as the other vendor methods, so a false result is also kept
        // for later calls.
        if (cachedHwFoldable == null) {
            cachedHwFoldable = checkHwFoldDevice()
        }
        return cachedHwFoldable == true
    }

    /**
     * 判断荣耀设备类型
     * @return true表示荣耀折叠设备
     */
    private fun checkHonorFoldDevice(): Boolean {
        // Without an application context no system feature can be queried, so the answer is false,
        // and the caller caches it as false.
        val context = ApplicationUtil.getApplication() ?: return false
        // On Honor, the posture sensor feature proves foldable. Without it, the device name HNMGI
        // is the only other match.
        return if ("HONOR".equals(Build.MANUFACTURER, ignoreCase = true)) {
            if (context.packageManager.hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                HXLog.screenLogger().e(TAG, "Honor feature support true")
                true
            } else {
                "HONOR".equals(Build.MANUFACTURER, ignoreCase = true)
                        && "HNMGI".equals(Build.DEVICE, ignoreCase = true)
            }
        } else {
            false
        }
    }

    /**
     * 判断荣耀设备类型
     * @return true表示荣耀折叠设备
     */
    @JvmStatic
    fun isHonorFoldable(): Boolean {
        if (cachedHonorFoldable == null) {
            cachedHonorFoldable = checkHonorFoldDevice()
        }
        return cachedHonorFoldable == true
    }

    /**
     * 判断华为设备是否是折叠屏，有技术背景的请不要尝试修改判断方法
     */
    private fun checkHwFoldDevice(): Boolean {
        val model = Build.MODEL ?: return false
        val context = ApplicationUtil.getApplication() ?: return false

        HXLog.screenLogger().i(TAG, "isHwFoldDevice(): device model is -> $model, " +
                "Build.MANUFACTURER = ${Build.MANUFACTURER}")

        // A model listed in the aspect-ratio table counts as foldable, compared trimmed and
        // case-insensitively, e.g. " Model X " matches "MODEL X".
        val foldDeviceModels = ScreenAspectRatioConstants.modelAspectRatios.keys
        for (foldDeviceModel in foldDeviceModels) {
            if (foldDeviceModel.equals(model.trim(), ignoreCase = true)) {
                return true
            }
        }

        // 根据设备feature判断
        if (DeviceUtil.isHuawei() &&
            context.packageManager.hasSystemFeature("com.huawei.hardware.sensor.posture")
        ) {
            HXLog.screenLogger().i(TAG, "isHwFoldDevice(): return screen is foldscreen by new method")
            return true
        }

        return false
    }

    /**
     * 判断小米设备类型
     * @return true表示小米折叠设备
     */
    private fun checkMiuiFoldDevice(): Boolean {
        return try {
            // SystemProperties is a hidden platform class, so getInt is reached by reflection. The
            // property reads 0 when unset, and only the value 2 means foldable.
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("getInt", String::class.java, Int::class.java)
            val type = method.invoke(null, "persist.sys.muiltdisplay_type", 0) as Int
            HXLog.screenLogger().d(TAG, "isMIUIFoldDevice: $type")
            type == 2
        } catch (e: Exception) {
            HXLog.screenLogger().e(TAG, "Exception occored: $e")
            false
        }
    }

    /**
     * 判断小米设备类型
     * @return true表示小米折叠设备
     */
    @JvmStatic
    fun isMIUIFoldable(): Boolean {
        if (cachedMiuiFoldable == null) {
            cachedMiuiFoldable = checkMiuiFoldDevice()
        }
        return cachedMiuiFoldable == true
    }

    /**
     * 判断OPPO设备类型
     * @return true表示OPPO折叠设备
     */
    private fun checkOppoFoldDevice(): Boolean {
        val context = ApplicationUtil.getApplication() ?: return false
        return try {
            // The largescreen system feature alone decides; unlike the Honor check, the
            // manufacturer is not tested first.
            val featured = context.packageManager
                .hasSystemFeature("oplus.feature.largescreen")
            HXLog.screenLogger().d(TAG, "OPPO feature support : $featured")
            featured
        } catch (e: Exception) {
            HXLog.screenLogger().e(TAG, "get OPPO systemFeature error: ", e)
            false
        }
    }

    /**
     * 判断OPPO设备类型
     * @return true表示OPPO折叠设备
     */
    @JvmStatic
    fun isOPPOFoldable(): Boolean {
        if (cachedOppoFoldable == null) {
            cachedOppoFoldable = checkOppoFoldDevice()
        }
        return cachedOppoFoldable == true
    }

    /**
     * 判断三星设备类型
     * @return true表示三星折叠设备
     */
    private fun checkSamsungFoldFeature(): Boolean {
        val feature = getSamsungFeature2(FOLD_FEATURE_KEY)
        HXLog.screenLogger().d(TAG, "getSamsungFoldFeature(): feature = $feature")
        // Exact, case-sensitive match, so "true" or "unknown" both give false.
        return feature == "TRUE"
    }

    /**
     * 判断三星设备类型
     * @return true表示三星折叠设备
     */
    @JvmStatic
    fun isSamsungFoldable(): Boolean {
        if (cachedSamsungFoldable == null) {
            cachedSamsungFoldable = checkSamsungFoldFeature()
        }
        return cachedSamsungFoldable == true
    }

    /**
     * 判断VIVO设备类型
     * @return true表示VIVO折叠设备
     */
    private fun checkVivoFoldDevice(): Boolean {
        return try {
            val ftDeviceInfoClass = Class.forName("android.util.FtDeviceInfo")
            val getDeviceTypeMethod = ftDeviceInfoClass.getDeclaredMethod("getDeviceType")
            // The Class object is passed as receiver, which reflection ignores for a static
            // method. Only the string "foldable" passes; any other value gives false.
            val deviceType = getDeviceTypeMethod.invoke(ftDeviceInfoClass) as String
            HXLog.screenLogger().d(TAG, "isVIVOFoldDevice: getDeviceType = $deviceType")
            TextUtils.equals("foldable", deviceType)
        } catch (e: Exception) {
            HXLog.screenLogger().e(TAG, "get VIVO getDeviceType error:", e)
            false
        }
    }

    /**
     * 判断VIVO设备类型
     * @return true表示VIVO折叠设备
     */
    @JvmStatic
    fun isVIVOFoldable(): Boolean {
        if (cachedVivoFoldable == null) {
            cachedVivoFoldable = checkVivoFoldDevice()
        }
        return cachedVivoFoldable == true
    }
}
