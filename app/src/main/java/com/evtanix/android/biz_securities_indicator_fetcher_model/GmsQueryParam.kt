/*
 * Query parameters extended with the trade class, open type, language, order-book flag and push
 * level of a request. copy rebuilds a GmsQueryParam, so these extra fields survive when the shared
 * QueryParam fields are replaced.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import com.global.oem.servicecomponent.datacenter.constants.OpenType
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource

class GmsQueryParam(
    securities: List<Security>,
    indicators: List<Indicator>,
    val tradeClass: TradeClass,
    val openType: OpenType? = null,
    val language: String? = null,
    val needOrderBook: Boolean? = null,
    sortIndicator: SortIndicator? = null,
    range: Range? = null,
    securitiesSource: SecuritiesSource? = null,
    val pushLevel: Int? = null
) : QueryParam(securities, indicators, sortIndicator, range, securitiesSource) {
    /**
     * Each null argument keeps this instance's current value, so copy can replace a shared field
     * but cannot clear it to null; for example, copy(null, newList, null, null, null) changes only
     * indicators.
     */
    override fun copy(
        securities: List<Security>?,
        indicators: List<Indicator>?,
        sortIndicator: SortIndicator?,
        range: Range?,
        securitiesSource: SecuritiesSource?
    ): QueryParam {
        // pushLevel is passed through, so every copy keeps this instance's pushLevel.
        return GmsQueryParam(
            securities ?: this.securities,
            indicators ?: this.indicators,
            tradeClass,
            openType,
            language,
            needOrderBook,
            sortIndicator ?: this.sortIndicator,
            range ?: this.range,
            securitiesSource ?: this.securitiesSource,
            pushLevel
        )
    }

    override fun toString(): String {
        // Each map entry prints as key=value, and the keys already end in a colon, so an unset
        // language prints as the line language:=null.
        return super.toString() + mapOf(
            "tradeClass:" to tradeClass.value,
            "openType:" to openType?.value,
            "language:" to language,
            "needOrderBook:" to needOrderBook
        ).entries.joinToString("\n")
    }
}
