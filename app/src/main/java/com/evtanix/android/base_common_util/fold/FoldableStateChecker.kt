/*
 * Judges whether a foldable device is showing its unfolded, full-width layout. It compares the
 * window's width/height ratio with vendor-specific thresholds from ScreenAspectRatioConstants, and
 * each check first passes a FoldableDeviceChecker vendor test, so a device is only held to its own
 * thresholds. foldStateCheckers wraps six of these checks as (Float) -> Boolean lambdas so a
 * caller can run every strategy on the same ratio. isScreenExpanded asks the configuration and
 * ParallelUtils before falling back to a per-model ratio table. isDynamicPadLayoutNeeded ignores
 * the ratio and reads an integer from the global settings instead.
 */
package com.evtanix.android.base_common_util.fold

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.ui.ParallelUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * 设备是否是折叠展开的状态判断
 *
 */
class FoldableStateChecker {

    companion object {

        /**
         * 是dynamic pad设备, 需要做布局适配
         */
        @Suppress("SENSELESS_COMPARISON")
        @JvmStatic
        fun isDynamicPadLayoutNeeded(activity: Activity?): Boolean {
            // A null activity, or any exception while reading the setting (Settings.Global.getInt
            // throws when the key is absent), yields 0, so the method answers false rather than
            // throwing.
            val deviceCharacteristics = if (activity != null) {
                try {
                    android.provider.Settings.Global.getInt(
                        activity.contentResolver,
                        "dynamic_device_characteristics"
                        )
                } catch (e: Exception) {
                    HXLog.screenLogger().e(logTag, "isDynamicPadLayoutNeeded(): error  = $e")
                    0
                }
            } else {
                0
            }

            HXLog.screenLogger().i(logTag, "isDynamicPadLayoutNeeded(): deviceCharacteristics = $deviceCharacteristics")
            // Only the exact value 1 counts; 0, 2 or any other value returns false.
            return when (deviceCharacteristics) {
                1 -> true
                else -> false
            }
        }

        /**
         * vivo品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isFold088Ratio(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isVIVOFoldable() && Build.MODEL != null) {
                // Both thresholds are 0.88, so this reduces to ratio >= 0.88: a ratio of 0.9
                // passes, and 0.85 fails.
                ratioValue >= ScreenAspectRatioConstants.ratio088Primary && ratioValue >= ScreenAspectRatioConstants.ratio088Secondary
            } else {
                false
            }
        }

        /**
         * oppo品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isFold080Ratio(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isOPPOFoldable() && Build.MODEL != null) {
                // The comparison is inclusive, so a ratio of exactly 0.8 counts as expanded.
                ratioValue >= ScreenAspectRatioConstants.ratio080
            } else {
                false
            }
        }

        /**
         * miui品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isFold075Ratio(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isMIUIFoldable() && Build.MODEL != null) {
                ratioValue >= ScreenAspectRatioConstants.ratio075
            } else {
                false
            }
        }

        /**
         * 三星品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isFold071Ratio(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isSamsungFoldable() && Build.MODEL != null) {
                ratioValue >= ScreenAspectRatioConstants.ratio071
            } else {
                false
            }
        }

        /**
         * 三星品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isFold087Ratio(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isSamsungFoldable() && Build.MODEL != null) {
                // This uses the same vendor gate as isFold071Ratio but needs a wider window: a
                // ratio of 0.8 passes that check and fails this one.
                ratioValue >= ScreenAspectRatioConstants.ratio087
            } else {
                false
            }
        }

        /**
         * 华为品牌是否全屏展开状态
         *
         * @param ratioValue 当前窗口宽高比例 = 宽/高
         */
        @JvmStatic
        fun isScreenExpanded(ratioValue: Float): Boolean {
            return if (FoldableDeviceChecker.isHWFoldable()) {
                // 屏幕尺寸为 large 时按新方法判断
                val context: Context = ApplicationUtil.getApplication()
                // Only the LARGE size class takes this path, and there the ratio is ignored. Other
                // size classes, including XLARGE, fall through to the model table below.
                if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    HXLog.screenLogger().i(logTag, "FoldableStateChecker(): return is expand by new method")
                    // 不在分屏中, 算作展开状态
                    return !ParallelUtils.isParallelState()
                }

                // 按机型对应的宽高比判断
                val ratio = ScreenAspectRatioConstants.modelAspectRatios.any { (key: String, value: Float) ->
                    (key.equals(Build.MODEL.trim(), true) && ratioValue >= value)
                }

                // The lookup trims Build.MODEL and ignores case, so "tah-an00 " matches the
                // "TAH-AN00" key. With a ratio of 0.9 against its 0.88 threshold the result is
                // true, while a model missing from the table is always false.
                if (ratio){
                    HXLog.screenLogger().i(logTag, "FoldableStateChecker(): return is HW phone expand by old method")
                    return true
                }
                return false
            } else {
                false
            }
        }

        // 策略列表
        val foldStateCheckers = listOf<(Float) -> Boolean>(
            { isScreenExpanded(it) },
            { isFold075Ratio(it) },
            { isFold087Ratio(it) },
            { isFold080Ratio(it) },
            { isFold071Ratio(it) },
            { isFold088Ratio(it) }
            )

        /**
         * This tag is passed to every HXLog screen logger call in this class.
         */
        const val logTag = "FoldableStateChecker"
    }
}
