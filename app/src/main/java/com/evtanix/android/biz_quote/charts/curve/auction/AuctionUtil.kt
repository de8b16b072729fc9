/*
 * Decides whether the intraday curve should show call-auction data and whether a drawn line is an
 * auction line. Showing it needs a remote switch, a supported market and an open trade-date
 * window. isBidAllowed also requires BidUtil's switch state to be 0 or 1, while the
 * closing-auction check is left entirely to BidUtil.
 */
package com.evtanix.android.biz_quote.charts.curve.auction

import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.biz_quote.charts.curve.BidUtil
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.weituo.data.WeituoDateTimeManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.plat.android.tradedate.TradeDateHelper

/**
 * 分时图集合竞价工具类
 */
object AuctionUtil {

    const val BID_SESSION_LIMIT = 287

    const val AUCTION_WINDOW_LIMIT = 4029

    const val AUCTION_MINUTES = 181

    /**
     * 是否在集合竞价时间段
     */
    private fun isInBidPeriod(): Boolean {
        // Any switch state other than 0 or 1 makes this false.
        val bidSwitchState = BidUtil.getBidSwitchState()
        return bidSwitchState == 1 || bidSwitchState == 0
    }

    /**
     * 是否处于可显示竞价的交易时间窗口
     */
    fun isTradeDateWindowOpen(): Boolean {
        // On a day the helper does not report as a trading day, the window counts as open; only on
        // a trading day does service time decide.
        var isTodayTradeDay = true
        if (TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true)) {
            isTodayTradeDay = isWeituoTradingWindow()
        }
        return isTodayTradeDay
    }

    /**
     * 服务时间是否在 0:00~8:30 或 14:55~24:00 之间
     */
    private fun isWeituoTradingWindow(): Boolean {
        val manager = WeituoDateTimeManager.getInstance()
        // Passing either range is enough; a service time of 15:00, for example, falls in the
        // second range.
        return manager.isServiceTimeInRange(true, 0, 0, 0, 8, 30, 0) || manager.isServiceTimeInRange(
            true,
            14,
            55,
            0,
            24,
            0,
            0
        )
    }

    /**
     * 是否支持当前市场
     */
    fun isSupportedMarket(stockInfo: EQBasicStockInfo?): Boolean {
        val supportedMarket = listOf(
            "17", "18", "21",
            "22", "33", "34",
            "36", "37"
        )
        // A null stock info yields false, and market "35" counts only when the code is a
        // convertible bond.
        return stockInfo?.let {
            val isConvertBond = "35" == stockInfo.marketId && StockMarketUtils.isConvertibleBond(
                stockInfo.stockCode,
                stockInfo.marketId
            )
            StockMarketUtils.isMarketInList(stockInfo.marketId, supportedMarket) || isConvertBond
        } ?: false
    }

    /**
     * 是否显示竞价
     */
    fun isDuskBidAllowed(stockInfo: EQBasicStockInfo?): Boolean {
        // The checks stop at the first false, so market and time are checked only when the switch
        // is on.
        return CurveHeXinUserControlKeys.HX_DUSK_BID.isSwitchOn
                && isSupportedMarket(stockInfo) && isTradeDateWindowOpen()
    }

    /**
     * 是否是集竞曲线
     */
    fun isAuctionCurve(curveObj: CurveObj): Boolean {
        return isAuctionRid(curveObj.rid)
    }

    /**
     * 当前画线是否是竞价线
     */
    fun isAuctionRid(rid: Int): Boolean {
        // Only rids 120 through 124 count; a value such as 119 or 125 is not an auction line.
        return listOf(120, 121, 122, 123, 124).contains(rid)
    }

    /**
     * 当前是否显示竞价
     * 1. 是指定市场
     * 2. 在指定时间段
     * 3. 是否是交易日
     */
    fun isBidAllowed(stockInfo: EQBasicStockInfo?): Boolean {
        // isDuskBidAllowed runs only when the switch state is 0 or 1.
        return isInBidPeriod() && isDuskBidAllowed(stockInfo)
    }


    /**
     * 是否显示集竞线
     */
    fun isBidEnabled(): Boolean {
        return BidUtil.isInCloseAuctionPeriod()
    }
}
