package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient

/**
 * Common shape for wrappers that forward QueryClient calls to an inner client.
 */
interface QueryClientDecorator: QueryClient {

    /** The wrapped client that calls are forwarded to. */
    val client: QueryClient
}
