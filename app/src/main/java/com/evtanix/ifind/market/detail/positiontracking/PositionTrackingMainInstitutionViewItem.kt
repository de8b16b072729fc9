/*
 * Draws an institution shareholding-rate panel: a combined chart with holdsRate bars and an
 * optional stockPrice line over a chosen range of dates, above a small preview line of every
 * holdsRate point with a two-thumb seek bar that picks that range. refreshView parses the HTTP
 * result, and setResultData stores the list, resets the range and redraws the preview and then the
 * main chart. Moving the seek bar changes startIndex and endIndex and redraws only the main chart.
 * Legend text, popup names, units and axis descriptions come from the "items" list in extData, but
 * a non-empty server leftUnit overrides the unit and description of series 0. startIndex is
 * 1-based, and 0 means no range, so updateChartData draws nothing.
 */
package com.evtanix.ifind.market.detail.positiontracking

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.model.NewInstitutionsShareholdingRateListResponseModel
import com.evtanix.ifind.market.detail.positiontracking.model.NewInstitutionsShareholdingRateListResponseModel.Data
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.math.BigDecimal

/**
 * A title-bar view item. initContainerView builds the views, beforeRequest adds the stock code to
 * the request, and refreshView feeds the response into the charts.
 */
class PositionTrackingMainInstitutionViewItem : BaseTitleViewItem() {

    private lateinit var customPopCombinedChart: CustomPopCombinedChart //合成图表
    private lateinit var viewRoundBg: RoundView //预览圆角
    private lateinit var previewLineChart: LineChart //预览图表
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar //预览进度条

    private lateinit var legendLinearLayout: LinearLayout  //图例布局
    private lateinit var legend1: LineChartLegendView //图例1
    private lateinit var legend2: LineChartLegendView //图例2

    /**
     * startIndex and endIndex are 1-based, inclusive positions in dataList. Both are 0 before data
     * arrives and after onActivity.
     */
    private var startIndex = 0 //起始点
    private var endIndex = 0 //结束点

    /**
     * The response text after key replacement. An identical later response is ignored, so the
     * charts are not rebuilt.
     */
    private var lastResult: String? = null //缓存数据
    /**
     * Size of dataList as of the last setResultData. It becomes the upper bound of the seek bar.
     */
    private var totalCount = 0
    private var dataList: MutableList<Data> = ArrayList()
    /**
     * Server-supplied unit. When non-empty, it replaces the series-0 axis description and popup
     * unit taken from extData.
     */
    private var leftUnit = "" //单位
    /**
     * Dates of the points in the current range, rebuilt on each updateChartData. The X-axis
     * formatter reads its first and last entries.
     */
    private var xLabels = ArrayList<String>()

    /**
     * barColor also colours legend1 and the preview line. Both colours are re-read in
     * notifyThemeChanged.
     */
    private var barColor = SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3)
    private var lineColor = SkinManager.getInstance().getColor(R.color.common_chart_line)


    /**
     * Both flags default to true when extData or the key is missing. A value that is present must
     * be a Boolean or the cast fails.
     */
    private val isShowChartLegend get() = extData?.get("showChartLegend") as Boolean? ?: true
    private val isShowChartLine get() = extData?.get("showChartLine") as Boolean? ?: true
    /**
     * Event string that chartGestureListener sends when a touch gesture starts. It is empty if the
     * ext value is absent.
     */
    private val clickStr get() = (this.mModel?.jsonModel?.getExtValue("clickStr") ?: "").toString()

    /**
     * Index 0 describes the bar series and index 1 the line series. Returns null when "items" is
     * missing or shorter than index + 1. Each element must be a Gson LinkedTreeMap.
     */
    private fun getItem(index : Int): LinkedTreeMap<*, *>? {
        val items = extData?.get("items") as MutableList<*>?
        return if (items != null && items.size > index) {
            items[index] as LinkedTreeMap<*, *>?
        } else {
            null
        }
    }

    private fun getLegendName(index : Int) : String {
        return getItem(index)?.get("legendName") as String? ?: ""
    }

    private fun getPopName(index : Int) : String {
        return getItem(index)?.get("popName") as String? ?: ""
    }

    private fun getUnit(index : Int) : String {
        return getItem(index)?.get("unit") as String? ?: ""
    }

    /**
     * For example, leftUnit "%" gives "(%)" for index 0. Otherwise yDescription from items is
     * used, or "".
     */
    private fun getYDescription(index : Int) : String {
        return if (index == 0 && leftUnit.isNotEmpty()) {
            "($leftUnit)"
        } else {
            getItem(index)?.get("yDescription") as String? ?: ""
        }
    }

    /**
     * Fallback order: leftUnit (index 0 only), then the item's popUnit, then its unit, then "".
     */
    private fun getPopUnit(index : Int) : String {
        return if (index == 0 && leftUnit.isNotEmpty()) {
            leftUnit
        } else {
            getItem(index)?.get("popUnit") as String? ?: getUnit(index)
        }
    }

    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        val containerView = LayoutInflater.from(mContext).inflate(R.layout.layout_position_tracking_main_institution_view, null)
        this.setContentView(containerView as ViewGroup)
        this.getShowTipPopManager()?.topGravity = Gravity.START or Gravity.CENTER_VERTICAL

        this.initLegendViews()
        this.initCombinedChart()
        this.initPreviewChart()
        this.showLoadingView()

        return this.getContentView() as ViewGroup
    }

    /**
     * When the legend is hidden, this returns before legend1 and legend2 are assigned. Nothing
     * else in this class reads them.
     */
    private fun initLegendViews() {
        legendLinearLayout = getContentView()!!.findViewById(R.id.ll_chart_legend)
        if (!isShowChartLegend) {
            legendLinearLayout.visibility = View.GONE
            return
        }
        legend1 = getContentView()!!.findViewById(R.id.chart_legend_1)
        legend1.setChartLegendText(getLegendName(0))
        legend1.setChartLegendBarColor(this.barColor)
        legend1.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        // The legends are display-only: selection is disabled but each is drawn as selected.
        legend1.setSelectEnable(false)
        legend1.setSelectStatus(true)

        legend2 = getContentView()!!.findViewById(R.id.chart_legend_2)
        legend2.setChartLegendText(getLegendName(1))
        legend2.setChartLegendLineColor(this.lineColor)
        legend2.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        legend2.setSelectEnable(false)
        legend2.setSelectStatus(true)
    }

    private fun initCombinedChart() {
        customPopCombinedChart = getContentView()!!.findViewById(R.id.customPopCombinedChart)
        customPopCombinedChart.customPopWidth = mContext.resources.getDimension(R.dimen.DP_132).toInt()
        customPopCombinedChart.setVerticalExtraOffset(mContext.resources.getDimension(R.dimen.DP_5))
        customPopCombinedChart.horizontalExtraOffset = mContext.resources.getDimension(R.dimen.DP_1)
        customPopCombinedChart.offsetHeight = 0f

        customPopCombinedChart.rlDescription.visibility = View.VISIBLE
        // Set here from extData only. The left text is set again in updateChartData, because
        // leftUnit arrives with the response.
        customPopCombinedChart.tvLeftDescription.text = getYDescription(0)
        customPopCombinedChart.tvRightDescription.text = getYDescription(1)

        customPopCombinedChart.setDrawYAxisLine(false)
        customPopCombinedChart.initChart(this.isShowChartLine)
        customPopCombinedChart.setLineMode(LineDataSet.Mode.LINEAR)
        customPopCombinedChart.setYAxisLabelCount(defaultLabelCount)

        customPopCombinedChart.setCustomValueSelectedListener(this.onCustomLineChartSelectedListener)
        customPopCombinedChart.setCustomChartGestureListener(this.chartGestureListener)

        // Only the axis entries at the first and last positions get labels. With 12 labels,
        // position 0 shows xLabels.first(), position 11 shows xLabels.last(), and all others are
        // blank. With one label, position 0 equals size - 1, so the second branch shows that
        // label.
        customPopCombinedChart.combinedChart.xAxis.setValueFormatter { value, axis -> //自定义X轴标签
           when {
                this.xLabels.size > 1 && axis.mEntries.indexOfFirst { it == value } == 0 -> this.xLabels.first()
                axis.mEntries.indexOfFirst { it == value } == this.xLabels.size - 1 -> this.xLabels.last()
                else -> ""
            }
        }

        // Axis values are formatted with the unit of items[0] for the left axis and items[1] for
        // the right, to two decimals.
        customPopCombinedChart.setLeftIAxisValueFormatter { value, _ ->
            DataUnitUtils.formatStringWithUnit(value.toString(), getUnit(0), 2)
        }

        customPopCombinedChart.setRightIAxisValueFormatter { value, _ ->
            DataUnitUtils.formatStringWithUnit(value.toString(), getUnit(1), 2)
        }
    }

    /**
     * The seek bar starts with bounds 1..1 and with a range copied from the still-zero indices.
     * updatePreviewChart later sets the real bounds.
     */
    private fun initPreviewChart() {
        viewRoundBg = getContentView()!!.findViewById(R.id.view_round_bg)
        doubleSlideSeekBar = getContentView()!!.findViewById(R.id.doubleSlideSeekBar)
        previewLineChart = getContentView()!!.findViewById(R.id.line_chart_preview)

        viewRoundBg.setRadius(mContext.resources.getDimension(R.dimen.DP_6))
        doubleSlideSeekBar.smallValue = 1
        doubleSlideSeekBar.bigValue = 1
        doubleSlideSeekBar.smallRange = this.startIndex
        doubleSlideSeekBar.bigRange = this.endIndex
        doubleSlideSeekBar.setOnRangeListener(object : DoubleSlideSeekBar.OnRangeListener {
            override fun onRangeChanged(smallRange: Float, bigRange: Float) {
                // The float thumb positions are rounded half-up through their decimal text; for
                // example 3.5 gives 4 and 8.49 gives 8. The chart redraws only when a rounded
                // index actually changes.
                val start = BigDecimal(smallRange.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                val end = BigDecimal(bigRange.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                if (startIndex != start || endIndex != end) {
                    startIndex = start
                    endIndex = end
                    updateChartData()
                }
            }
        })

        // The preview cannot be touched and has zero viewport offsets. The following calls set up
        // its description, legend and axes before data exists. The empty LineData gives the chart
        // a data object until updatePreviewChart replaces it.
        previewLineChart.setDrawBorders(false)
        previewLineChart.setTouchEnabled(false)
        previewLineChart.setScaleEnabled(false)
        previewLineChart.setPinchZoom(false)
        previewLineChart.setViewPortOffsets(0f,0f,0f,0f)
        previewLineChart.description.g(false)
        previewLineChart.legend.g(false)
        previewLineChart.xAxis.p0(false)
        previewLineChart.xAxis.m0(false)
        previewLineChart.xAxis.n0(false)
        previewLineChart.axisLeft.p0(false)
        previewLineChart.axisLeft.m0(false)
        previewLineChart.axisLeft.n0(false)
        previewLineChart.axisRight.p0(false)
        previewLineChart.axisRight.m0(false)
        previewLineChart.axisRight.n0(false)
        previewLineChart.axisLeft.k0(0F)
        previewLineChart.data = LineData(ArrayList())
    }

    /**
     * Does nothing while startIndex is 0 or less, which is the state before any data and after
     * onActivity.
     */
    private fun updateChartData() {
        if (this.startIndex <= 0) return

        this.xLabels.clear()
        val line1Values = ArrayList<Float>() // 柱状图数据源
        val line2Values = ArrayList<Float>()// 折线数据源

        val start = this.startIndex
        val end = this.endIndex
        // 选中区间内的点数
        val highlightIndex = end - (start - 1)

        // Values are collected only if dataList holds at least end items and the range is
        // non-empty. Otherwise all lists stay empty and an empty chart is drawn. Prices are
        // collected only when the line is shown.
        if (this.dataList.isNotEmpty() && this.dataList.size >= end && start - 1 < end) {
            for (index in start - 1 until end) {
                // A non-numeric rate becomes NaN and still takes its slot, so positions stay
                // aligned with xLabels.
                line1Values.add(parseFloatValue(this.dataList[index].holdsRate))
                if (isShowChartLine) {
                    line2Values.add(parseFloatValue(this.dataList[index].stockPrice))
                }
                this.xLabels.add(this.dataList[index].date ?: "")
            }
        }

        // Five axis values are computed from the rates in range, and the last and first of them go
        // to the left axis. The right axis gets the same treatment from prices only when the line
        // is shown.
        var axisLineValues = DataUnitUtils.computeAxisValuesFromList(line1Values, true, defaultLabelCount)
        this.customPopCombinedChart.combinedChart.axisLeft.k0(axisLineValues.last())
        this.customPopCombinedChart.combinedChart.axisLeft.h0(axisLineValues.first())

        if (isShowChartLine) {
            axisLineValues = DataUnitUtils.computeAxisValuesFromList(line2Values, true, defaultLabelCount)
            this.customPopCombinedChart.combinedChart.axisRight.k0(axisLineValues.last())
            this.customPopCombinedChart.combinedChart.axisRight.h0(axisLineValues.first())
        }

        // These X-axis settings are derived from highlightIndex, the number of points in range, so
        // they follow every range change.
        this.customPopCombinedChart.combinedChart.xAxis.x0(highlightIndex)
        this.customPopCombinedChart.combinedChart.xAxis.k0(0.0f - this.customPopCombinedChart.combinedChart.xAxis.I())
        this.customPopCombinedChart.combinedChart.xAxis.h0(highlightIndex - 1 + this.customPopCombinedChart.combinedChart.xAxis.H())
        this.customPopCombinedChart.tvLeftDescription.text = getYDescription(0)
        // 柱状图
        val barData = PopBarData.PopBarSingleData()
        barData.floatValues = line1Values
        // "0" here and "1" in the line's subtitle are parsed with toInt in getSelectedValue to
        // pick the popup unit. They must stay numeric strings equal to the items index.
        barData.label = "0" // 唯一
        barData.name = getPopName(0)
        // Bar width grows with the number of points; see calculateBarWidth.
        barData.barWidth = calculateBarWidth(line1Values.size)
        // barColor is handed over through stackIndex, and lineColor through pointIndex below.
        barData.stackIndex = this.barColor
        barData.stackCount = 0

        // 折线图
        val lineData: PopLineData.PopLinePointData = PopLineData.PopLinePointData()
        lineData.floatValues = line2Values
        lineData.subtitle = "1" // 唯一
        lineData.title = getPopName(1)
        lineData.pointIndex = lineColor
        lineData.fillAlpha = 1
        lineData.visible = true
        lineData.barHeight = 3.0f
        lineData.dashOffset = -1
        lineData.highlighted = true
        lineData.circleRadius = 2.5f
        // The circles the line draws (visible) take the line colour.
        lineData.circleColors = arrayListOf(this.lineColor)

        // 合成图
        val combinedData: PopCombinedData = PopCombinedData()
        combinedData.bars.add(barData)
        if (isShowChartLine) {
            combinedData.linePoints.add(lineData)
        }

        // The chart is updated on the main thread. It receives the xLabels list itself, which the
        // next call to this method clears and refills.
        GlobalHandler.runOnMain { this.customPopCombinedChart.updateChartData(combinedData, highlightIndex, xLabels) }
    }

    /**
     * Responses equal to the last one are skipped. For example, 20 items give start 9 and end 20.
     * 5 items give start 1 and end 5. 0 items give start 1 and end 0, which fails the range check
     * in updateChartData and leaves the chart empty.
     */
    private fun setResultData(resultStr: String?, responseData: MutableList<Data>?) {
        if (lastResult != null && lastResult == resultStr) return

        this.lastResult = resultStr
        if (responseData != null) {
            // The response list is stored directly and becomes the list that onActivity later
            // clears.
            this.dataList = responseData
        } else {
            this.dataList.clear()
        }
        this.totalCount = this.dataList.size
        this.startIndex = if (this.totalCount > maxDisplayCount) this.totalCount - maxDisplayCount else 1
        this.endIndex = this.totalCount

        // The preview runs first because it sets the seek-bar bounds from totalCount before the
        // main chart is redrawn for the new range.
        this.showContentView()
        this.updatePreviewChart()
        this.updateChartData()
    }

    /**
     * The seek bar spans 1..totalCount and is placed at the current range. The preview plots every
     * item at its 0-based index.
     */
    private fun updatePreviewChart() {
        this.doubleSlideSeekBar.smallValue = 1
        this.doubleSlideSeekBar.bigValue = this.totalCount
        this.doubleSlideSeekBar.smallRange = this.startIndex
        this.doubleSlideSeekBar.bigRange = this.endIndex

        val yValues = ArrayList<Entry>()
        val values = ArrayList<Float>()
        for ((index, data) in this.dataList.withIndex()) {
            val yValue = parseFloatValue(data.holdsRate)
            // NaN rates are left out of the plotted entries but kept in values, which feeds the
            // axis computation with three labels.
            if (!yValue.isNaN()) {
                yValues.add(Entry(index.toFloat(), yValue))
            }
            values.add(yValue)
        }

        val axisValues = DataUnitUtils.computeAxisValuesFromList(values, true, 3)
        this.previewLineChart.axisLeft.k0(axisValues.last())
        this.previewLineChart.axisLeft.h0(axisValues.first())

        this.previewLineChart.xAxis.k0(0f)
        // The X range runs from the first to the last item index. With 20 items that is 0 to 19;
        // an empty list gives 0 to -1.
        this.previewLineChart.xAxis.h0(this.dataList.size - 1f)

        val lineDataSet = LineDataSet(yValues, "")
        lineDataSet.A1(this.barColor, 102)
        lineDataSet.h2(1f)
        lineDataSet.A2(false)
        lineDataSet.z2(false)
        lineDataSet.q(false)
        lineDataSet.e1(true)
        lineDataSet.f2(this.barColor)
        lineDataSet.e2(255)
        lineDataSet.E2(LineDataSet.Mode.CUBIC_BEZIER)
        lineDataSet.y2(0.1f)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(lineDataSet)

        val lineData = LineData(dataSets)
        lineData.J(false)
        lineData.K(false)

        this.previewLineChart.data = lineData
        this.previewLineChart.invalidate()
    }

    /**
     * A non-empty URL gives the more button an action that opens that URL full screen with no
     * title bar, and shows the button's text. Otherwise the text is cleared and hidden. The text
     * is shown even when the model has no moreAction.
     */
    private fun updateMoreButton(jumpUrl: String?) {
        if (!jumpUrl.isNullOrEmpty()) {
            this.mModel?.moreAction?.apply {
                val dataModel = MDataModel().apply {
                    url = jumpUrl
                    isAddToStackDirect = true
                    fullScreen = 1
                    notitleBar = 1
                }
                setParam(EQParam(0, dataModel))
            }
            setTvMoreContent("查看股权穿透", true)
        } else {
            setTvMoreContent("", false)
        }
    }

    /**
     * Colours are re-read before both charts are rebuilt, so the new bar and line data pick them
     * up. updateChartData returns early if there is no range yet.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()

        this.barColor = SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3)
        this.lineColor = SkinManager.getInstance().getColor(R.color.common_chart_line)

        this.updateChartData()
        this.updatePreviewChart()
        this.customPopCombinedChart.onThemeChange()
    }

    /**
     * Resets everything to the no-data state. updateChartData then returns at once because
     * startIndex is 0, while updatePreviewChart sets the seek bar to 1..0 and draws an empty
     * preview.
     */
    override fun onActivity() {
        super.onActivity()

        this.startIndex = 0
        this.endIndex = 0
        this.dataList.clear()
        this.lastResult = ""
        this.totalCount = 0
        this.leftUnit = ""

        this.updateChartData()
        this.updatePreviewChart()
    }

    /**
     * Handles only SimpleHttpDataModel data. On a parse failure or an unsuccessful response, the
     * more button is hidden. Any chart already shown is kept, and the retry view appears only when
     * nothing has been loaded.
     */
    override fun refreshView() {
        super.refreshView()

        if (this.mModel.data is SimpleHttpDataModel) {
            var result: String = (this.mModel.data as SimpleHttpDataModel).result ?: ""

            val jsonModel = try {
                val replaceKeys = this.requestReplaceKeys
                // Each replacement pair is applied to the raw text in turn before parsing. The
                // replaced text is what setResultData compares against lastResult.
                for ((oriKey, newKey) in replaceKeys) {
                    result = result.replace(oriKey, newKey)
                }
                GsonUtil.fromJsonClass(result, NewInstitutionsShareholdingRateListResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (jsonModel != null && jsonModel.requestSuccess()) {
                val responseData = jsonModel.data?.items
                this.leftUnit = jsonModel.data?.leftUnit ?: ""

                updateMoreButton(jsonModel.data?.url)
                // leftUnit is set before setResultData, so the redraw it triggers uses the new
                // unit in the left description.
                this.setResultData(result, responseData?.toMutableList())
            } else {
                updateMoreButton(null)
                if (this.dataList.isEmpty()) {
                    // 刷新失败显示提示页
                    this.showRetryView()
                }
            }
        }
    }


    /**
     * Adds thscode to the POST parameters only when stock info is set, then lets the base class
     * decide whether the request goes ahead.
     */
    override fun beforeRequest(): Boolean {
        val stockInfo = this.getStockInfo()
        if (stockInfo != null) {
            this.mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thscode", stockInfo.mHexinCode)
        }

        return super.beforeRequest()
    }

    fun updateStockInfo(stockInfo: EQBasicStockInfo) {
        this.setStockInfo(stockInfo)
    }

    private fun parseFloatValue(stringValue: String?): Float {
        // The !! relies on isNumeric rejecting null. Values that fail the check become NaN.
        return if (HexinUtils.isNumeric(stringValue)) stringValue!!.toFloat() else Float.NaN
    }

    // 根据点数计算柱宽
    private fun calculateBarWidth(pointCount: Int): Float {
        // Equal to 0.02518 * pointCount + 0.09782. For example, 12 points give about 0.400 and 5
        // points give about 0.224.
        return 0.03318f * pointCount + 0.00182f - pointCount * 0.008f + 0.096f
    }

    companion object {
        const val tagPrefix = "PositionTrackingMainIn"
        const val leftIndex = 0
        const val rightIndex = 1
        /**
         * maxDisplayCount sets where setResultData starts the range, and defaultLabelCount is the
         * label count of the main chart's Y axes.
         */
        const val maxDisplayCount = 11
        const val defaultLabelCount = 5

        const val moreText = "查看股权穿透"
    }

    /**
     * getSelectedValue turns the series label ("0" or "1") back into an items index to format the
     * popup value with that series' unit. handleDisplayBeanList returns a new list with every bean
     * unchanged.
     */
    private var onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener = object : OnCustomLineChartValueSelectListener {
        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
            return DataUnitUtils.formatValue(value.toString(), getPopUnit(lineLabel.toInt()))
        }

        override fun handleDisplayBeanList(pos: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            val selectedBeanList = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            selectedBeanList.addAll(beanList)
            return selectedBeanList
        }

        override fun cancle() {
            super.cancle()
        }
    }

    /**
     * Only the start and end of a gesture are handled. The start sends clickStr through CBASUtil,
     * and the end hides the highlighted value so the popup closes once the touch is over.
     */
    private var chartGestureListener: OnChartGestureListener = object : OnChartGestureListener {
        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
        override fun onChartLongPressed(me: MotionEvent?) {}
        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

        override fun onChartDoubleTapped(me: MotionEvent?) {}

        override fun onChartSingleTapped(me: MotionEvent?) {}

        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            CBASUtil.sendCbas(this@PositionTrackingMainInstitutionViewItem.clickStr)
        }

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            customPopCombinedChart.hideHighlightValue()
        }
    }

}
