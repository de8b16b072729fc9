/*
 * Declares what the view must handle: auction data with a flag for history mode, real-time stock
 * data keyed by string, the selected trade date, chart points or an empty chart for one index
 * code, and an empty view.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData

/**
 * 港股开盘竞价View View接口
 */
interface ICallAuctionView : IView {

    fun processCallAuctionData(isHistory: Boolean, callAuctionRemoteBean: CallAuctionRemoteBean)

    fun processRealTimeStockData(stockMap: Map<String, IStockData>)

    fun updateSelectedTradeDate(selectedTradeDate: DateModel)

    fun processChartData(chartList: List<CallAuctionStockIndexBean>, stock: String)

    fun showEmptyChart(stock: String)

    /**
     * The return type is nullable, so callers must handle a missing chart index code.
     */
    fun getCurrentChartIndexCode(): String?

    fun showEmptyView()
}
