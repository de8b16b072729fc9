/*
 * Builds and drives the line chart of a chart item. initChartContainer inflates the chart from a
 * stub and sets up its pop view, axes and formatters. clearValueLists then rebuilds the time list
 * and line data and pushes them into the chart. onRangeChanged reapplies the visible x range and
 * redraws. buildPopLineData makes one line per legend with an id and fills leftValues, rightValues
 * and legendList from the base class, which then set the axis bounds. Because lineChart is
 * lateinit, initChartContainer must run before any method that touches the chart.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.view.MotionEvent
import android.view.ViewStub
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.zenvivo.event_capture_api.event.Action
import kotlin.math.min

/**
 * 指标研究图表基类
 */
open class LineChartViewItem : BaseChartViewItem() {

    companion object {
        const val TAG_BASE = "BaseLineChartViewItem"

        /**
         * Key in the action's paramValues whose value names the F9 node to open.
         */
        private const val F9_NODE_ID_KEY = "f9NodeId"
    }

    /**
     * Assigned only through setLineChart, which initChartContainer calls; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var lineChart: CustomPopLineChart

    /**
     * Label count is the number of indices in the range, capped at 3: startIndex 4 and endIndex 5
     * give 2 labels, and 0 to 20 gives 3.
     */
    private fun updateXAxisRange() {
        lineChart.lineChart.xAxis.G = endIndex.toFloat()
        lineChart.lineChart.xAxis.H = startIndex.toFloat()
        lineChart.lineChart.xAxis.setLabelCount(min(3, endIndex - startIndex + 1), true)
    }

    /**
     * The range is set before the data is notified and the view invalidated, so the redraw uses
     * the new bounds.
     */
    override fun onRangeChanged() {
        updateXAxisRange()
        lineChart.lineChart.data.E()
        lineChart.lineChart.notifyDataSetChanged()
        lineChart.lineChart.invalidate()
    }

    /**
     * Returns -1 unless a subclass overrides it; initChartContainer passes the value to
     * setCustomPopWidth.
     */
    open fun getPopWidth(): Int = -1

    /**
     * The three shared lists are cleared first so values from an earlier build do not feed the
     * axis bounds computed below; legends with a null or empty id get no line.
     */
    open fun buildPopLineData(): PopLineData {
        leftValues.clear()
        rightValues.clear()
        legendList.clear()
        val data = PopLineData()
        chartData?.apply {
            chartLegends?.forEach { legend ->
                if (legend.id.isNullOrEmpty()) return@forEach
                data.points.add(buildLineData(legend))
            }
        }
        // This hook runs after the lines are built but before the legend list and axis bounds are
        // applied, so a subclass can still change those lists here.
        onPrepareLineData()
        updateLegendList(legendList)
        // The 5 matches the five Y-axis labels set in initChartContainer; the last computed value
        // is given to k0 and the first to h0, on both axes.
        DataUnitUtils.computeAxisValuesFromList(leftValues, false, 5).apply {
            lineChart.lineChart.axisLeft.k0(last().toFloat())
            lineChart.lineChart.axisLeft.h0(first().toFloat())
        }
        DataUnitUtils.computeAxisValuesFromList(rightValues, false, 5).apply {
            lineChart.lineChart.axisRight.k0(last().toFloat())
            lineChart.lineChart.axisRight.h0(first().toFloat())
        }
        return data
    }

    /**
     * Returns the chart that setLineChart stored; notifyThemeChanged reads it through this
     * accessor.
     */
    fun getLineChart2(): CustomPopLineChart {
        return lineChart
    }

    fun setLineChart(lineChart: CustomPopLineChart) {
        this.lineChart = lineChart
    }

    /**
     * Calls super first, then needs a non-null content view, since the !! throws otherwise.
     */
    override fun initChartContainer() {
        super.initChartContainer()
        getContentView()!!.apply {
            // The stub's layout must inflate to a CustomPopLineChart, or the cast throws
            // ClassCastException.
            setLineChart(findViewById<ViewStub>(R.id.vs_line_chart).inflate() as CustomPopLineChart)
            lineChart.setCustomPopWidth(getPopWidth())
            lineChart.setPopViewBorderRadius(this@LineChartViewItem.mContext.resources.getDimensionPixelSize(R.dimen.DP_4))
            lineChart.setPopViewBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E5))
            lineChart.setPopViewTitleTextColor(this@LineChartViewItem.mContext.resources.getColor(R.color.color_T2))
            lineChart.setPopViewContentTextColor(this@LineChartViewItem.mContext.resources.getColor(R.color.color_T1))
            lineChart.setDrawYAxisLine(false)
            lineChart.isNeedCenterLine = false
            lineChart.setPopViewBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E5))
            // 3. 初始化图表
            lineChart.initLineChart()
            // 4. 隐藏所有单位和时间
            lineChart.setUnitAndTimeVisible(false)
            // 5. 设置折线图平滑模式为直线
            lineChart.setLineMode(LineDataSet.Mode.LINEAR)
            // 6. 设置左右Y轴数值显示个数：5个
            lineChart.setYAxisLabelCount(5)
            // 7. 设置数值选中监听
            lineChart.setCustomValueSelectedListener(getValueSelectListener())
            // 8.监听手指的手势操作
            lineChart.setOnChartGestureListener(getGestureListener())

            // 图表内容四周边距调整
            lineChart.lineChart.extraTopOffset = 18f
            lineChart.lineChart.extraBottomOffset = 6f

            // 设置X轴相关信息
            lineChart.lineChart.xAxis.m0(false)
            lineChart.lineChart.xAxis.r0(false)
            lineChart.lineChart.xAxis.setTypeface(FontManager.getInstance().getMediumTypeface(this@LineChartViewItem.mContext))
            // The float axis value is cut to an int index into the time list, so 3.7 shows the
            // label at index 3.
            lineChart.lineChart.xAxis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axisBase: AxisBase?): String {
                    return getTimeAt(value.toInt())
                }
            })
            // left
            lineChart.lineChart.axisLeft.w0(0.5f)
            lineChart.lineChart.axisLeft.setTypeface(FontManager.getInstance().getMediumTypeface(this@LineChartViewItem.mContext))
            // right
            lineChart.lineChart.axisRight.w0(0.5f)
            lineChart.lineChart.axisRight.setTypeface(FontManager.getInstance().getMediumTypeface(this@LineChartViewItem.mContext))
            // The left and right legends are read each time a label is formatted, so a change of
            // legend takes effect without a new formatter.
            lineChart.leftIAxisValueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return formatValue(value, getLeftLegend())
                }
            }
            lineChart.rightIAxisValueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return formatValue(value, getRightLegend())
                }
            }
        }
    }

    /**
     * Does nothing by default.
     */
    open fun onPrepareLineData() {
    }

    /**
     * The time list is built first so the chart receives it, and its size as the x point count,
     * before the range and the line data are applied.
     */
    override fun clearValueLists() {
        super.clearValueLists()
        buildTimeList()
        val lineData = buildPopLineData()
        lineChart.updateTimeData(timeList)
        lineChart.setXAxisPointCount(timeList.size)
        // 2.更新x轴数据
        updateXAxisRange()
        // 3.刷新折线图数据
        lineChart.updateLineData(lineData)
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        getLineChart2().onThemeChange()
    }

    /**
     * Acts only when the action's frameGo equals 11145. Missing stock fields are sent as empty
     * strings.
     */
    override fun onClickMore() {
        mModel?.let { model ->
            model.jsonModel?.let { jsonModel ->
                jsonModel.action?.let { action ->
                    // 仅处理跳转 F9 页面的配置
                    if (action.frameGo == 11145) {
                        NewCBASBuilder()
                            .addParam("secCode", getStockInfo()?.mHexinCode ?: "")
                            .addParam("stock", getStockInfo()?.mStockCode ?: "")
                            .addParam("marketId", getStockInfo()?.getmMarket() ?: "")
                            .send(getExtCbasId() + "_more", Action.CLICK, false)
                        // The click is logged even when no f9NodeId follows; the page opens only
                        // if paramValues is a Map holding that key.
                        val paramMap = mModel?.jsonModel?.action?.paramValues
                        if (paramMap is Map<*, *>) {
                            if (paramMap.containsKey(F9_NODE_ID_KEY)) {
                                // A value that is not a String throws ClassCastException at this
                                // cast.
                                F9JumpUtils.openF9Page(mContext, getStockInfo(), paramMap[F9_NODE_ID_KEY] as String?)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When any gesture ends, the highlight is hidden so the pop view does not stay after the
     * finger lifts.
     */
    override fun onChartGestureEnd2(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        lineChart.hideHighlightValue()
    }
}
