/*
 * Builds a row of drop-down pickers above a line chart and redraws the line whenever a picker
 * changes or new data arrives. Each data point is a string map looked up by the field built from
 * the selected items. Time-list mode depends on call order: setUseCustomTimeList must come before
 * refreshTimeList for the axis range to be fixed, and both should come before reFilterData so
 * points are placed by time index. drawChart returns the overlay to its complete state after a
 * successful draw, and to no-data when nothing can be plotted.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log

/**
 * 债券F5-当日走势图：上方一排筛选（每组一个下拉选择），下方折线图；加载中、失败、无权限时由 CommonPage 盖住图表。
 *
 * 折线画的是各组所选项的 KEY 依次拼成的字段，例如 "bid" + "Yield" 画每个点的 "bidYield"。
 * 使用自定义时间列表时，点的横坐标是它的 datetime 在时间列表中的下标，否则是它在数据中的序号。
 */
class BondTrendChartView : FrameLayout, Component {

    companion object {
        private const val TAG = "BondTrendChartView"

        /** 筛选项 value（Map）中放字段片段的键 */
        const val FILTER_KEY = "KEY"

        /** 数据点中放时间的键 */
        const val DATETIME_KEY = "datetime"

        private const val INVALID_VALUE = "--"
    }

    private val filterBar = LinearLayout(context)
    private val lineChart = LineChart(context)
    private val commonPage = CommonPage(context)
    /**
     * One picker per filter group, in display order; that order decides the order of the key
     * parts.
     */
    private val pickers = mutableListOf<ExpandPopupWindowPickerView>()

    private var stockInfo: EQBasicStockInfo? = null

    /** 业务类型，标在日志上区分用这个图的业务 */
    private var businessType: String = ""

    private var useCustomTimeList = false
    private var timeList: List<String> = emptyList()
    /**
     * The last rows given to reFilterData. A picker change redraws from these without new data.
     */
    private var chartData: List<Map<String, String>> = emptyList()

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        filterBar.orientation = LinearLayout.HORIZONTAL
        content.addView(filterBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content.addView(lineChart, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.DP_200)))
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(commonPage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The overlay starts in the same complete state that drawChart leaves after a successful
        // draw.
        commonPage.complete()

        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.setDrawBorders(false)
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lineChart.xAxis.setDrawGridLines(false)
        // X values are whole indices, so axis steps never fall between two points.
        lineChart.xAxis.granularity = 1f
        // Only the left axis shows values.
        lineChart.axisRight.isEnabled = false
        applyTheme()
    }

    private fun applyTheme() {
        val textColor = SkinManager.getInstance().getColor(R.color.color_T2)
        val gridColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
        lineChart.xAxis.textColor = textColor
        lineChart.xAxis.axisLineColor = gridColor
        lineChart.axisLeft.textColor = textColor
        lineChart.axisLeft.gridColor = gridColor
        // Data is null before the first draw. Existing data sets are recoloured so the line
        // follows a theme change without a redraw.
        lineChart.data?.let { data ->
            for (i in 0 until data.dataSetCount) {
                (data.getDataSetByIndex(i) as? LineDataSet)?.color = lineColor()
            }
        }
    }

    private fun lineColor() = SkinManager.getInstance().getColor(R.color.color_P11)

    /**
     * 为 true 时点的横坐标按 refreshTimeList 给的时间列表定位（坐标轴格式化按此下标取时间）。
     */
    fun setUseCustomTimeList(use: Boolean) {
        useCustomTimeList = use
    }

    fun setBusinessType(type: String) {
        businessType = type
    }

    fun setAxisAllValueFormatter(formatter: IAxisValueFormatter) {
        lineChart.xAxis.valueFormatter = formatter
    }

    /**
     * 每组筛选项一个下拉选择，默认选每组第一项；改选后按新字段重画。
     */
    fun initChartFilterData(filterGroups: ArrayList<ArrayList<ExpandPopupWindowPickerView.Item>>) {
        // Earlier pickers are dropped and rebuilt, so calling this again replaces the whole filter
        // row.
        filterBar.removeAllViews()
        pickers.clear()
        for (group in filterGroups) {
            val picker = ExpandPopupWindowPickerView(context)
            picker.setData(group, 0)
            // A change redraws from the stored chartData; no new data is requested.
            picker.onResultListener = ExpandPopupWindowPickerView.OnResultListener { drawChart() }
            filterBar.addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            pickers.add(picker)
        }
    }

    fun setCommonRetryListener(listener: ICommonPageRetryListener?) {
        commonPage.setRetryListener(listener)
    }

    fun setXAxisLabelCount(count: Int) {
        // Forced labels fall on the first and last index and evenly between, e.g. 3 labels over
        // 1440 points sit on 0, 719 and 1439.
        lineChart.xAxis.setLabelCount(count, true)
    }

    fun refreshTimeList(times: List<String>) {
        timeList = ArrayList(times)
        if (useCustomTimeList && timeList.isNotEmpty()) {
            lineChart.xAxis.axisMinimum = 0f
            // The axis is pinned to the list, e.g. 241 times give 0 to 240. With the flag off or
            // an empty list, the earlier range stays as it was.
            lineChart.xAxis.axisMaximum = (timeList.size - 1).toFloat()
        }
    }

    /**
     * 换上新数据并按当前所选字段重画。
     */
    fun reFilterData(data: List<Map<String, String>>) {
        // The list is copied, so later changes to the caller's list do not alter what a picker
        // change redraws.
        chartData = ArrayList(data)
        drawChart()
    }

    fun showLoading() {
        commonPage.visibility = VISIBLE
        commonPage.loading()
    }

    fun showRetry() {
        commonPage.visibility = VISIBLE
        commonPage.failed()
    }

    fun showNoPermission() {
        commonPage.visibility = VISIBLE
        commonPage.noPermission()
    }

    /**
     * 当前所选字段：各组所选项的 KEY 依次拼接。
     */
    private fun getSelectedKey(): String {
        val key = StringBuilder()
        for (picker in pickers) {
            // A group with no selection, or whose value is not a map with a string KEY, adds
            // nothing, e.g. "bid" plus an empty group gives "bid".
            val value = picker.getSelectItem()?.value as? Map<*, *>
            key.append(value?.get(FILTER_KEY) as? String ?: "")
        }
        return key.toString()
    }

    private fun drawChart() {
        val key = getSelectedKey()
        val entries = ArrayList<Entry>()
        chartData.forEachIndexed { index, point ->
            val value = point[key]
            // Missing, empty, "--" and non-numeric values are skipped rather than drawn as zero.
            if (value.isNullOrEmpty() || value == INVALID_VALUE) {
                return@forEachIndexed
            }
            val y = value.toFloatOrNull() ?: return@forEachIndexed
            // For example, with times ["09:30","09:31"], a point whose datetime is "09:31" and
            // whose value is "2.15" becomes Entry(1, 2.15).
            val x = if (useCustomTimeList) timeList.indexOf(point[DATETIME_KEY]) else index
            // A datetime that is not in the time list gives -1, and that point is dropped.
            if (x >= 0) {
                entries.add(Entry(x.toFloat(), y))
            }
        }
        Log.debug(TAG, "$businessType drawChart key=$key points=${entries.size}")
        // With nothing plottable, the old line is cleared so a stale curve is not left under the
        // no-data overlay.
        if (entries.isEmpty()) {
            lineChart.clear()
            commonPage.visibility = VISIBLE
            commonPage.nodata()
            return
        }
        // The chart library expects entries in ascending x. Time indices can arrive out of order.
        entries.sortBy { it.x }
        val dataSet = LineDataSet(entries, key)
        dataSet.color = lineColor()
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        lineChart.data = LineData(dataSet)
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        commonPage.complete()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        stockInfo = param?.value as? EQBasicStockInfo
    }

    override fun onForeground() {
        // The theme may have changed while the page was hidden.
        applyTheme()
        lineChart.invalidate()
    }

    override fun onBackground() {
    }

    /**
     * Pickers and the overlay stop calling back into a removed view.
     */
    override fun onRemove() {
        for (picker in pickers) {
            picker.onResultListener = null
        }
        commonPage.setRetryListener(null)
    }

    override fun onPageFinishInflate() {
    }

    override fun OnNotifyProcess(message: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }
}
