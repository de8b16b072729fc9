/*
 * Names the indicator to sort by and its direction. Equality needs both to match, so the same
 * indicator in ascending and in descending order gives two different sort keys.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

data class SortIndicator(
    val indicator: Indicator,
    val order: Order
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortIndicator) return false

        if (indicator != other.indicator) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        var result = indicator.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }
}
