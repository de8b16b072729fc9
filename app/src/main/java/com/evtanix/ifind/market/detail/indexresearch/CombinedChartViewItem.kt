/*
 * Drives a combined bar-and-line chart from the base item's shared state: the start and end
 * indexes, the left and right value lists, the legend list and the chart data. initChartContainer
 * must run first, because it inflates the view held in the lateinit chart field that every other
 * method reads. clearValueLists does a full rebuild: the time list, then the series and y-axis
 * bounds in buildChartData, then the x range, and finally it hands everything to the chart with
 * the visible entry count. onRangeChanged updates the x range, label count and bar sizes for the
 * current index window without rebuilding the series. X labels come from formatXAxisLabel, which
 * thins them to about six by counting back from the last visible entry.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewStub
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.DataUnitUtils

open class CombinedChartViewItem : BaseChartViewItem() {
    override fun clearValueLists() {
        super.clearValueLists()
        buildTimeList()
        val combinedData = buildChartData()
        updateXAxisRange()
        // The visible count is inclusive of both ends, so startIndex 0 and endIndex 9 give 10
        // entries; the x range is set just before so the new data is laid out on the current
        // window.
        chart.updateChartData(combinedData, endIndex - startIndex + 1, getTimeList(), true)
    }

    private fun updateXAxisRange() {
        // Half a slot of padding on each side keeps entries at the end indexes off the axis edges,
        // e.g. indexes 0..9 give an axis of -0.5..9.5.
        chart.combinedChart.xAxis.axisMinimum = startIndex - 0.5f
        chart.combinedChart.xAxis.axisMaximum = endIndex + 0.5f
    }

    override fun buildBarData(data: CombinedChartResponseModel.Legend): PopBarData.PopBarSingleData {
        val barData = super.buildBarData(data)
        // Bar geometry depends on how many entries are visible, so narrowing the window widens the
        // bars.
        val visibleSize = endIndex - startIndex + 1
        val barSpacing = getBarSpacing(visibleSize)
        val barWidth = getBarWidth(visibleSize)
        // The values from getBarSpacing and getBarWidth go into the matching fields (spacing into
        // barSpace, width into barWidth).
        barData.barWidth = barWidth
        barData.barSpace = barSpacing
        return barData
    }

    override fun onRangeChanged() {
        updateXAxisRange()
        chart.combinedChart.xAxis.f0(endIndex - startIndex + 1)
        // Forcing the label count to the visible count gives every entry its own axis entry, which
        // formatXAxisLabel then blanks selectively.
        chart.combinedChart.xAxis.setLabelCount(endIndex - startIndex + 1, true)
        chart.combinedChart.data.getBarData().V(getBarSpacing(endIndex - startIndex + 1))
        chart.combinedChart.data.getBarData().U(getBarWidth(endIndex - startIndex + 1))
        chart.combinedChart.data.E()
        chart.combinedChart.notifyDataSetChanged()
        chart.combinedChart.invalidate()
    }

    open fun buildChartData(): PopCombinedData {
        // Cleared so the axis bounds computed below reflect only this build and not values left
        // over from an earlier one.
        leftValues.clear()
        rightValues.clear()
        legendList.clear()
        val combinedData = PopCombinedData()

        chartData?.chartLegends?.forEach { chartLegend ->
            if (TextUtils.isEmpty(chartLegend.id)) return@forEach
            // Only the exact type "bar" becomes a bar series; any other value, null included, is
            // drawn as a line.
            when (chartLegend.chartType) {
                "bar" -> combinedData.bars.add(buildBarData(chartLegend))
                else -> combinedData.linePoints.add(buildLineData(chartLegend))
            }
        }
        updateLegendList(legendList)

        val leftAxisValues = DataUnitUtils.computeAxisValuesFromList(leftValues, true, 5)
        // The minimum comes from the last element and the maximum from the first, so the computed
        // axis values are taken to run from high to low; the right axis below follows the same
        // rule.
        chart.combinedChart.axisLeft.axisMinimum = leftAxisValues.last().toFloat()
        chart.combinedChart.axisLeft.axisMaximum = leftAxisValues.first().toFloat()

        val rightAxisValues = DataUnitUtils.computeAxisValuesFromList(rightValues, true, 5)
        chart.combinedChart.axisRight.axisMinimum = rightAxisValues.last().toFloat()
        chart.combinedChart.axisRight.axisMaximum = rightAxisValues.first().toFloat()

        return combinedData
    }

    override fun initChartContainer() {
        super.initChartContainer()
        val contentView = getContentView()!!
        // A ViewStub is replaced in the hierarchy once inflated, so this lookup only succeeds the
        // first time for a given content view; the non-null assertion above throws if there is no
        // content view yet.
        chart = contentView.findViewById<ViewStub>(R.id.vs_combined_chart).inflate() as CustomPopCombinedChart
        chart.apply {
            customPopWidth = ViewGroup.LayoutParams.MATCH_PARENT
            setPopViewBorderRadius(this@CombinedChartViewItem.mContext.resources.getDimensionPixelSize(R.dimen.DP_4))
            setPopViewBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E5))
            setPopViewTitleTextColor(this@CombinedChartViewItem.mContext.resources.getColor(R.color.color_T2))
            setPopViewContentTextColor(this@CombinedChartViewItem.mContext.resources.getColor(R.color.color_T1))
            horizontalExtraOffset = this@CombinedChartViewItem.mContext.resources.getDimension(R.dimen.DP_1)
            offsetHeight = 0f
            setAxisValueIn(false)
            setDrawYAxisLine(false)
            initChart()
            setLineMode(LineDataSet.Mode.LINEAR)
            setYAxisLabelCount(5)
            setCustomValueSelectedListener(getValueSelectListener())
            setCustomChartGestureListener(getGestureListener())
            setChartLineDadaPopBeanShape(0)

            combinedChart.setExtraTopOffset(18f)
            combinedChart.setExtraBottomOffset(6f)
            combinedChart.xAxis.run {
                m0(false)
                l0(true)
                r0(true)
                s0(1f)
                M0(false)
                J0(true)
                typeface = FontManager.getInstance().getMediumTypeface(this@CombinedChartViewItem.mContext)
                setValueFormatter { value, axis -> formatXAxisLabel(value, axis) }
            }
            combinedChart.axisLeft.run {
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                l(-8f)
                typeface = FontManager.getInstance().getMediumTypeface(this@CombinedChartViewItem.mContext)
            }
            combinedChart.axisRight.run {
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                l(-8f)
                typeface = FontManager.getInstance().getMediumTypeface(this@CombinedChartViewItem.mContext)
            }

            // Left and right labels are formatted against their own legend, so each axis shows its
            // series' units.
            setLeftIAxisValueFormatter { value, axis ->
                this@CombinedChartViewItem.formatValue(value, getLeftLegend())
            }
            setRightIAxisValueFormatter { value, axis ->
                this@CombinedChartViewItem.formatValue(value, getRightLegend())
            }
        }
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        chart.onThemeChange()
    }

    override fun onChartGestureEnd2(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // Clears the highlight and its popup as soon as a touch gesture finishes.
        chart.hideHighlightValue()
    }

    open fun formatXAxisLabel(value: Float, axis: AxisBase): String {
        var index = -1
        // Finds the position of the first axis entry equal to value; index stays -1 when nothing
        // matches.
        axis.mEntries.forEachIndexed { i, v ->
            if (index == -1 && v == value) {
                index = i
                return@forEachIndexed
            }
        }
        val size = endIndex - startIndex + 1
        val lastIndex = size - 1
        // 显示间隔
        val labelCount = 6
        // Ceiling division of the visible count by six, e.g. 20 entries give 20/6 + 1 = 4.
        val spacing = if (size % labelCount == 0) {
            size / labelCount
        } else {
            (size / labelCount) + 1
        }

        // 从最后一个刻度起每隔 spacing 个显示一个时间
        return when {
            // With 20 entries and spacing 4, labels appear at positions 19, 15, 11, 7 and 3;
            // positions past the visible count get no label.
            index >= size -> ""
            (lastIndex - index) % spacing != 0 -> ""
            else -> getTimeAt(startIndex + index)
        }
    }

    /**
     * Assigned in initChartContainer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chart: CustomPopCombinedChart

    companion object {
        const val TAG: String = "CombinedChartViewItem"
        const val LABEL_COUNT = 6
    }
}
