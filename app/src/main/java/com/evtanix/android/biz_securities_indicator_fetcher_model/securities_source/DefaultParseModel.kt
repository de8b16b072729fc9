/*
 * Wraps a parsed list of Security items and exposes it read-only through one getter.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_quote_base_api.Security

/**
 * @Description 默认的标的列表解析结构
 */
internal data class DefaultParseModel(
    private val securities: List<Security>
) {
    fun getSecurityList(): List<Security> {
        return securities
    }
}
