/*
 * Turns a JSON chart response held by the card's model into line and bar series, axis value lists
 * and a legend row for one chart card. initContainerView inflates the layout, runs the legend
 * hook, reads the chart config from extData and then runs the chart hook. refreshView parses the
 * result string and passes a successful response through handleResponse to handleChartData.
 * handleChartData sets the visible window and calls clearValueLists, which empties legendList,
 * leftValues and rightValues. After that, each buildLineData or buildBarData call appends to these
 * lists again, in series order. The two listener objects send chart callbacks to overridable hooks
 * and format popup values with the unit of the matching legend.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * 指标研究图表卡片的基类：解析 CombinedChartResponseModel，按图例生成折线/柱状数据，维护可见区间
 * [startIndex, endIndex]、横轴时间和左右轴取值。子类（LineChartViewItem、CombinedChartViewItem）在
 * initChartContainer 里放入自己的图表，在 clearValueLists 里用这些数据刷新图表。
 */
open class BaseChartViewItem : BaseTitleViewItem() {

    companion object {
        const val TAG_CHART = "BaseChartViewItem"

        /**
         * 卡片 ext 里的图表配置（ChartConfig）
         */
        const val KEY_CHART_CONFIG = "chartConfig"

        /**
         * chartValues 每行里横轴时间的字段
         */
        const val KEY_TIME = "date"

        /**
         * Only this exact string puts a legend on the right axis; any other yAxisPosition,
         * including null, counts as left.
         */
        const val AXIS_RIGHT = "right"
        /**
         * Matched against legend.chartType in updateLegendList; any other type gets a line swatch.
         */
        const val CHART_TYPE_BAR = "bar"

        /**
         * 柱子占一个横轴格子的比例，其余为间隔
         */
        private const val BAR_SLOT_RATIO = 0.5f
    }

    /**
     * 图表配置：previewId 为预览所用序列，previewNumDef 为默认显示的点数，styles 为各序列（按图例 id）的样式
     */
    class ChartConfig {
        var previewId: String? = null
        var previewNumDef: Int? = null
        var styles: MutableMap<String, Style>? = null
    }

    /**
     * 单个序列的样式：是否填充线下区域、线宽
     */
    class Style {
        var drawFilled: Boolean? = null
        var lineWidth: Float? = null
    }

    /**
     * 最近一次返回的图表数据
     */
    var chartData: CombinedChartResponseModel.Data? = null

    /**
     * 可见区间的首尾下标（含），对应 chartValues / timeList 的下标
     */
    var startIndex = 0
    /**
     * Set to the last row index by handleChartData, so the window always ends at the newest row.
     */
    var endIndex = 0

    /**
     * 画在左、右轴上的有效值，用于计算两个轴的范围
     */
    val leftValues = ArrayList<Float>()
    val rightValues = ArrayList<Float>()

    /**
     * 本次画出的序列对应的图例，顺序与序列相同
     */
    val legendList = ArrayList<CombinedChartResponseModel.Legend>()

    /**
     * 横轴时间，下标与 chartValues 一致
     */
    @JvmField
    val timeList = ArrayList<String>()

    /**
     * Stays null when extData has no config or parsing fails; all code then falls back to showing
     * every point with no per-series style.
     */
    private var chartConfig: ChartConfig? = null
    private var legendContainer: LinearLayout? = null

    /**
     * 图例所在的一行（图例之后的剩余宽度可由子类放入控件）
     */
    lateinit var llChartLegend: LinearLayout

    private val valueSelectListener = object : OnCustomLineChartValueSelectListener {
        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            return copyDisplayBeanList(pos, beanList)
        }

        // lineLabel is matched against legend ids; with no match the value is formatted without a
        // unit.
        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
            // 序列的 label 是图例 id，按它找到图例的单位
            return formatValue(value, legendList.firstOrNull { it.id == lineLabel })
        }
    }

    private val gestureListener = object : OnChartGestureListener {
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            onChartGestureEnd2(me, lastPerformedGesture)
        }
    }

    override fun initContainerView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_index_research_chart_item, null)
        setContentView(view)
        legendContainer = view.findViewById(R.id.ll_index_research_legend)
        llChartLegend = view.findViewById(R.id.ll_chart_legend)
        // Legend setup runs before the config is read, so only initChartContainer can rely on
        // chartConfig being set.
        initLegendView()
        readChartConfig()
        initChartContainer()
        return view
    }

    /**
     * 子类在这里向图例行加入自己的控件，需先调用 super
     */
    open fun initLegendView() {
    }

    /**
     * 子类在这里放入并初始化自己的图表，需先调用 super
     */
    open fun initChartContainer() {
    }

    private fun readChartConfig() {
        val config = extData?.get(KEY_CHART_CONFIG) ?: return
        chartConfig = try {
            // The ext value is serialised back to JSON and parsed again to turn a loosely typed
            // map into a ChartConfig.
            GsonUtil.fromJsonClass(GsonUtil.toJson(config), ChartConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun refreshView() {
        super.refreshView()
        val data = mModel?.data
        // Any other model type returns without changing the shown view.
        if (data !is SimpleHttpDataModel) {
            return
        }
        var response: CombinedChartResponseModel? = null
        try {
            response = GsonUtil.fromJsonClass(data.result, CombinedChartResponseModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A parse exception leaves response null, so bad JSON shows the retry view just like a
        // failed request.
        if (response != null && response.requestSuccess()) {
            handleResponse(response)
        } else {
            showRetryView()
        }
    }

    open fun handleResponse(chartResponse: CombinedChartResponseModel) {
        handleChartData(chartResponse.data)
    }

    /**
     * 保存数据、给没有颜色的图例配色、把可见区间放到最后 previewNumDef 个点（未配置时显示全部），再刷新图表
     */
    open fun handleChartData(data: CombinedChartResponseModel.Data?) {
        // Stored before validation, so chartData is replaced even when the empty view is shown.
        chartData = data
        val size = data?.chartValues?.size ?: 0
        if (data == null || size == 0 || data.chartLegends.isNullOrEmpty()) {
            showEmptyView()
            return
        }
        data.chartLegends?.forEachIndexed { index, legend ->
            if (legend.color == 0) {
                legend.color = getLegendColor(index)
            }
        }
        endIndex = size - 1
        val visibleCount = chartConfig?.previewNumDef ?: size
        // Example: 100 rows and previewNumDef 30 give startIndex 70 and endIndex 99. A missing,
        // zero, negative or at-least-100 value gives visibleCount outside 1 until 100, so
        // startIndex is 0 and every row is visible.
        startIndex = if (visibleCount in 1 until size) size - visibleCount else 0
        showContentView()
        clearValueLists()
    }

    /**
     * 刷新前清空上一次的取值；子类在 super 之后重建横轴与序列并刷新图表
     */
    open fun clearValueLists() {
        leftValues.clear()
        rightValues.clear()
        // Clearing legendList here keeps its order equal to the series order of the next build.
        legendList.clear()
    }

    /**
     * 可见区间变化后调用，子类据此刷新图表的横轴范围
     */
    open fun onRangeChanged() {
    }

    /**
     * 按 chartValues 的顺序取每行的时间
     */
    fun buildTimeList() {
        timeList.clear()
        chartData?.chartValues?.forEach {
            // A row without a date still adds "" so that timeList indices stay aligned with
            // chartValues.
            timeList.add(it[KEY_TIME] ?: "")
        }
    }

    fun getTimeList(): ArrayList<String> {
        return timeList
    }

    open fun getTimeAt(index: Int): String {
        // Indices outside the list return "" instead of throwing.
        return if (index in 0 until timeList.size) timeList[index] else ""
    }

    /**
     * 图例 id 对应的一列数值，无效值为 NaN
     */
    private fun getLegendValues(legend: CombinedChartResponseModel.Legend): ArrayList<Float> {
        val values = ArrayList<Float>()
        chartData?.chartValues?.forEach {
            // A missing key or text that is not a number becomes NaN. A legend with a null id
            // looks up the "" key.
            values.add(parseValue(it[legend.id ?: ""]))
        }
        return values
    }

    open fun parseValue(value: String?): Float {
        return value?.toFloatOrNull() ?: Float.NaN
    }

    private fun isRightAxis(legend: CombinedChartResponseModel.Legend): Boolean {
        return AXIS_RIGHT == legend.yAxisPosition
    }

    /**
     * 把可见区间内的有效值记入对应轴的取值
     */
    private fun collectAxisValues(legend: CombinedChartResponseModel.Legend, values: List<Float>) {
        val target = if (isRightAxis(legend)) rightValues else leftValues
        for (i in startIndex..endIndex) {
            // getOrNull skips indices beyond the value list, and NaN gaps are left out, so the
            // axis ranges use only real visible numbers.
            val value = values.getOrNull(i) ?: continue
            if (!value.isNaN()) {
                target.add(value)
            }
        }
    }

    /**
     * 折线序列：label 为图例 id，名称为图例名，pointIndex 为线色，fillAlpha 标记所属 Y 轴（0 左 1 右）
     */
    open fun buildLineData(legend: CombinedChartResponseModel.Legend): PopLineData.PopLinePointData {
        val values = getLegendValues(legend)
        collectAxisValues(legend, values)
        legendList.add(legend)
        val style = chartConfig?.styles?.get(legend.id ?: "")
        return PopLineData.PopLinePointData().apply {
            subtitle = legend.id ?: ""
            title = legend.name ?: ""
            pointIndex = legend.color
            fillAlpha = if (isRightAxis(legend)) 1 else 0
            floatValues = values
            enabled = true
            selectable = true
            style?.lineWidth?.let { scale = it }
            if (style?.drawFilled == true) {
                // The gradient keeps the series RGB and replaces the alpha: 0x1A at the top, 0 at
                // the bottom. Example: 0xFF3366CC gives 0x1A3366CC fading to 0x003366CC.
                icon = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        legend.color and 0x00FFFFFF or (0x1A shl 24),
                        legend.color and 0x00FFFFFF
                    )
                )
            }
        }
    }

    /**
     * 柱状序列：label 为图例 id，stackIndex 为柱色，stackCount 标记所属 Y 轴（0 左 1 右）
     */
    open fun buildBarData(data: CombinedChartResponseModel.Legend): PopBarData.PopBarSingleData {
        val values = getLegendValues(data)
        collectAxisValues(data, values)
        legendList.add(data)
        val barStyles = ArrayList<BarEntry.BarStyle>()
        // One style per row over all rows, not just the visible window, so styles line up with
        // floatValues by index.
        chartData?.chartValues?.forEach { barStyles.add(getBarStyle(it)) }
        return PopBarData.PopBarSingleData().apply {
            label = data.id ?: ""
            name = data.name ?: ""
            stackIndex = data.color
            stackCount = if (isRightAxis(data)) 1 else 0
            floatValues = values
            this.barStyles = barStyles
        }
    }

    /**
     * 每根柱子的样式，默认实心
     */
    open fun getBarStyle(map: Map<String, String>): BarEntry.BarStyle {
        return BarEntry.BarStyle.DEFAULT
    }

    /**
     * 柱子宽度（横轴单位）
     */
    fun getBarWidth(visibleSize: Int): Float {
        // Bar width and spacing add up to one x-axis unit, so each bar sits in its own slot.
        return BAR_SLOT_RATIO
    }

    /**
     * 柱子之间的间隔（横轴单位）
     */
    fun getBarSpacing(visibleSize: Int): Float {
        return 1f - BAR_SLOT_RATIO
    }

    /**
     * 在图表上方按序列顺序放出图例
     */
    fun updateLegendList(legends: List<CombinedChartResponseModel.Legend>) {
        // Before initContainerView has run there is no container and the call does nothing.
        val container = legendContainer ?: return
        // Old legend views are removed first, so repeated refreshes do not stack duplicate
        // legends.
        container.removeAllViews()
        legends.forEach { legend ->
            val legendView = LineChartLegendView(mContext)
            legendView.setChartLegendText(legend.name ?: "")
            if (legend.chartType == CHART_TYPE_BAR) {
                legendView.setChartLegendBarColor(legend.color)
            } else {
                legendView.setChartLegendLineColor(legend.color)
            }
            legendView.setSelectEnable(false)
            container.addView(legendView)
        }
    }

    fun getLeftLegend(): CombinedChartResponseModel.Legend? {
        // Returns the first series on each side, in draw order, or null when no series uses that
        // axis.
        return legendList.firstOrNull { !isRightAxis(it) }
    }

    fun getRightLegend(): CombinedChartResponseModel.Legend? {
        return legendList.firstOrNull { isRightAxis(it) }
    }

    /**
     * 数值带上图例的单位，保留两位小数；无效值为 "--"
     */
    fun formatValue(value: Float, legend: CombinedChartResponseModel.Legend?): String {
        // NaN marks missing values from parseValue; other values go to DataUnitUtils with the
        // legend unit, or "" when there is no legend.
        if (value.isNaN()) {
            return "--"
        }
        return DataUnitUtils.formatValue(value.toString(), legend?.unit ?: "", 2)
    }

    fun getValueSelectListener(): OnCustomLineChartValueSelectListener {
        return valueSelectListener
    }

    fun getGestureListener(): OnChartGestureListener {
        return gestureListener
    }

    /**
     * 弹窗里显示的行，默认原样
     */
    open fun copyDisplayBeanList(
        pos: Int,
        beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
    ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
        return beanList
    }

    /**
     * 图表手势结束时调用
     */
    open fun onChartGestureEnd2(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
    }

    private fun getLegendColor(index: Int): Int {
        val colors = intArrayOf(R.color.color_P1, R.color.color_P2, R.color.color_P3, R.color.color_P6, R.color.color_P9)
        // The palette cycles through five colours by index modulo 5; for example, index 6 uses
        // color_P2.
        return SkinManager.getInstance().getColor(colors[index % colors.size])
    }
}
