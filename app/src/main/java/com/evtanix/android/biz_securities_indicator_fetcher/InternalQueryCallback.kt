/*
 * Handles a plain data-source reply that has no sort step. It reports RESPONSE through
 * dataSourceResponse and turns an all-empty table into error 30 on the outer callback. Any other
 * table gets the original queryParam and is ordered by the requested securities through
 * sortAndCallback. Errors report ERROR, are logged with code 20 and are forwarded.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher.base.isAllIndicatorsEmpty
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.DataSourceProcessState
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.sortAndCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

/**
 * 具体数据源请求回调
 */
internal class InternalQueryCallback(
    private val queryParam: QueryParam,
    private val callback: QueryCallback,
    private val dataSourceName: String,
    private val dataSourceResponse: (DataSourceProcessState) -> Unit,
) : QueryCallback {

    override fun onSuccess(data: TableData) {
        Logger.debug(TAG, "onNext: datasource=$dataSourceName data=$data")
        dataSourceResponse.invoke(DataSourceProcessState.RESPONSE)
        if (data.isAllIndicatorsEmpty()) {
            // An empty reply skips onError, so the ERROR state is not reported here.
            callback.onError(
                30,
                "response is empty, dataSource=$dataSourceName, data=$data"
            )
        } else {
            val result = TableData(data.value, data.timeStamps, queryParam)
            // The order comes from queryParam.securities, the list as requested, not from a sort
            // reply.
            result.sortAndCallback(
                queryParam.securities, callback, dataSourceName
            )
        }
    }

    override fun onError(errorCode: Int, msg: String) {
        dataSourceResponse.invoke(DataSourceProcessState.ERROR)
        Logger.errorWithCode(TAG, 20, "error code:$errorCode, error msg:$msg")
        callback.onError(errorCode, msg)
    }

    companion object {

        private const val TAG = "InternalQueryCallback"
    }
}
