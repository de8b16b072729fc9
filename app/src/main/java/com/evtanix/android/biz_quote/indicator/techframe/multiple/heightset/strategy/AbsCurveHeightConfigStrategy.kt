/*
 * Keeps three tables, keyed by a count from 0 to 3, that map to curve height strategies. The fixed
 * table is built lazily from defaults unless a subclass sets it first, and each subclass fills the
 * two adaptive tables in its init block. The shared weight arrays feed the adaptive entries: each
 * sums to 100 and has key plus two values.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechFixHeightStrategy

/**
 * description ：副图曲线整体高度配置策略
 */
abstract class AbsCurveHeightConfigStrategy : ICurveHeightConfigStrategy {

    //固定高度策略配置
    protected lateinit var fixedSetting: MutableMap<Int, CurveHeightStrategy>

    //分时副图自适应策略存储容器
    protected lateinit var fenShiDynamicSetting: MutableMap<Int, CurveHeightStrategy>

    //K线副图自适应策略存储容器
    protected lateinit var klineSameDynamicSetting: MutableMap<Int, CurveHeightStrategy>

    /**
     * Builds the default table on the first call only if no subclass has already set it, so
     * getFixedStrategy(0) here yields a strategy built from 260f, 1 and 122f.
     */
    override fun getFixedStrategy(subCount: Int): CurveHeightStrategy {
        if (!::fixedSetting.isInitialized) {
            fixedSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
                put(0, MainTechFixHeightStrategy(defaultHeight, 1, 122f))
                put(1, MainTechFixHeightStrategy(defaultHeight, 2, 90f))
                put(2, MainTechFixHeightStrategy(defaultHeight, 3, 90f))
                put(3, MainTechFixHeightStrategy(defaultHeight, 4, 93f))
            }
        }
        // Keys outside 0 to 3 are absent, so the !! throws a NullPointerException; the two lookups
        // below behave the same way.
        return fixedSetting[subCount]!!
    }


    /**
     * 自适应-分时的副图布局策略
     * @param subCount 副图个数
     */
    override fun getAdaptiveStrategy(subCount: Int): CurveHeightStrategy {
        return fenShiDynamicSetting[subCount]!!
    }

    /**
     * 自适应-K线的副图布局策略
     * @param subCount 副图个数
     */
    override fun getCustomStrategy(subCount: Int): CurveHeightStrategy {
        return klineSameDynamicSetting[subCount]!!
    }

    companion object {

        //主副图的默认高度
        const val defaultHeight = 260f
        //两值配比
        private val twoPanelWeights = intArrayOf(70, 30)
        //三值配比
        private val threePanelWeights = intArrayOf(60, 20, 20)
        //四值配比
        private val fourPanelWeights = intArrayOf(49, 17, 17, 17)
        //五值配比
        private val fivePanelWeights = intArrayOf(40, 15, 15, 15, 15)

        /**
         * Returns the shared array itself, so a write into it is seen by every later caller of
         * this getter.
         */
        fun getTwoPanelWeights() = twoPanelWeights

        fun getThreePanelWeights() = threePanelWeights

        fun getFourPanelWeights() = fourPanelWeights

        fun getFivePanelWeights() = fivePanelWeights

    }
}
