/*
 * Builds a TCP request of type 1746 asking for 20 rows from row 0, keyed by the stock code as the
 * arbitrage index, with sort id and order read from the constructor parameters.
 */
package com.evtanix.ifind.market.detail.request

import android.util.Log
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.request.model.TCPRequestModel

class SingleLegRequest constructor(extMap: Map<String, *>) : BaseTcpRequest(extMap) {
    override fun createRequestModel(stockInfo: EQBasicStockInfo?): TCPRequestModel? {
        if (stockInfo == null) return null
        val stockCode = stockInfo.mStockCode
        val version = stockInfo.mHexinCode
        if (stockCode == null) {
            Log.e(TAG, "createRequestModel: stockCode == null")
            return null
        }
        // A missing sort_id or sort_order falls back to 34818 and 0.
        val sort = getParam("sort_id", 34818)
        val sortOrder = getParam("sort_order", 0)
        // trimIndent strips the shared indent, leaving one key=value pair per line.
        val params =
            """
            rowcount=20
            startrow=0
            version=$version
            arbitrageindex=$stockCode
            sortid=$sort
            sortOrder=$sortOrder
            """.trimIndent()
        return createRequestModel(frameId, 1746, params)
    }

    companion object {
        private const val TAG = "singleLegRequest"
    }
}
