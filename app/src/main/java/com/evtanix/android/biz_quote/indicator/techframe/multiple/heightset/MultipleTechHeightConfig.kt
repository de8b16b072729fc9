/*
 * Hands out height strategies by sub-chart count. The intraday, fixed and K-line lookups check the
 * count and then index into the strategy set returned by CurveHeightConfigChoose. The two defaults
 * are shared preset weight strategies that are created once along with the object.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

/**
 * 配置
 */
object MultipleTechHeightConfig {
    // 非定高: 570 , 主图+两个副图
    private val MAIN_NOT_FIX_570 = MainTechNotFixHeightStrategy(intArrayOf(60, 20, 20), 570f)
    // 非定高: 450 , 主图+单个副图
    private val MAIN_NOT_FIX_450 = MainTechNotFixHeightStrategy(intArrayOf(68, 32), 450f)

    private fun checkSubCount(subCount: Int) {
        // Only 1 to 4 sub-charts are accepted. Any other count throws before any index is used.
        if (subCount <= 0 || subCount > 4) {
            throw IllegalArgumentException("error subCount")
        }
    }

    fun getFenShiStrategy(subCount: Int): CurveHeightStrategy {
        checkSubCount(subCount)

        // Subtracting one gives a zero-based index, so one sub-chart reads entry 0 and four
        // sub-charts read entry 3.
        return CurveHeightConfigChoose.getStrategy2().getAdaptiveStrategy(subCount - 1)
    }

    fun getFixStrategy(subCount: Int): CurveHeightStrategy {
        checkSubCount(subCount)

        return CurveHeightConfigChoose.getStrategy2().getFixedStrategy(subCount - 1)
    }

    fun getKlineStrategy(subCount: Int): CurveHeightStrategy {
        checkSubCount(subCount)

        return CurveHeightConfigChoose.getStrategy2().getCustomStrategy(subCount - 1)
    }

    /**
     * 默认分时高度-副图
     */
    val fenShiDefaultStrategy: CurveHeightStrategy
        get() {
            // The same instance is returned on every call, so its weight array is shared by all
            // callers.
            return MAIN_NOT_FIX_450
        }

    /**
     * 默认K线高度-副图
     */
    val klineDefaultStrategy: CurveHeightStrategy
        get() {
            return MAIN_NOT_FIX_570
        }
}
