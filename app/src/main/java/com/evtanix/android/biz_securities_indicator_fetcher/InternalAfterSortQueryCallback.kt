/*
 * Post-processes a data-source reply for a query that already has a sort order. On success it
 * reports RESPONSE through dataSourceResponse and sends an all-empty table to the outer callback
 * as error 30. A reply whose indicator source matches the sort indicator's source is rejected as a
 * stray sort reply. Any other reply gets the original queryParam and is passed to sortAndCallback
 * along with sortedSecurities. Errors report ERROR, are logged with code 20 and are forwarded
 * unchanged.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.isAllIndicatorsEmpty
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.DataSourceProcessState
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.sortAndCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

/**
 * 回调后处理完成在回调
 */
internal class InternalAfterSortQueryCallback(
    private val queryParam: QueryParam,
    private val callback: QueryCallback,
    private val sortedSecurities: List<Security>,
    private val dataSourceName: String,
    private val dataSourceResponse: (DataSourceProcessState) -> Unit,
) : QueryCallback {

    override fun onSuccess(data: TableData) {
        dataSourceResponse.invoke(DataSourceProcessState.RESPONSE)
        Logger.debug(TAG, "onNext: datasource=$dataSourceName data=$data")
        if (data.isAllIndicatorsEmpty()) {
            // This goes straight to the outer callback rather than through this class's onError,
            // so no ERROR state is reported and nothing is logged with code 20.
            callback.onError(
                30,
                "response is empty, dataSource=$dataSourceName, data=$data"
            )
        } else {
            // 排序时数据带回的queryParam就是排序接口返回，这里赋值为原接口
            // 对排序不进行处理
            val sortSource = matchesSortSource(data)
            if (!sortSource) {
                // The values and timestamps are kept, but the queryParam is replaced with the
                // original request's.
                val result = TableData(data.value, data.timeStamps, queryParam)
                result.sortAndCallback(
                    sortedSecurities, callback, dataSourceName
                )
            } else {
                // This routes through this class's onError, so dataSourceResponse receives ERROR
                // after the RESPONSE already sent at the top of onSuccess.
                onError(30, "InternalAfterSortQueryCallback receive sort response")
            }
        }
    }

    private fun matchesSortSource(data: TableData): Boolean {
        val sortSource = queryParam.sortIndicator?.indicator?.source
        // Only the first row's first indicator key is checked. For example, a sort source "A" and
        // a first key with source "A" give true. A null sort indicator or source always gives
        // false.
        return sortSource != null && sortSource == data.value.firstOrNull()?.value?.keys?.firstOrNull()?.source
    }

    override fun onError(errorCode: Int, msg: String) {
        dataSourceResponse.invoke(DataSourceProcessState.ERROR)
        Logger.errorWithCode(TAG, 20, "error code:$errorCode, error msg:$msg")
        callback.onError(errorCode, msg)
    }

    companion object {

        private const val TAG = "InternalAfterSortQueryCallback"
    }
}
