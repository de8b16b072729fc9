/*
 * Gson container that pairs the chart statistics with the plate, hot-stock and limit-up lists.
 * Each list is null when its key is absent, and no filtering or selection step is applied to them
 * here.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import com.google.gson.annotations.SerializedName

class BidHistoryDataBean {
    // 数据统计图数据
    @SerializedName("callAuctionStatistics")
    var statistics: List<BidChartDataBean>? = null

    // 当前板块涨幅榜
    @SerializedName("callAuctionPlate")
    var plates: List<BidYDBanKuaiBean>? = null

    // 票池
    @SerializedName("callAuctionHotStockNew")
    var hotStocks: List<BidPotentialBean>? = null

    // 涨停个股
    @SerializedName("callAuctionLimitUpStock")
    var limitUpStocks: List<BidYesterdayDataBean>? = null

}
