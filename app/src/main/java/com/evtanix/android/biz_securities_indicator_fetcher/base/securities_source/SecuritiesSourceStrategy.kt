/*
 * Common contract for securities sources. cancel takes no arguments, so an implementation must
 * remember what its query started, as MobileHqStrategy does with its stored ids.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource

interface SecuritiesSourceStrategy {
    fun query(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback
    )

    fun cancel()
}
