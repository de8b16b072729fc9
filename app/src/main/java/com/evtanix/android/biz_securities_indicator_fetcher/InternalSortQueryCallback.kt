/*
 * Accepts the reply to a sort request and records the security order it gives. Each reply is
 * rebuilt with the original queryParam. It is accepted only when its first indicator source equals
 * the sort indicator's source, and otherwise becomes error 30. An accepted reply has its security
 * order copied into sortedSecurities and is then forwarded to queryCallback. Errors are logged
 * with code 20 and passed on, with no data-source state reported.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 排序数据请求回调
 */
internal class InternalSortQueryCallback(
    // 原始请求（不是sort请求）
    private val queryParam: QueryParam,
    private val queryCallback: QueryCallback
) : QueryCallback {

    /**
     * Public and thread-safe for iteration. Because handleSortResponse runs clear and then addAll
     * as two steps, a reader on another thread can briefly see an empty list.
     */
    var sortedSecurities: MutableList<Security> = CopyOnWriteArrayList()

    override fun onSuccess(data: TableData) {
        Logger.debug(TAG, "onNext: data=$data")
        // isSortResponse only reads data.value, so swapping in the original queryParam does not
        // change the check.
        val billboardData = TableData(data.value, data.timeStamps, queryParam)
        if (isSortResponse(billboardData)) {
            handleSortResponse(billboardData)
        } else {
            onError(30, "InternalSortQueryCallback receive not sort response")
        }
    }

    private fun handleSortResponse(data: TableData) {
        val securities = data.value.map { it.security }
        val infoNum = queryParam.range?.count
        val securitiesSize = securities.size
        // A count mismatch is only logged. For example, a range count of 20 with 18 returned
        // securities logs code 30 but still stores and forwards all 18. A null range also logs.
        if (infoNum == null || infoNum != securitiesSize) {
            Logger.errorWithCode(
                TAG,
                30,
                "securities size in sort response error! response size:${securities.size}, original count:$infoNum"
            )
        }
        sortedSecurities.clear()
        sortedSecurities.addAll(securities)
        Logger.debug(TAG, "handleSortResponse: sortedSecurities=$sortedSecurities")
        // The rebuilt table, carrying the original queryParam, is what the caller receives.
        queryCallback.onSuccess(data)
    }

    /**
     * 是否是排序实际数据
     *
     * 排序数据指标source与当前queryParam中的排序指标source一致（且不为空）
     */
    private fun isSortResponse(data: TableData): Boolean {
        val sortSource = this.queryParam.sortIndicator?.indicator?.source
        return sortSource != null && sortSource == data.value.firstOrNull()?.value?.keys?.firstOrNull()?.source
    }

    override fun onError(errorCode: Int, msg: String) {
        Logger.errorWithCode(TAG, 20, "error code:$errorCode, error msg:$msg")
        queryCallback.onError(errorCode, msg)
    }

    companion object {

        private const val TAG = "InternalSortQueryCallback"
    }
}
