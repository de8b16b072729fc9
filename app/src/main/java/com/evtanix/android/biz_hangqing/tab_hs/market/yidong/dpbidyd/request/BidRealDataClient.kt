/*
 * Fills the hooks of RealTimeStockData for the bid feature's price rows. parsingReceivedData reads
 * a StuffTableStruct as parallel columns and turns each row into a YidongStockInfo in a map.
 * buildRequestParams writes the request text for a set of stocks, and getPageId reports
 * PROTOCOL_ID. EntranceDataClient creates this class and calls getStockSubject on it.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo
import com.evtanix.android.component.firstpage.feeds.feed.toutiao.data.RealTimeStockData
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.util.HashMap

class BidRealDataClient : RealTimeStockData() {
    override fun parsingReceivedData(struct: StuffBaseStruct?): Map<String, YidongStockInfo>? {
        if (struct is StuffTableStruct) {
            // Each column is a separate array indexed by row, so row i is read from index i of
            // every column.
            val stockCodes = struct.getData(55)
            val marketIds = struct.getData(4)
            val stockNames = struct.getData(34338)
            val currentPrices = struct.getData(34818)
            val priceColors = struct.getDataColor(34818)
            try {
                val map = HashMap<String, YidongStockInfo>()
                // The loop runs for stockCodes.size rows. A shorter column throws
                // IndexOutOfBoundsException and a missing column throws NullPointerException; both
                // are caught and the method returns null.
                for (i in 0 until stockCodes.size) {
                    val info = YidongStockInfo(stockCodes[i], marketIds[i], stockNames[i], currentPrices[i], priceColors[i])
                    // The key joins market id and stock name with no separator. For example,
                    // market "M" and name "N" give the key "MN".
                    map[marketIds[i] + stockNames[i]] = info
                }
                // An empty table returns null, not an empty map.
                if (map.size > 0) {
                    return map
                }
            } catch (e: IndexOutOfBoundsException) {
                Log.error("BidRealDataClient", e.message)
            } catch (e: NullPointerException) {
                Log.error("BidRealDataClient", e.message)
            }
        }
        return null
    }

    /**
     * Each stock adds "market:code|". For example, two stocks give "m1:c1|m2:c2|", with a trailing
     * pipe and in the Set's iteration order.
     */
    override fun buildRequestParams(stocks: Set<YidongStockInfo>): String {
        val stocksBuilder = StringBuilder()
        for (index in stocks) {
            val stockCode = index.mStockCode
            val marketId = index.marketId
            stocksBuilder.append(marketId)
            stocksBuilder.append(":")
            stocksBuilder.append(stockCode)
            stocksBuilder.append("|")
        }
        val builder = StringBuilder()
        // This line ends with CRLF while the later lines end with LF, and the last line has no
        // terminator. rowcount always equals stocks.size.
        builder.append("columnorder=").append(55)
            .append("|").append(34818)
            .append("|").append(10).append("\r\n")
        builder.append("sortid=").append(34818).append("\n")
        builder.append("newrealtime=1").append("\n")
        builder.append("timedpush=0").append("\n")
        builder.append("sortorder=0").append("\n")
        builder.append("rowcount=").append(stocks.size).append("\n")
        builder.append("codelist=").append(stocksBuilder).append("\n")
        builder.append("pagename=g_hangqing_zixuan")
        return builder.toString()
    }

    companion object {
        const val PROTOCOL_ID = 4118
    }

    override fun getPageId(): Int {
        return PROTOCOL_ID
    }
}
