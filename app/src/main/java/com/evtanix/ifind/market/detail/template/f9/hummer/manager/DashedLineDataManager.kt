/*
 * Keeps the horizontal dashed reference lines of a combined chart in one shared mutable
 * HXDashedLineData list. addLineFromLegend adds entries, setSelectedByKey toggles them, and
 * fillYValues writes each entry's value and label from the chart data. The other methods then read
 * those fields: they widen axis ranges, draw LimitLines on the left or right axis, and add rows to
 * the popup. Only selected entries are drawn or shown, and the range and popup methods also skip
 * NaN values.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import android.text.TextUtils
import com.github.mikephil.charting.components.LimitLine
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import kotlin.math.max
import kotlin.math.min

object DashedLineDataManager {

    /**
     * Widens each axis range so every selected non-NaN dashed line value fits; entries tied to
     * neither "left" nor "right" are ignored.
     */
    fun expandYAxisRange(yAxisData: HXYAxisModel?, dashedLineData: HXDashedLineData?) {
        if (yAxisData == null || dashedLineData == null) return
        dashedLineData.dataList.forEach { data ->
            if (data.isSelected && !data.value.isNaN()) {
                // Example: with left range 0..100 and a selected left value of 120, leftMaxValue
                // becomes 120 and leftMinValue stays 0.
                if (data.yDependency == "left") {
                    yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, data.value)
                    yAxisData.leftMinValue = min(yAxisData.leftMinValue, data.value)
                } else if (data.yDependency == "right") {
                    yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, data.value)
                    yAxisData.rightMinValue = min(yAxisData.rightMinValue, data.value)
                }
            }
        }
    }

    /**
     * Also returns true for null data and for an empty list, because all on an empty list is true.
     */
    fun isAllValueNaN(lineData: HXDashedLineData?): Boolean = lineData?.dataList?.all { it.value.isNaN() } ?: true

    fun addLimitLines(customPopCombinedChart: CustomPopCombinedChart, lineData: HXDashedLineData?) {
        if (lineData == null) return
        // Both axes are cleared first so repeated calls do not stack duplicate lines. A null
        // lineData returns before this step, so earlier lines stay on the chart.
        customPopCombinedChart.combinedChart.axisLeft.removeAllLimitLines()
        customPopCombinedChart.combinedChart.axisRight.removeAllLimitLines()
        lineData.dataList.forEach { data ->
            if (data.isSelected) {
                val limitLine = LimitLine(data.value)
                limitLine.lineWidth = 1f
                // Draws 10-unit dashes with 5-unit gaps and no phase offset.
                limitLine.enableDashedLine(10f, 5f, 0f)
                limitLine.lineColor = data.color
                // Any dependency other than exactly "left", including null, goes to the right
                // axis, whereas expandYAxisRange ignores unknown dependencies.
                if (data.yDependency == "left") {
                    customPopCombinedChart.combinedChart.axisLeft.addLimitLine(limitLine)
                } else {
                    customPopCombinedChart.combinedChart.axisRight.addLimitLine(limitLine)
                }
            }
        }
    }

    fun buildPopItems(
        dashedLineData: HXDashedLineData?,
        result: MutableList<ChartDataPopBean.SubChartDataPopBean>,
        legendDataManager: LegendDataManager,
    ) {
        if (dashedLineData == null) return
        dashedLineData.dataList.forEach { data ->
            if (data.isSelected && !data.value.isNaN()) {
                result.add(
                    ChartDataPopBean.SubChartDataPopBean().apply {
                        name = data.title
                        shape = 5
                        // Only "right" picks the right unit; every other dependency uses the left
                        // unit.
                        val unit = if (data.yDependency == "right") legendDataManager.rightUnit else legendDataManager.leftUnit
                        // A non-empty label wins over the number. Label "12.50" with unit "%"
                        // gives "12.50%", while an empty label with value 12.5 gives "12.5%".
                        val value = if (!TextUtils.isEmpty(data.label)) {
                            data.label + unit
                        } else {
                            data.value.toString() + unit
                        }
                        resetColors(data.color)
                        this.value = value
                    }
                )
            }
        }
    }

    /**
     * Returns true when the data is null, the list is empty or no entry is selected; the whole
     * list is always scanned.
     */
    fun noneSelected(dashedLineData: HXDashedLineData?): Boolean {
        var noneSelected = true
        if (dashedLineData != null) {
            dashedLineData.dataList.forEach { data ->
                if (data.isSelected) {
                    noneSelected = false
                }
            }
        }
        return noneSelected
    }

    fun fillYValues(
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        dashedLineData: HXDashedLineData?,
    ) {
        if (dashedLineData == null) return
        // When data.dashedLineYValue is null, a new local map is used, so the "--" placeholders
        // written below are not stored back on the chart data.
        val dashedLineYValue = data.dashedLineYValue ?: mutableMapOf()
        // This lambda parameter shadows the outer data, so inside the loop data is the dashed
        // entry.
        dashedLineData.dataList.forEach { data ->
            val key = data.key
            val values = dashedLineYValue[key]
            // A missing or empty string becomes "--" and marks the entry empty. "--" does not
            // parse, so value becomes NaN and label becomes "--"; "3.2" gives value 3.2f and label
            // "3.2".
            if (values == null || values.isEmpty()) {
                dashedLineYValue[key] = "--"
                data.isEmpty = true
            }
            data.value = dashedLineYValue[key]?.toFloatOrNull() ?: Float.NaN
            data.label = dashedLineYValue[key] ?: ""
        }
    }

    fun addLineFromLegend(
        hxDashedLineData: HXDashedLineData?,
        legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend,
        legendDataManager: LegendDataManager,
    ) {
        hxDashedLineData ?: return
        // A missing or non-numeric selectIndex falls back to 0. The filter list, the indexed title
        // and the key are force-unwrapped, so any of them being null, or an index out of range,
        // throws.
        val legendPosition = legendBean.selectIndex?.toIntOrNull() ?: 0
        val title = legendBean.filter!![legendPosition].title!!
        val color = legendBean.color ?: "#FF3366FF"
        val key = legendBean.key!!
        val yDependency = legendBean.yDependency ?: "left"
        val singleLineData = HXDashedLineData.HXDashedSingleData().apply {
            this.key = key
            this.title = title
            this.color = ColorUtils.parseColor(color)
            this.yDependency = yDependency
            // For a dependency other than "left" or "right", unit is left untouched.
            if (yDependency == "left") {
                unit = legendDataManager.leftUnit
            } else if (yDependency == "right") {
                unit = legendDataManager.rightUnit
            }
        }
        // Appends without checking for an existing key; with duplicate keys, setSelectedByKey
        // updates only the first.
        hxDashedLineData.dataList.add(singleLineData)
    }

    fun setSelectedByKey(dashedLineData: HXDashedLineData?, legendKey: String?, selectState: Boolean) {
        if (dashedLineData == null) return
        dashedLineData.dataList.forEach { data ->
            if (data.key == legendKey) {
                data.isSelected = selectState
                // This return exits setSelectedByKey itself, because forEach is inline, so only
                // the first entry with a matching key changes.
                return
            }
        }
    }
}
