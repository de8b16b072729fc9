/*
 * Contract for choosing a curve height strategy by sub chart count in fixed, adaptive or custom
 * mode, where each method returns a non-null CurveHeightStrategy.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy

/**
 * 按副图数量提供曲线高度策略
 */
interface ICurveHeightConfigStrategy {
    fun getFixedStrategy(subCount: Int): CurveHeightStrategy

    fun getAdaptiveStrategy(subCount: Int): CurveHeightStrategy

    fun getCustomStrategy(subCount: Int): CurveHeightStrategy
}
