/*
 * Carries one fetched table: security rows, optional per-indicator timestamps, the query that
 * produced it, a total count and a cached-data flag.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

/**
 * @Description 表格数据结构
 */
data class TableData(
    val value: List<SecurityValue>,
    val timeStamps: Map<Indicator, String?> = mapOf(),
    val queryParam: QueryParam? = null,
    val securitiesTotalSize: Int? = null,
    val isCacheData: Boolean = false  // 是否是缓存数据
) : Serializable {
    /**
     * Prints a fixed text, never the field values.
     */
    override fun toString(): String {
        return "only show in debug package"
    }
}
