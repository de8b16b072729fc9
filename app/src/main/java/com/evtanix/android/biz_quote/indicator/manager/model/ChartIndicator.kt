/*
 * Holds the indicator setup of one chart: an optional combined indicator, an optional main
 * indicator and optional plugins. Every override first hands the call to PatchProxy.proxy with the
 * shared changeQuickRedirect and returns the proxied result when it reports isSupported. Only
 * otherwise does the local logic run. Equality and hashing look at the two indicators only, never
 * at plugins.
 */
package com.evtanix.android.biz_quote.indicator.manager.model

import androidx.annotation.Keep

import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 一个图表中 指标配置的模型类
 */
@Keep
data class ChartIndicator(var combinedIndicator: IndicatorItem? = null,
                          var indicator: IndicatorItem? = null,
                          var plugins: List<IndicatorItem>? = null) {

    override fun hashCode(): Int {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14395, arrayOf(), Int::class.java).let {
            if (it.isSupported) {
                it.result as Int
            } else {
                val fz = 31
                // Only the keys compared in equals are hashed; null keys count as 0.
                // Each step multiplies by 31 before adding the next key.
                var result = combinedIndicator?.key?.hashCode() ?: 0
                // Example: a combined key hash of 2 and an indicator key hash of 5 give 2 * 31 + 5
                // = 67, and two null keys give 0. paramMap is left out of the hash, so objects
                // that equals finds equal always share a hash.
                result = result * fz + (indicator?.key?.hashCode() ?: 0)
                result
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        return PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 14392, arrayOf(Any::class.java), Boolean::class.java).let {
            if (it.isSupported) {
                it.result as Boolean
            } else {
                if (other is ChartIndicator) {
                    // 比较指标 key 与参数；本方参数为空时视为参数一致
                    indicator?.key == other.indicator?.key &&
                            combinedIndicator?.key == other.combinedIndicator?.key &&
                            indicator?.paramMap?.equals(other.indicator?.paramMap) != false &&
                            combinedIndicator?.paramMap?.equals(other.combinedIndicator?.paramMap) != false
                } else {
                    // For anything that is not a ChartIndicator, this is the reference check of
                    // Any, so the result is false.
                    super.equals(other)
                }
            }
        }

    }

    override fun toString(): String {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14394, arrayOf(), String::class.java).let {
            if (it.isSupported) {
                it.result as String
            } else {
                "ChartIndicator(combinedIndicator=$combinedIndicator, indicator=$indicator, plugins=$plugins)"
            }
        }

    }

}
