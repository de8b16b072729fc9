/*
 * Builds the HTTP request for fund curve data, sending the fund type flag, market, stock code and
 * a K-line count derived from screen width and current zoom. createRequestModel returns null when
 * no stock info is given.
 */
package com.evtanix.ifind.market.detail.request

import android.util.ArrayMap
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.curve.CurveObj
import com.evtanix.ifind.market.detail.fund.graph.FundGraphUtils
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.request.model.HttpRequestModel

class FundGraphRequest(extMap: Map<String, *>?) : BaseHttpRequest(extMap) {

    override fun createRequestModel(stockInfo: EQBasicStockInfo?): HttpRequestModel? {
        var requestModel: HttpRequestModel? = null
        stockInfo?.let {
            val params = ArrayMap<String, String>().apply {
                this["type"] = FundGraphUtils.getHbFundFlag(it).toString()
                this["marketId"] = it.mMarket
                this["stockCode"] = it.mStockCode
                this["kLineCount"] = kLineCount.toString()
            }
            // The same key names the request and is also used to look up its value in
            // MarketRequest.
            requestModel = createRequestModel("fund_hq_curve_data", MarketRequest.getMarketValue("fund_hq_curve_data"), params)
        }
        return requestModel
    }

    /**
     * 根据屏幕宽度和主图当前k线宽度计算请求的K线数量
     */
    val kLineCount: Int
        get() {
            var requestKLineCount = 200

            val currentCurveObj = MarketStateManager.getCurrentCurveSaveObj()
            var currentZoomLevel = currentCurveObj.getZoomIndex()
            // A negative zoom index is replaced by the default index.
            if (currentZoomLevel < 0) {
                currentZoomLevel = CurveObj.DEFAULT_ZOOM_INDEX
            }
            val defaultDayKLineWidth = CurveObj.getItemWidths()[CurveObj.DEFAULT_ZOOM_INDEX]
            // An index past the end of the widths array uses the default width instead of
            // throwing.
            val currentKLineWidth = if (CurveObj.getItemWidths().size > currentZoomLevel) CurveObj.getItemWidths()[currentZoomLevel] else defaultDayKLineWidth
            val screenWidth = ScreenUtils.getScreenWidthLegacy(MarketUtil.getContext())
            // Example: a 1080-pixel screen at item width 6 shows 180 bars, so 380 are requested; a
            // non-positive result keeps the default 200.
            val showKCount = screenWidth / currentKLineWidth
            if (showKCount > 0) {
                // 多请求200根
                requestKLineCount = (showKCount + 200).toInt()
            }
            return requestKLineCount
        }
}
