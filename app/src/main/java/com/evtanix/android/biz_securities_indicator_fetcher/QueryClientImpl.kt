/*
 * Runs at most one QueryTask at a time per client. Each query cancels the current task and builds
 * a new one with a fresh QueryCallbackWrapper and its own copy of the data-source list. It then
 * schedules that new task. If building or scheduling throws, the exception is logged with code 40
 * and reported as error 40 to the caller's callback.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import java.util.concurrent.CopyOnWriteArrayList

internal class QueryClientImpl(
    private val frameId: Int,
    private val dataSourceList: List<DataSource>,
    private val config: Config,
    private val traceIdMediator: TraceIdMediator
) : QueryClient {

    /**
     * This holds the only reference to the latest task and is overwritten on every query. After
     * cancel() it still points at the cancelled task.
     */
    private var currentTask: QueryTask? = null


    override fun cancel() {
        currentTask?.cancel()
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        try {
            Logger.debug(TAG, "query: queryTask:$currentTask")
            // The previous task is cancelled before the reference is replaced, so it cannot be
            // reached afterwards.
            currentTask?.cancel()
            currentTask = QueryTask(
                frameId = frameId,
                queryParam = queryParam,
                queryCallbackWrapper = QueryCallbackWrapper(queryCallback),
                dataSources = CopyOnWriteArrayList(dataSourceList),
                config = config,
                traceIdMediator = traceIdMediator
            )
            currentTask?.schedule()
        } catch (e: Exception) {
            Logger.errorWithCode(TAG, 40, exception = e)
            // This reports to the raw callback rather than a wrapper, so the error is delivered
            // even if a wrapper was already cancelled. A null exception message becomes an empty
            // string.
            queryCallback.onError(
                40,
                e.message ?: ""
            )
        }
    }

    companion object {

        private const val TAG = "QueryClient"
    }
}
