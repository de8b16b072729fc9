/*
 * Decorates a QueryClient so that successful results have their cells formatted before they reach
 * the caller. query hands the wrapped client a FormatCallback around the caller's callback. Errors
 * pass straight through. Each successful TableData is rebuilt: a cell whose indicator has a
 * formatter goes through FormatHelper, and every other cell is left as it was. cancel is forwarded
 * unchanged.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_securities_indicator_fetcher.base.FormatHelper
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

class FormatClient(
    private val rawClient: QueryClient,
) : QueryClientDecorator {

    companion object {
        private const val logTag = "FormatClient"
    }

    override val client: QueryClient
        get() = rawClient

    override fun cancel() {
        client.cancel()
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        // A fresh wrapper is made for each query, so formatting applies only to the results of
        // this call.
        client.query(queryParam, FormatCallback(queryCallback))
    }

    class FormatCallback(val queryCallback: QueryCallback) : QueryCallback {

        override fun onError(errorCode: Int, msg: String) {
            queryCallback.onError(errorCode, msg)
        }

        override fun onSuccess(data: TableData) {
            val newData = formatData(data)
            queryCallback.onSuccess(newData)
        }

        private fun formatData(tableData: TableData): TableData {
            // Securities keep their order and each keeps its indicator keys; only cell values can
            // change, so a cell whose indicator has no formatter comes out as the same CellValue.
            val newValue = tableData.value.map { securityValue ->
                val mapValue = securityValue.value.mapValues { (indicator, cellValue) ->
                    val formatter = indicator.formatter ?: return@mapValues cellValue
                    // The helper is given the caller's own callback, not this wrapper.
                    FormatHelper(formatter).formatCell(cellValue, queryCallback)
                }
                SecurityValue(securityValue.security, mapValue)
            }
            val newTableData = TableData(
                value = newValue,
                timeStamps = tableData.timeStamps,
                queryParam = tableData.queryParam,
                securitiesTotalSize = tableData.securitiesTotalSize,
            )
            Logger.debug(logTag, "formatData: $newTableData")
            return newTableData
        }

    }
}
