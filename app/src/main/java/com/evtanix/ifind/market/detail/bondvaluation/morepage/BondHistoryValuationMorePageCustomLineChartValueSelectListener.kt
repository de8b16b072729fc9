/*
 * Formats the popup text for a point selected on the bond valuation line chart. The value is
 * rounded to four decimals and gets % when the line label equals BondValuationRequest.YIELD_KEY,
 * or 元 for any other line. The popup bean list is returned as it is.
 */
package com.evtanix.ifind.market.detail.bondvaluation.morepage

import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.ifind.market.detail.request.BondValuationRequest

class BondHistoryValuationMorePageCustomLineChartValueSelectListener : OnCustomLineChartValueSelectListener {
    /**
     * Only delegates to the interface's default behaviour.
     */
    override fun cancle() {
        super.cancle()
    }

    /**
     * 选中值保留四位小数，收益率曲线带%，其余曲线带元。
     */
    override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: MutableMap<*, *>?
    ): String {
        // The format uses the default locale, so the decimal separator can vary by locale; 2.5f
        // becomes "2.5000".
        val valueStr = String.format("%.4f", value)
        return if (lineLabel == BondValuationRequest.YIELD_KEY) {
            valueStr + "%"
        } else {
            valueStr + "元"
        }
    }

    /**
     * 浮层数据原样返回。
     */
    override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
    ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
        return beanList
    }
}
