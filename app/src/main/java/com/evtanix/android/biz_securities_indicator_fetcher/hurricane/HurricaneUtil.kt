/*
 * Converts between indicator queries and the hurricane service's JSON. Request helpers supply
 * endpoint URLs from URLProvider, headers carrying the cookie, one parameter map per indicator,
 * and the sort and source-id strings. On the response side, buildTableData matches each data row's
 * security code to its value cells, resolves each cell's idx through the index list to the
 * requested Indicator, and decodes its hex color. Security codes are split on ':' and passed to
 * Security.createOrNull with the second part first, and malformed codes are skipped.
 * parseSecurities and extractSecurities apply the same split rule.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.CookieProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.URLProvider
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.HurricaneIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

private const val LOG_TAG = "HurricaneUtil"

internal fun getHurricaneCodesUrl(): String {
    // Falls back to an empty string when the key has no configured URL.
    return URLProvider.getUrlByKey("URL_HURRICANE_CODES") ?: ""
}

internal fun toSortString(order: Order): String {
    return when (order) {
        Order.ASCENDING -> "ASC"
        Order.DESCENDING -> "DESC"
    }
}

private const val SIF_PREFIX = "sif-"

internal fun getHurricaneUrl(): String {
    return URLProvider.getUrlByKey("URL_HURRICANE") ?: ""
}

/**
 * Value cells reference their indicator by its position in the response's index list.
 */
internal fun buildTableData(
    queryParam: QueryParam,
    model: HurricaneResponseModel,
): TableData {
    // Without an index list no cell can be resolved, so the result is an empty table that also
    // carries no queryParam or total.
    val queryIds = model.indexes?.map { it.indexId } ?: run {
        return@buildTableData TableData(emptyList())
    }
    val queryIdToIndicator = queryParam.indicators
        .associateBy { it.queryId }.run {
            // Keyed by nullable String so lookups can take null; with duplicate queryIds the last
            // indicator wins.
            HashMap<String?, Indicator>(this.size.coerceAtLeast(16)).apply {
                putAll(this@run)
            }
        }
    val securityToValueCells: MutableMap<Security, List<ValueCell>?> = mutableMapOf()
    model.data?.forEach { info ->
        val securityInfo = info.code?.split(":") ?: return@forEach
        if (securityInfo.size < 2) {
            return@forEach
        }
        val security = Security.createOrNull(securityInfo[1], securityInfo[0]) ?: return@forEach
        // A repeated security code overwrites the earlier row's cells.
        securityToValueCells[security] = info.values
    }
    // Rows follow extractSecurities order, which parses codes the same way, so each row finds its
    // cells; a repeated code gives repeated rows sharing the last cells.
    val itemList = extractSecurities(model).map { security ->
        val indicatorMaps = mutableMapOf<Indicator, CellValue>()
        securityToValueCells[security]?.forEach cell@{
            val indicator =
                queryIdToIndicator[queryIds.getOrNull(it.idx ?: -1)] ?: return@cell
            val value = it.value ?: ""
            // Opaque black when no valid hex color is given
            val color = it.color?.let { hex ->
                hex.toLongOrNull(16)?.let { c -> if (hex.length <= 6) c or 0xFF000000 else c }?.toInt()
            } ?: -0x1000000
            indicatorMaps[indicator] = CellValue.createColoredValue(value, color)
        }
        SecurityValue(
            security = security,
            value = indicatorMaps
        )
    }
    return TableData(itemList, queryParam = queryParam, securitiesTotalSize = model.total)
}

internal fun parseSecurities(model: HurricaneNoSortResponseModel): List<Security> {
    return model.list.mapNotNull {
        val securityInfo = it.split(":")
        if (securityInfo.size >= 2) {
            Security.createOrNull(securityInfo[1], securityInfo[0])
        } else {
            null
        }
    }
}

internal fun extractSecurities(model: HurricaneResponseModel): List<Security> {
    return model.data?.mapNotNull { info ->
        val securityInfo = info.code?.split(":")
        if (securityInfo != null && securityInfo.size >= 2) {
            Security.createOrNull(securityInfo[1], securityInfo[0])
        } else {
            null
        }
    }.orEmpty()
}

/**
 * Builds one request entry per indicator; hurricane indicators also carry
 * their time type, timestamp and attribute.
 */
internal fun toIndicatorMaps(indicators: List<Indicator>): List<Map<String, Any?>> {
    // index_id is always set; other indicator types send only it.
    return indicators.map { indicator ->
        mutableMapOf<String, Any?>("index_id" to indicator.queryId).apply {
            (indicator as? HurricaneIndicator)?.let {
                this["time_type"] = it.timeType
                this["timestamp"] = it.timestamp
                this["attribute"] = it.attribute
            }
        }
    }
}

internal fun buildHeaders(): Map<String, String> {
    return mapOf(
        "Cookie" to CookieProvider.getCookie(),
        "Content-Type" to "application/json",
        "Platform" to "android"
    )
}

/**
 * Returns [sourceId] prefixed with [SIF_PREFIX] unless it already starts with it.
 */
internal fun ensureSifPrefix(sourceId: String): String {
    return if (sourceId.startsWith(SIF_PREFIX)) {
        sourceId
    } else {
        SIF_PREFIX + sourceId
    }
}

const val SOURCE_ID_HEADER = "Source-Id"
