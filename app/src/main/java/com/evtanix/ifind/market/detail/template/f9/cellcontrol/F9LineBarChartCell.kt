/*
 * Renders a chart cell that combines bars and a line, with a tab strip where each tab shows one
 * pair of series parsed from request data. notifyRequestData turns each item of the "content" list
 * into a ChartValueModel holding x labels, bar values, line values and per-point colors. It stores
 * each model under its subtitle, builds the tabs and draws the first model. Selecting a tab swaps
 * nowChartValueModel and calls refreshChart, which sets the axis bounds and legend text and hands
 * new PopCombinedData to the chart. The x-axis formatter, the popup listener and the unit lookup
 * all read nowChartValueModel with !!, so they rely on a model having been set first.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.github.mikephil.charting.data.LineDataSet
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.scrollview.ColumnTabStyleTabSegment
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.text.DecimalFormat

/**
 * The lateinit chart and legend fields are bound in init through initView, while tabSegment is
 * bound only in initTab once data with at least one usable item arrives.
 */
class F9LineBarChartCell(context: Context, configModel: F9NodeItemsDataModule) : F9CommonTitleCellCtrl(context, configModel) {

    //tab数据
    private var tabTitleList = arrayListOf<String>()

    /**
     * These colors are read once, when the cell is constructed. The first bar uses the solid
     * color, and later bars use a 0.2 alpha by day or a 0.4 alpha at night.
     */
    private var barColorA = SkinManager.getInstance().getColor(R.color.color_P6)
    private var barColorE = SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.2f)
    private var barBlackColorE = SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.4f)
    private var lineColor = SkinManager.getInstance().getColor(R.color.common_chart_line)
    private var transparentColor = SkinManager.getInstance().getColor(R.color.transparent)

    private var popViewBackgroundColor = SkinManager.getInstance().getColor(R.color.color_E5)
    private var popViewTitleTextColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.6f)
    private var popViewContentTextColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.84f)

    private lateinit var tabSegment: ColumnTabStyleTabSegment
    private lateinit var customPopCombinedChart: CustomPopCombinedChart

    private lateinit var legendLayout: LinearLayout
    private lateinit var legend1: LineChartLegendView
    private lateinit var legend2: LineChartLegendView

    /**
     * Holds the model currently on screen. It is compared by identity in the tab listener, because
     * ChartValueModel does not override equals.
     */
    private var nowChartValueModel: ChartValueModel? = null
    /**
     * Keyed by subtitle, parallel to tabTitleList and cbasMap. A repeated subtitle overwrites the
     * earlier model but is still added to tabTitleList a second time.
     */
    private val chartModelMap = mutableMapOf<String, ChartValueModel>()
    private val cbasMap = mutableMapOf<String, String>()


    /**
     * nowChartValueModel is not reset here, so it keeps pointing at the previous model until
     * notifyRequestData assigns the first new one.
     */
    private fun clearData() {
        chartModelMap.clear()
        tabTitleList.clear()
        cbasMap.clear()
    }

    /**
     * 获取图表标签点击标签显示的单位
     * @param index Int
     * @return String
     */
    private fun getItemPopUnit(index: Int): String {
        // The index comes from the series label, and the only labels set in refreshChart are "0"
        // and "1". Units come from chartYSubValueTitles, which defaults to two empty strings, so
        // the units list must have an entry at that index.
        return nowChartValueModel!!.chartYvalueUnits[index] as String
    }


    /**
     * 图表标签
     */
    private fun initChartLegend() {
        // Both legends are fixed in the selected state and cannot be toggled. Their colors match
        // the bar series and the line series, and their text is filled in later by
        // refreshChartLegend.
        legendLayout = mContentView.findViewById(R.id.ll_chart_legend)
        legend1 = mContentView.findViewById(R.id.chart_legend_1)
        legend1.setChartLegendBarColor(barColorA)
        legend1.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        legend1.setSelectEnable(false)
        legend1.setSelectStatus(true)
        legend2 = mContentView.findViewById(R.id.chart_legend_2)
        legend2.setChartLegendLineColor(lineColor)
        legend2.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        legend2.setSelectEnable(false)
        legend2.setSelectStatus(true)
    }

    private fun initChartView() {
        customPopCombinedChart = mContentView.findViewById(R.id.customPopCombinedChart)

        //数值显示在柱子上方
        customPopCombinedChart.setDrawValueAboveBar(true)
        //跳过无效的折线数据
        customPopCombinedChart.setInvalidLineDataSkip(true)
        //保留无效的bar数据
        customPopCombinedChart.setInvalidBarDataReserve(true)
        //不画左边Y轴零线
        customPopCombinedChart.setLeftDrawZeroLine(false)
        //弹层窗口和字体
        customPopCombinedChart.customPopWidth = context.resources.getDimension(R.dimen.DP_192).toInt()
        customPopCombinedChart.customPopTextSize = context.resources.getDimension(R.dimen.DP_12)
        customPopCombinedChart.setCustomPopTextMaxWidth(
            context.resources.getDimension(
                R.dimen.DP_90).toInt()
        )
        customPopCombinedChart.setPopViewBorderRadius(
            context.resources.getDimension(
                R.dimen.DP_4).toInt()
        )
        customPopCombinedChart.setPopViewTitleTextColor(popViewTitleTextColor)
        customPopCombinedChart.setPopViewContentTextColor(popViewContentTextColor)
        customPopCombinedChart.setPopViewBackgroundColor(popViewBackgroundColor)
        //图表的额外间距
        customPopCombinedChart.setVerticalExtraOffset(context.resources.getDimension(R.dimen.DP_5))
        customPopCombinedChart.setTopExtraOffset(context.resources.getDimension(R.dimen.DP_10))
        customPopCombinedChart.horizontalExtraOffset = context.resources.getDimension(R.dimen.DP_1)
        //设置图表扣除的高度
        customPopCombinedChart.offsetHeight = 0f
        //描述不显示
        customPopCombinedChart.rlDescription.visibility = View.GONE
        customPopCombinedChart.tvLeftDescription.visibility = View.GONE
        customPopCombinedChart.tvRightDescription.visibility = View.GONE
        //隐藏y轴
        customPopCombinedChart.setDrawYAxisLine(false)
        //轴上面的标签不显示在里面
        customPopCombinedChart.setAxisValueIn(false)
        //设置折线的平滑度
        customPopCombinedChart.setLineMode(LineDataSet.Mode.LINEAR)
        //点击选中的回调
        customPopCombinedChart.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
        customPopCombinedChart.setChartLineDadaPopBeanShape(0)
        //初始化
        customPopCombinedChart.initChart(true)
        //静态设置Y轴刻度个数
        customPopCombinedChart.setYAxisLabelCount(5)
        // The float x position is truncated to an index into axisValues; for example, 2.7 reads
        // axisValues[2].
        customPopCombinedChart.combinedChart.xAxis.setValueFormatter { value, _ -> nowChartValueModel!!.axisValues[value.toInt()] }
        // With "#.##", 1234.567 is shown as "1234.57" and 5.0 as "5".
        customPopCombinedChart.setLeftIAxisValueFormatter { value, _ -> DecimalFormat("#.##").format(value) }
        customPopCombinedChart.setRightIAxisValueFormatter { value, _ -> DecimalFormat("#.##").format(value) }
        // A bar label is blank when the entry carries a NaN Float as its data; otherwise the raw
        // value is printed, so 12.5 becomes "12.5".
        customPopCombinedChart.setBarDatasetValueFormatter { value, entry, _, _ ->
            if (null != entry && null != entry.data && entry.data is Float && (entry.data as Float).isNaN()) {
                return@setBarDatasetValueFormatter ""
            }
            return@setBarDatasetValueFormatter "$value"
        }
    }

    /**
     * 初始化tabSegment
     */
    private fun initTab() {
        tabSegment = mContentView.findViewById(R.id.tabSegment)
        // initTab runs on every successful data load. Resetting the strip and clearing listeners
        // stops the tabs and click handlers of earlier loads from piling up, which would otherwise
        // fire one handler per load for each tap.
        tabSegment.reset()
        //设置tabSegment的模式
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true) //优化中间的对齐方式
        tabSegment.clearOnTabSelectedListeners() //清理点击的
        //加载titles
        tabSegment.initTab(tabTitleList)
        tabSegment.handleCompact = true //开启紧凑模式来处理空间
        // The listener is added only after this call, so the default selection does not go through
        // onTabSelected. notifyRequestData draws the first tab itself.
        tabSegment.selectTab(0) //设置页面默认位置
        tabSegment.notifyDataChanged()
        //tabSegment 点击事件
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // The check guards against an index outside the current titles, for example after
                // clearData emptied the list.
                if (index < 0 || index >= tabTitleList.size) {
                    return
                }
                val key = tabTitleList[index]
                //埋点上报
                val cbas = cbasMap[key]
                // A null or empty tracking code is skipped, and the default "" set in
                // notifyRequestData always lands here.
                if (!cbas.isNullOrEmpty()) {
                    CBASUtil.sendCbas(cbas)
                }
                val chartValueModel = chartModelMap[key]
                // Tapping the tab that is already shown returns the same model object, so the
                // chart is not redrawn.
                if (chartValueModel != null && chartValueModel != nowChartValueModel) {
                    nowChartValueModel = chartValueModel
                    refreshChart()
                }
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }

    private fun initView() {
        initChartView()
        initChartLegend()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshChart() {
        if (null == nowChartValueModel) {
            return
        }
        //x轴数量
        customPopCombinedChart.combinedChart.xAxis.x0(nowChartValueModel!!.axisValues.size)

        // The legend label is "title(unit)", or just the title when the unit is empty; for
        // example, title "Revenue" with unit "bn" gives "Revenue(bn)". Both the title and unit
        // lists need at least two entries.
        var yValue1 = "${nowChartValueModel!!.chartYvalueTitles[0] as String}(${nowChartValueModel!!.chartYvalueUnits[0] as String})"
        if (nowChartValueModel!!.chartYvalueUnits[0] as String == "") {
            yValue1 = "${nowChartValueModel!!.chartYvalueTitles[0] as String}"
        }
        var yValue2 = "${nowChartValueModel!!.chartYvalueTitles[1] as String}(${nowChartValueModel!!.chartYvalueUnits[1] as String})"

        if (nowChartValueModel!!.chartYvalueUnits[1] as String == "") {
            yValue2 = "${nowChartValueModel!!.chartYvalueTitles[1] as String}"
        }

        refreshChartLegend(yValue1, yValue2)
        val dataUnitUtils = DataUnitUtils
        // The first and last returned labels become the lower and upper bounds of the left axis.
        // first() and last() throw if the list is empty.
        val combinedBarLabels: List<Float> = dataUnitUtils.computeAxisValuesFromList(nowChartValueModel!!.valueListBar, true, 5)
        //左边Y轴最大值
        customPopCombinedChart.combinedChart.axisLeft.k0(combinedBarLabels.last().toFloat())
        //左边Y轴最小值
        customPopCombinedChart.combinedChart.axisLeft.h0(combinedBarLabels.first().toFloat())
        // The line series gets its own bounds on the right axis, so bars and line are scaled
        // independently.
        val combinedLineLabels: List<Float> = dataUnitUtils.computeAxisValuesFromList(nowChartValueModel!!.valueListLine, true, 5)
        //右边Y轴最大值
        customPopCombinedChart.combinedChart.axisRight.k0(combinedLineLabels.last().toFloat())
        //右边Y轴最小值
        customPopCombinedChart.combinedChart.axisRight.h0(combinedLineLabels.first().toFloat())
        //bar
        val popBarSingleData = PopBarData.PopBarSingleData()
        popBarSingleData.floatValues = nowChartValueModel!!.valueListBar
        // This label and the line subtitle "1" are what getSelectedValue parses back to an index
        // into chartYvalueUnits.
        popBarSingleData.label = "0"
        popBarSingleData.name = nowChartValueModel!!.chartYvalueTitles[0] as String
        popBarSingleData.barWidth = 0.23188406f
        popBarSingleData.stackIndex = barColorA
        popBarSingleData.colors = nowChartValueModel!!.barColors
        popBarSingleData.borderColors = nowChartValueModel!!.barTextColors
        popBarSingleData.stackCount = 0
        //line
        val popLinePointData = PopLineData.PopLinePointData()
        popLinePointData.floatValues = nowChartValueModel!!.valueListLine
        popLinePointData.subtitle = "1"
        popLinePointData.title = nowChartValueModel!!.chartYvalueTitles[1] as String
        popLinePointData.pointIndex = lineColor
        popLinePointData.colorList = nowChartValueModel!!.lineColors
        popLinePointData.fillAlpha = 1
        popLinePointData.visible = true
        popLinePointData.barHeight = 3f
        popLinePointData.highlighted = false
        popLinePointData.circleColors = nowChartValueModel!!.lineCircleColors
        val combinedData = PopCombinedData()
        combinedData.bars.add(popBarSingleData)
        combinedData.linePoints.add(popLinePointData)

        // Copying the reference into a val lets the posted block, which runs later through
        // runOnMain, use the model built here even if a tab switch reassigns nowChartValueModel in
        // the meantime.
        val chartValueModel = nowChartValueModel!!
        GlobalHandler.runOnMain {
            customPopCombinedChart.updateChartData(combinedData, chartValueModel.axisValues.size, chartValueModel.axisValues)
        }

    }

    private fun refreshChartLegend(yValue1: String, yValue2: String) {
        legend1.setChartLegendText(yValue1)
        legend2.setChartLegendText(yValue2)
    }

    /**
     * 折线柱状图选择点击的回调方法
     */
    private var onCustomLineChartSelectedListener = object :
        OnCustomLineChartValueSelectListener {

        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
            // NaN marks a missing value and shows as "--"; otherwise the unit is appended, so 3.5
            // with unit "%" gives "3.5%".
            return if (value.isNaN()) {
                "--"
            } else "$value${getItemPopUnit(lineLabel.toInt())}"
        }

        // Returns a new list holding the same beans, so the displayed list is a separate list from
        // the one passed in.
        override fun handleDisplayBeanList(pos: Int, beanList: java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>): java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            val chartBeanList: java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean> = ArrayList()
            chartBeanList.addAll(beanList)
            return chartBeanList
        }

        override fun cancle() {
            super.cancle()
        }
    }

    override fun init() {
        super.init()
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_line_bar_chart_cell
    }

    private fun showNoData() {
        setContentViewVisibility(false)
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Old tabs, models and tracking codes are dropped before parsing, so a failed or empty
        // response leaves nothing from the previous load in the maps.
        clearData()
        // Anything that is not a HashMap hides the content.
        val dataContent = data as? HashMap<String, Any?> ?: run {
            showNoData()
            return
        }
        // A "content" value of the wrong type hides the content here. A missing value falls
        // through to the null check below and is hidden there.
        if (dataContent["content"] != null && dataContent["content"] !is ArrayList<*>) {
            showNoData()
            return
        }
        val listKLineInfo = dataContent["content"] as? ArrayList<*>
        if (listKLineInfo != null && listKLineInfo.isNotEmpty()) {
            for (element in listKLineInfo) {
                // Items that are not maps are skipped without adding a tab.
                if (element !is java.util.HashMap<*, *>) {
                    continue
                }
                // Missing fields fall back to defaults: "--" for the subtitle, no tracking code,
                // and two empty titles and units, which keeps the [0] and [1] reads in
                // refreshChart in range.
                val subTitle = element["subTitle"] as String? ?: "--"
                val cbas = element["cbas"] as String? ?: ""
                val chartYValueTitles = element["chartYValueTitles"] as ArrayList<String>? ?: arrayListOf("", "")
                val chartYSubValueTitles = element["chartYSubValueTitles"] as ArrayList<String>? ?: arrayListOf("", "")
                val axisRows = element["chartValues"] as ArrayList<*>?
                val xAxisValues = arrayListOf<String>()
                val valueListBar = arrayListOf<Float>()
                val valueListLine = arrayListOf<Float>()
                val barColors = arrayListOf<Int>()
                val barTextColors = arrayListOf<Int>()
                val lineColors = arrayListOf<Int>()
                val lineCircleColors = arrayListOf<Int>()
                // Rows that are not maps add nothing to any list, but they still advance the
                // index, so every list stays in step with xAxisValues.
                axisRows?.forEachIndexed { index, item ->
                    //X轴数据
                    if (item !is java.util.HashMap<*, *>) {
                        return@forEachIndexed
                    }
                    val xValue = item["xvalue"] as String? ?: "--"
                    xAxisValues.add(xValue)
                    //柱状图（面积图）数据
                    val yValue1 = item["yvalue_1"] as String?
                    if (index == 0) {
                        barColors.add(barColorA)
                        barTextColors.add(barColorA)
                    } else {
                        //折线图数据
                        lineColors.add(lineColor)
                        if (ThemeManager.isNightTheme()) {
                            barColors.add(barBlackColorE)
                            barTextColors.add(barBlackColorE)
                        } else {
                            barColors.add(barColorE)
                            barTextColors.add(barBlackColorE)
                        }
                    }
                    // "--", null or unparsable text becomes NaN rather than being dropped, so bar
                    // positions keep lining up with the x labels.
                    if (yValue1 == "--" || yValue1 == null) {
                        valueListBar.add(java.lang.Float.NaN)
                    } else {
                        try {
                            valueListBar.add(yValue1.toFloat())
                        } catch (e: NumberFormatException) {
                            valueListBar.add(java.lang.Float.NaN)
                        }
                    }
                    //折线图数据
                    val yValue2 = item["yvalue_2"] as String?
                    if (yValue2 == "--" || yValue2 == null) {
                        valueListLine.add(java.lang.Float.NaN)
                        lineCircleColors.add(transparentColor)
                    } else {
                        try {
                            valueListLine.add(yValue2.toFloat())
                            lineCircleColors.add(lineColor)
                        } catch (e: NumberFormatException) {
                            valueListLine.add(java.lang.Float.NaN)
                            lineCircleColors.add(transparentColor)
                        }
                    }
                }
                cbasMap[subTitle] = cbas
                // Each NaN point hides the segment into it (index-1) and the segment out of it
                // (index). For example, [1, NaN, 3] starts with two line colors, and index 1 makes
                // both transparent. For [1, 2, NaN], only lineColors[1] changes, because the last
                // point has no outgoing segment.
                valueListLine.forEachIndexed { index, it ->
                    //过滤线第一个点和后面连线
                    if (it.isNaN()) {
                        if (index != 0) {
                            lineColors[index - 1] = transparentColor
                        }
                        if (index != valueListLine.size - 1) {
                            lineColors[index] = transparentColor
                        }
                    }
                }
                val chartValueModel = ChartValueModel(subTitle, chartYValueTitles, chartYSubValueTitles, xAxisValues, valueListBar, valueListLine, barColors, barTextColors, lineColors, lineCircleColors)
                tabTitleList.add(subTitle)
                chartModelMap[subTitle] = chartValueModel
            }
            // Every item was skipped, so no tab can be shown.
            if (tabTitleList.isEmpty()) {
                showNoData()
                return
            }
            // Tabs are built only after all items are parsed, so the listener finds every subtitle
            // in chartModelMap. The first title's model is then drawn directly.
            initTab()
            nowChartValueModel = chartModelMap[tabTitleList[0]]
            refreshChart()
        } else {
            showNoData()
        }
    }

    /**
     * A plain class without equals, so two models with identical contents still count as different
     * in the tab listener. chartYvalueUnits receives chartYSubValueTitles from notifyRequestData.
     */
    class ChartValueModel(
        val subTitle: String,
        val chartYvalueTitles: ArrayList<*>,
        val chartYvalueUnits: ArrayList<*>,
        val axisValues: ArrayList<String>,
        val valueListBar: ArrayList<Float>,
        val valueListLine: ArrayList<Float>,
        val barColors: ArrayList<Int>,
        val barTextColors: ArrayList<Int>,
        val lineColors: ArrayList<Int>,
        val lineCircleColors: ArrayList<Int>) {

    }
}
