/*
 * Indicator identified by its query id plus optional trade class, time period and period type, so
 * that equal instances can act as the same map or set key.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

class ExtendQuoteIndicator(
    queryId: String,
    source: String,
    val tradeClass: String? = null,
    val timePeriod: String? = null,
    queryFrequency: Long? = null,
    formatter: DataFormatter? = null,
    val periodType: String? = null,
) : Indicator(queryId, source, queryFrequency, formatter) {
    // Equality ignores the source, polling interval and formatter.
    override fun equals(other: Any?): Boolean {
        return other is ExtendQuoteIndicator
                && queryId == other.queryId
                && tradeClass == other.tradeClass
                && timePeriod == other.timePeriod
                && periodType == other.periodType
    }

    /**
     * Hashes the same four fields that equals compares, multiplying by 31 at each step and using 0
     * for a null field, so two instances that differ only in source or formatter get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = queryId.hashCode()
        result = 31 * result + (tradeClass?.hashCode() ?: 0)
        result = 31 * result + (timePeriod?.hashCode() ?: 0)
        result = 31 * result + (periodType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExtendQuoteIndicator(queryID=$queryId, querySource=$source, tradeClass=$tradeClass, timePeriod=$timePeriod, periodType=$periodType')"
    }
}
