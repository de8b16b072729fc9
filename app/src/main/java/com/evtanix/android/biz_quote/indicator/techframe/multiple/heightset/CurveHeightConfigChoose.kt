/*
 * Picks one of seven cached curve-height strategies for the current screen. getStrategy2 reads the
 * usable height and width, using display metrics when the framework reports 0. It also reads the
 * smallest-width dp, the font level and the fold and parallel-window state, then walks an ordered
 * if-else chain in which the first matching branch wins. Several branches hand off to helpers that
 * choose between two neighbouring strategies by font level. Each strategy object is built lazily
 * on first use and the same instance is returned on every later call.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

import com.evtanix.android.base_fontsize.FontSettingHelper
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForFold
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForHighDensity
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForHighXDensity
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForHighXXDensity
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForLowDensity
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForNormalDensity
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.CurveHeightConfigForPad
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy.ICurveHeightConfigStrategy
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.android.ui.parallel.ParallelWindowManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.landevex.HXCommonContext
import com.landevex.utils.UIFrameworkConfig

/**
 * 根据屏幕尺寸、宽高比与字号选择曲线区域高度策略
 */
object CurveHeightConfigChoose {
    private const val TAG = "CurveHeightConfigChoose"

    /**
     * The JvmName renames the generated property getter so that it does not clash on the JVM with
     * the explicit getLowStrategy() function below; the other lazy strategy fields use the same
     * pattern.
     */
    @get:JvmName("lowStrategyLazy")
    private val lowStrategy: CurveHeightConfigForLowDensity by lazy {
        CurveHeightConfigForLowDensity()
    }

    @get:JvmName("normalStrategyLazy")
    private val normalStrategy: CurveHeightConfigForNormalDensity by lazy {
        CurveHeightConfigForNormalDensity()
    }

    @get:JvmName("highStrategyLazy")
    private val highStrategy: CurveHeightConfigForHighDensity by lazy {
        CurveHeightConfigForHighDensity()
    }

    @get:JvmName("highXStrategyLazy")
    private val highXStrategy: CurveHeightConfigForHighXDensity by lazy {
        CurveHeightConfigForHighXDensity()
    }

    @get:JvmName("highXXStrategyLazy")
    private val highXXStrategy: CurveHeightConfigForHighXXDensity by lazy {
        CurveHeightConfigForHighXXDensity()
    }

    /**
     * 低密度
     */
    private fun getLowStrategy(): CurveHeightConfigForLowDensity {
        return lowStrategy
    }

    /**
     * 一般密度
     */
    private fun getNormalStrategy(): CurveHeightConfigForNormalDensity {
        return normalStrategy
    }

    /**
     * 高密度
     */
    private fun getHighStrategy(): CurveHeightConfigForHighDensity {
        return highStrategy
    }

    /**
     * 超高密度
     */
    private fun getHighXStrategy(): CurveHeightConfigForHighXDensity {
        return highXStrategy
    }

    /**
     * 超高高密度
     */
    private fun getHighXXStrategy(): CurveHeightConfigForHighXXDensity {
        return highXXStrategy
    }

    /**
     * 用于pad
     */
    @get:JvmName("padStrategyLazy")
    private val padStrategy: CurveHeightConfigForPad by lazy {
        CurveHeightConfigForPad()
    }

    /**
     * 使用折叠屏时
     */
    @get:JvmName("foldStrategyLazy")
    private val foldStrategy: CurveHeightConfigForFold by lazy {
        CurveHeightConfigForFold()
    }

    private fun getFoldStrategy(): CurveHeightConfigForFold {
        return foldStrategy
    }

    private fun getPadStrategy(): CurveHeightConfigForPad {
        return padStrategy
    }

    /**
     * Aspect-ratio limits compare width divided by height, the height thresholds are in pixels,
     * and the smallest-width limits are in dp.
     */
    private const val LOW_ASPECT_RATIO_LIMIT = 0.45f
    private const val ASPECT_RATIO_THRESHOLD = 0.5f
    private const val HIGH_HEIGHT_THRESHOLD = 2600
    private const val MAX_HEIGHT_THRESHOLD = 2800

    /**
     * 平板配置, smallestScreenWidth >= 600
     */
    private const val PAD_SMALLEST_WIDTH_DP = 600
    private const val LOW_SMALLEST_WIDTH_DP = 360
    private const val MID_SMALLEST_WIDTH_DP = 380
    private const val HIGH_SMALLEST_WIDTH_DP = 400

    /**
     * 超大字号、高密度
     */
    private fun selectHighXOrHighStrategy(): ICurveHeightConfigStrategy {
        // A font level below 2 picks the denser strategy of the pair, and level 2 or above steps
        // down one. The other two helpers follow the same rule.
        return if (FontSettingHelper.fontLevel < 2) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getHighXStrategy, font set down")
            getHighXStrategy()
        } else {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getHighStrategy")
            getHighStrategy()
        }
    }

    /**
     * 超超大字号、超高密度
     */
    private fun selectHighXXOrHighXStrategy(): ICurveHeightConfigStrategy {
        return if (FontSettingHelper.fontLevel < 2) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getHighXXStrategy, font set down")
            getHighXXStrategy()
        } else {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getHighXStrategy")
            getHighXStrategy()
        }
    }

    /**
     * 小字号和大字号，一般密度和高密度
     */
    private fun selectHighOrNormalStrategy(): ICurveHeightConfigStrategy {
        return if (FontSettingHelper.fontLevel < 2) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getHighStrategy, font set down")
            getHighStrategy()
        } else {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getNormalStrategy")
            getNormalStrategy()
        }
    }

    /**
     * 根据屏幕尺寸、宽高比与字号选择策略
     */
    fun getStrategy2(): ICurveHeightConfigStrategy {
        val resources = HexinApplication.getInstance().resources2
        val max = UIFrameworkConfig.getActivityBottomHeight(HXCommonContext.getContext())
        val width = UIFrameworkConfig.getHexinScreenWidth(HXCommonContext.getContext())

        val displayMetrics = resources.displayMetrics
        // A 0 from the framework is treated as unknown, so the display metrics height is used
        // instead.
        val maxHeight = if (max == 0) {
            displayMetrics.heightPixels
        } else {
            max
        }
        val aspectWidth = if (width == 0) {
            displayMetrics.widthPixels
        } else {
            width
        }

        // Example: 1080 wide and 2400 high gives 0.45, which meets LOW_ASPECT_RATIO_LIMIT but is
        // not above ASPECT_RATIO_THRESHOLD.
        val aspectRatio = aspectWidth.toFloat() / maxHeight  //宽/高

        val fontLevel = FontSettingHelper.fontLevel

        val smallestScreenWidthDp = resources.configuration.smallestScreenWidthDp

        val isPadWidth = smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP
        HXLog.multipleSubsLogger().i(TAG,
            "getStrategy():max=$maxHeight, width=$width, aspectRatio=$aspectRatio, " +
                    "font=$fontLevel, sw=$smallestScreenWidthDp")

        // An expanded foldable outside parallel mode is checked before the pad width, so it gets
        // the fold strategy even when its smallest width is 600 dp or more.
        return if (ScreenFoldConfigure.isExpand() && !ParallelWindowManager.getInstance().isParallelMode()) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getFoldExpandStrategy")
            getFoldStrategy()

        } else if (isPadWidth) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getPadStrategy")
            getPadStrategy()

        } else if (smallestScreenWidthDp <= LOW_SMALLEST_WIDTH_DP && aspectRatio > ASPECT_RATIO_THRESHOLD) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getLowStrategy, sw=$smallestScreenWidthDp, aspectRatio=$aspectRatio")
            getLowStrategy()

        } else if (smallestScreenWidthDp > MID_SMALLEST_WIDTH_DP && aspectRatio > ASPECT_RATIO_THRESHOLD) {
            HXLog.multipleSubsLogger().i(TAG, "getStrategy():getLowStrategy, sw=$smallestScreenWidthDp, aspectRatio=$aspectRatio")
            getNormalStrategy()

        } else if (smallestScreenWidthDp >= HIGH_SMALLEST_WIDTH_DP && maxHeight < MAX_HEIGHT_THRESHOLD) {
            selectHighXXOrHighXStrategy()

        } else if (smallestScreenWidthDp >= MID_SMALLEST_WIDTH_DP && (aspectRatio <= LOW_ASPECT_RATIO_LIMIT || maxHeight > MAX_HEIGHT_THRESHOLD)) {
            selectHighXXOrHighXStrategy()

        } else if (smallestScreenWidthDp > LOW_SMALLEST_WIDTH_DP && maxHeight > HIGH_HEIGHT_THRESHOLD) {
            selectHighXOrHighStrategy()

        } else {
            selectHighOrNormalStrategy()
        }
    }
}
