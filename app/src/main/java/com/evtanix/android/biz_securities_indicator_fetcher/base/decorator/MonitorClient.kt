/*
 * Decorates a QueryClient so that failed queries are reported to an event monitor, tagged with a
 * trace id. Both query entry points refresh the trace id and then forward the call with a
 * MonitorCallback. storeTable and cancel pass straight through, and successes go to the caller
 * untouched.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher_api.CachePolicy
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.android.monitor.customize.HXEventMonitor

class MonitorClient(
    private val rawClient: QueryClient,
    val traceIdMediator: TraceIdMediator,
) : QueryClientDecorator {

    companion object {
        private const val monitorBusiness: String = "securities-indicator-fetcher-monitor"
        private const val errorEventName: String = "onError"
    }

    override val client: QueryClient
        get() = rawClient

    override fun storeTable(business: String, tableData: TableData) {
        client.storeTable(business, tableData)
    }

    override fun queryWithCache(
        queryParam: QueryParam,
        queryCallback: QueryCallback,
        business: String,
        cachePolicy: CachePolicy
    ) {
        // The refresh comes before forwarding, so any error from this query is reported under a
        // new id.
        traceIdMediator.refresh()
        client.queryWithCache(queryParam, MonitorCallback(queryCallback), business, cachePolicy)
    }

    override fun cancel() {
        client.cancel()
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        traceIdMediator.refresh()
        client.query(queryParam, MonitorCallback(queryCallback))
    }

    /**
     * This is an inner class so it can read the outer traceIdMediator; the id is read when the
     * error arrives, not captured when the query starts.
     */
    inner class MonitorCallback(val queryCallback: QueryCallback): QueryCallback {
        override fun onError(errorCode: Int, msg: String) {
            val extParams = mapOf(
                "errorCode" to errorCode,
                "errorMsg" to msg,
                "traceId" to traceIdMediator.traceId
            )
            // The event is sent before the caller hears of the error.
            HXEventMonitor.onEvent(monitorBusiness, errorEventName, extParams)
            // The message is prefixed with the trace id, so id abc and message timeout give
            // traceId:abc;timeout.
            queryCallback.onError(errorCode, "${"traceId:${traceIdMediator.traceId}"};$msg")
        }

        override fun onSuccess(data: TableData) {
            queryCallback.onSuccess(data)
        }
    }
}
