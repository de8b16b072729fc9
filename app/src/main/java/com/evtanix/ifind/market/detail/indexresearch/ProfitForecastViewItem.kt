/*
 * Profit-forecast variant of the combined chart item. Every line is shown, with circle colours and
 * a bar height set. Bars whose data marks an expectation get a dashed border. The more action
 * always logs a click, then opens the F9 page at node "ylyc".
 */
package com.evtanix.ifind.market.detail.indexresearch

import com.github.mikephil.charting.data.BarEntry
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.zenvivo.event_capture_api.event.Action

/**
 * 盈利预测
 */
class ProfitForecastViewItem : CombinedChartViewItem() {

    companion object {
        const val TAG = "ProfitForecastViewItem"
    }

    override fun buildLineData(legend: CombinedChartResponseModel.Legend): PopLineData.PopLinePointData {
        return super.buildLineData(legend).apply {
            this.visible = true
            // The circle colour follows the line colour (pointIndex) so each drawn line matches
            // its legend swatch.
            this.circleColors = arrayListOf(this.pointIndex)
            this.barHeight = 2.5F
        }
    }

    /**
     * A missing "dataType" entry reads as null and falls through to DEFAULT.
     */
    override fun getBarStyle(map: Map<String, String>): BarEntry.BarStyle {
        return if (map["dataType"] == "expectation") {
            BarEntry.BarStyle.DASH_BORDER
        } else {
            BarEntry.BarStyle.DEFAULT
        }
    }

    //ylyc 盈利预测
    override fun onClickMore() {
        // Unlike LineChartViewItem, this checks no action configuration and always jumps to the
        // fixed node.
        val stockInfo = getStockInfo()
        NewCBASBuilder().addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .send(getExtCbasId() + "_more", Action.CLICK, false)
        F9JumpUtils.openF9Page(mContext, stockInfo, "ylyc")
    }

}
