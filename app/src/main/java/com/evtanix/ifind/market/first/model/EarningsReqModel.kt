/*
 * Holds earnings request parameters: begin time, end time and count as strings, plus a stock code
 * and market id reached only through explicit accessors or the two-argument constructor.
 */
package com.evtanix.ifind.market.first.model

class EarningsReqModel {
    var beginTime: String? = ""
        set(beginTime) {
            field = beginTime
        }
    var endTime: String? = ""
        set(endTime) {
            field = endTime
        }
    var reqCount: String? = ""
        set(reqCount) {
            field = reqCount
        }

    private var stockCode: String? = null
    private var marketId: String? = null
    fun getStockCode(): String? {
        return stockCode
    }

    fun setStockCode(stockCode: String?) {
        this.stockCode = stockCode
    }

    fun getMarketId(): String? {
        return marketId
    }

    fun setMarketId(marketId: String?) {
        this.marketId = marketId
    }

    /**
     * Leaves stock code and market id null, while the times and count start as empty strings.
     */
    constructor() {}
    constructor(stockCode: String?, marketId: String?) {
        this.stockCode = stockCode
        this.marketId = marketId
    }
}
