/*
 * Implements SecuritiesSourceStrategy with the same query signature as the other strategies: a
 * source, query parameters, a source-level callback and the caller's original callback. It also
 * has a cancel hook for stopping work.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource

internal class HttpStrategy : SecuritiesSourceStrategy {

    override fun query(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback,
    ) {
        TODO("Not yet implemented")
    }

    override fun cancel() {
        TODO("Not yet implemented")
    }
}
