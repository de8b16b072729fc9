/*
 * Bundles one query: the securities, the indicators, an optional sort indicator, a row range and a
 * securities source. Instances come either from build, which fills a Builder through a lambda, or
 * from copy, which derives a new instance from an existing one.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource

import java.io.Serializable

open class QueryParam(val securities: List<Security>,
                      val indicators: List<Indicator>,
                      val sortIndicator: SortIndicator? = null,
                      val range: Range? = null,
                      val securitiesSource: SecuritiesSource? = null
) : Serializable {
    companion object {
        fun build(block: Builder.() -> Unit) : QueryParam {
            val builder = Builder()
            block(builder)
            // The block has already run on the fresh Builder at this point. Unset lists become
            // empty lists, while the other fields stay null.
            return QueryParam(
                securities = builder.securities ?: emptyList(),
                indicators = builder.indicators ?: emptyList(),
                sortIndicator = builder.sortIndicator,
                range = builder.range,
                securitiesSource = builder.securitiesSource
            )
        }
    }

    // null参数沿用当前值
    open fun copy(
        securities: List<Security>? = null,
        indicators: List<Indicator>? = null,
        sortIndicator: SortIndicator? = null,
        range: Range? = null,
        securitiesSource: SecuritiesSource? = null
    ): QueryParam {
        // Because null means keep, copy cannot reset sortIndicator, range or securitiesSource to
        // null; building a new QueryParam is the only way to do that.
        return QueryParam(
            securities ?: this.securities,
            indicators ?: this.indicators,
            sortIndicator ?: this.sortIndicator,
            range ?: this.range,
            securitiesSource ?: this.securitiesSource
        )
    }
    
    override fun toString(): String {
        // Each line reads key=value with the colon kept in the key, for example
        // range:=Range(startRowIndex=0, count=20) or sortIndicator:=null when no sort is set, and
        // the text ends with a newline.
        return mapOf(
            "securities:" to securities.toString(),
            "indicators:" to indicators.toString(),
            "sortIndicator:" to sortIndicator?.indicator.toString(),
            "range:" to range.toString()
        ).entries.joinToString("\n", postfix = "\n")
    }
    
    class Builder {
        var securities: List<Security>? = null
        var indicators: List<Indicator>? = null
        var sortIndicator: SortIndicator? = null
        var range: Range? = null
        val securitiesSource: SecuritiesSource? = null
    }
}
