/*
 * Describes one securities indicator by query ID and source, with an optional polling interval and
 * formatter. Equality, hashing and text form rest only on queryId and source.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

/**
 * 证券指标
 * @param queryId 指标查询ID
 * @param source 指标查询源
 * @param pollingInterval 指标轮询时间间隔
 * @param formatter 数据格式化
 */
open class Indicator(
    val queryId: String,
    val source: String,
    val pollingInterval: Long? = null,
    val formatter: DataFormatter? = null
) : Serializable {
    /**
     * 用queryId和source做equals判断
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact runtime class match, so a subclass instance never equals a plain
        // Indicator, even with the same queryId and source.
        if (other?.javaClass != javaClass) return false
        other as Indicator
        if (queryId != other.queryId) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        var result = queryId.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "Indicator(queryID='$queryId', querySource='$source')"
    }
}
