/*
 * Describes the indicator lists for one business type (分时 or K线) and one chart type (main or sub
 * chart). equals, hashCode and toString each go through PatchProxy.proxy with the shared
 * changeQuickRedirect first. They fall back to the local logic only when the proxy does not
 * support the call. Locally, equals and hashCode both use all three fields. Two models match when
 * both enums match and the indicators lists are equal element by element, in order.
 */
package com.evtanix.android.biz_quote.indicator.manager.model

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  原指标数据模型类
 */
@Keep
data class IndicatorDataModel(val businessType: BusinessType,
                              val indexType: IndexType,
                              val indicators: List<IndicatorListModel>) {


    override fun hashCode(): Int {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14398, arrayOf(), Int::class.java).let {
            if (it.isSupported) {
                it.result as Int
            } else {
                val fz = 31
                // Enum hashCode is identity based, so this hash can differ between process runs
                // and is not fit for storing. Equal models still hash the same within one run.
                var result = businessType.hashCode()
                result = result * fz + indexType.hashCode()
                result = result * fz + indicators.hashCode()
                result
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {

        return PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 14399, arrayOf(Any::class.java), Boolean::class.java).let {
            if (it.isSupported) {
                it.result as Boolean
            } else {
                // The checks run cheapest first: identity, then type, then the two enums, and last
                // the list, which compares each IndicatorListModel in order.
                if (this === other) return true
                if (other !is IndicatorDataModel) return false

                if (businessType != other.businessType) return false
                if (indexType != other.indexType) return false
                if (indicators != other.indicators) return false

                true
            }
        }

    }

    override fun toString(): String {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14397, arrayOf(), String::class.java).let {
            if (it.isSupported) {
                it.result as String
            } else {
                "IndicatorDataModel(businessType=$businessType, indexType=$indexType, indicators=$indicators)"
            }
        }

    }

    /**
     * Each enum carries its own changeQuickRedirect, separate from the one on the enclosing class.
     */
    enum class BusinessType {
        FENSHI, // 分时业务
        KLINE; // K线业务

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    enum class IndexType {// 指标的图表是 主图还是副图
        MAIN, // 主图
        SUB; // 副图

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
