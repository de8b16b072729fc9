/*
 * Lets a line chart's selection handler reshape the popup rows for a position and turn a selected
 * value into display text.
 */
package com.evtanix.hexinuilib.component.customchart.control

import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean

interface OnCustomLineChartValueSelectListener {
    fun handleDisplayBeanList(
        pos: Int,
        beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
    ): ArrayList<ChartDataPopBean.SubChartDataPopBean>
    fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>? = null): String
    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun cancle() {
    }
}
