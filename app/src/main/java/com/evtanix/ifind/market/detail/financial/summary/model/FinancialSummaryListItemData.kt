/*
 * Describes one row of the financial summary list, either a header or a content row, with display
 * text, layout height and colour. It also derives the sign of its percent string.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.math.BigDecimal

class FinancialSummaryListItemData {
    var type = TYPE_CONTENT
    var name: String? = null
    var value: String? = null
    var unit: String? = null
    var height = 0
    var percent: String? = null
    var textColor = 0

    var supportFormat = true

    var showTrend = true

    /**
     * Parses percent with BigDecimal, and null or non-numeric text throws and yields VALUE_NONE.
     * compareTo ignores scale, so "0.00" gives VALUE_ZERO, "-1.5" gives VALUE_NEGATIVE and "3"
     * gives VALUE_POSITIVE.
     */
    val percentTrend: Int
        get() {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(),  this, changeQuickRedirect,  false,  72843, arrayOf<Class<*>>(),  Int::class.java)
            if (proxyResult.isSupported) {
    return proxyResult.result as Int
  } else {
            val trend: Int
            val decimal: BigDecimal
            decimal = try {
                BigDecimal(percent)
            } catch (e: Exception) {
                return VALUE_NONE
            }
            trend = if (decimal.compareTo(BigDecimal(0)) > 0) {
                VALUE_POSITIVE
            } else if (decimal.compareTo(BigDecimal(0)) < 0) {
                VALUE_NEGATIVE
            } else {
                VALUE_ZERO
            }
            return trend
        }
  }

    companion object {
        const val TYPE_HEAD = 1
        const val TYPE_CONTENT = 0

        const val VALUE_POSITIVE = 1

        const val VALUE_ZERO = 0

        const val VALUE_NEGATIVE = -1

        /**
         * Int.MIN_VALUE keeps the no-value result apart from the three trend values -1, 0 and 1.
         */
        const val VALUE_NONE = Int.MIN_VALUE

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
