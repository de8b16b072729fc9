/*
 * Receives the securities parsed from a source response, with a total count that may be null, or
 * else an error code and message.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

interface SecuritiesSourceQueryCallback {
    fun onNext(securities: List<Security>, totalSize: Int?, queriedIndicators: List<Indicator> = emptyList())
    fun onError(errorCode: Int, msg: String)
}
