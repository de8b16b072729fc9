/*
 * Shows a two-series grouped bar chart of bond balance data, with one tab per response entry.
 * refreshView parses the HTTP result into BondBalanceResponseModel and picks the retry, no-data or
 * content view; when the list changed it stores it and rebuilds through reloadData. Selecting a
 * tab moves selectedPosition and runs updateChartData. That method sets the legend texts, then
 * setupChartData fills xLabels and both value lists, sizes both y axes and hands a PopBarData to
 * barChartView. The x-axis formatter reads xLabels and the popup formatter reads yUnit1, so both
 * see whatever setupChartData last stored; MyChartRenderer draws the highlight.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondinfo.model.BondBalanceResponseModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Views are lateinit and bound in initContainerView, so that must run before any refresh or tab
 * callback touches them.
 */
class BondBalanceViewItem : CreditAnalyseBarChartViewItem() {


    lateinit var chartLegend1: LineChartLegendView

    lateinit var chartLegend2: LineChartLegendView

    /**
     * Both colours are read once when the item is created; each is shared by its legend swatch and
     * its bar series.
     */
    private var FIRST_BAR_COLOR = SkinManager.getInstance().getColor(R.color.color_P6) //第一组柱状图的颜色
    private var SECOND_BAR_COLOR = SkinManager.getInstance().getColor(R.color.common_strong_contrast_52BBFF)//第二组柱状图的颜色

    /**
     * Holds one Data per tab, in tab order, and is indexed by selectedPosition.
     */
    private var responseDataList: MutableList<BondBalanceResponseModel.Data> = ArrayList()
    private var chartDataList: List<BondBalanceResponseModel.ChartData> = ArrayList()

    /**
     * xLabels, yValueList1 and yValueList2 are refilled together, so index i in each belongs to
     * the same x position.
     */
    private var xLabels = ArrayList<String>()    //x轴标签数据
    val yValueList1 = ArrayList<Float>()
    val yValueList2 = ArrayList<Float>()

    //y轴标题
    var yValueTitle1: String = ""
    var yValueTitle2: String = ""

    //y轴单位
    var yUnit1: String = ""
    var yUnit2: String = ""

    /**
     * bindViews must come first because the legend and chart calls below use the views it assigns.
     */
    override fun initContainerView(): View {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_bond_balance, null))
        bindViews()
        initLegendColors()
        initChart()
        return getContentView() as ViewGroup
    }


    private fun bindViews() {
        // setContentView just above makes the content view non-null here; the !! would throw
        // otherwise.
        val contentView = getContentView()!!
        noDataLayout = contentView.findViewById(R.id.cl_no_data)
        tabSegment = contentView.findViewById(R.id.tabsegment_future_dept)
        chartLegend1 = contentView.findViewById(R.id.chart_legend_1)
        chartLegend2 = contentView.findViewById(R.id.chart_legend_2)
        barChartView = contentView.findViewById(R.id.bar_chart_view)
    }

    private fun initLegendColors() {
        setLegendColor(chartLegend1, FIRST_BAR_COLOR)
        setLegendColor(chartLegend2, SECOND_BAR_COLOR)
    }

    private fun initChart() {
        barChartView.setDrawYAxisLine(value = false)
        barChartView.setForceLabels(force = false)
        barChartView.setVerticalExtraOffset(10F)
        barChartView.setYAxisOffsetHeight(-5f)
        barChartView.setYAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        barChartView.setXAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        setChartHeight(barChartView, mContext, mContext.getResources().getDimension(R.dimen.DP_148).toInt())

        barChartView.setPopBeanShape(1)

        barChartView.initBarChart()
        barChartView.setHighLightColor(Color.BLACK)
        barChartView.setHighLightAlpha(15)
        barChartView.setLineWidth(49f)

        // Routes highlight drawing through MyChartRenderer.drawHighlighted instead of the stock
        // renderer.
        barChartView.barChart.setRenderer(MyChartRenderer(barChartView.barChart, barChartView.barChart.animator, barChartView.barChart.viewPortHandler))
        // With this on, a stacked entry is highlighted from its positive sum to its negative sum
        // in drawHighlightBar.
        barChartView.barChart.isHighlightFullBarEnabled = true

        barChartView.barChart.xAxis.k0(-0.5f)
        barChartView.barChart.xAxis.l0(true)
        barChartView.barChart.axisLeft.W0(false)
        barChartView.barChart.axisRight.W0(false)
        barChartView.barChart.xAxis.K0(true)
        barChartView.setYAxisLabelCount(5)

        barChartView.setOnChartGestureListener(chartGestureListener)

        barChartView.barChart.setOnChartValueSelectedListener(onBarChartSelectedListener)
        //设置y左轴label显示格式
        barChartView.setLeftIAxisValueFormatter { value, axis -> DecimalFormat("#.#").format(value.toDouble()) }
        //设置x轴label显示格式
        barChartView.barChart.xAxis.B0 { value, axis ->
            var index = value.toInt()
            if (index >= 0 && index < xLabels.size) xLabels.get(index) else ""
        }
    }

    private var onBarChartSelectedListener: OnChartValueSelectedListener = object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // Hands the selected entry and highlight straight to barChartView to show its popup.
            barChartView.showOnValueSelected(e, h)
        }

        override fun onNothingSelected() {}
    }

    /**
     * 当线条的 y 值为 null. 在图表中显示为 Nan.
     */
    private fun parseFloatOrNan(value: String?): Float {
        // Null or non-numeric text becomes NaN instead of throwing, so "12.5" gives 12.5f and "--"
        // gives NaN.
        return if (HexinUtils.isNumeric(value)) {
            value!!.toFloat()
        } else {
            Float.NaN
        }
    }

    private fun updateChartData() {

        //更新数据
        val data = responseDataList.get(selectedPosition).chartValues
        chartDataList = data ?: ArrayList()

        // Legends are set before the empty check, so a tab with no points still shows its titles.
        updateLegendTexts()

        if (chartDataList.isEmpty()) {
            showNoDataView()
        } else {
            showContentView()
            setupChartData()
        }
    }

    private fun reloadData() {
        // Clears the old chart view state before the new data is drawn.
        resetChartState()
        updateChartData()
    }

    /**
     * 创建柱状图数据
     */
    private fun createPopBarSingleData(yValueList: ArrayList<Float>, title: String, label: String, barColor: Int, dependency: Int): PopBarData.PopBarSingleData {
        val popValue = PopBarData.PopBarSingleData()
        popValue.setValues(yValueList)
        popValue.setName(title)
        popValue.setLabel(label)
        popValue.setCurrentColor(barColor)
        popValue.setGroupIndex(dependency)
        // Worked values: width 0.25, y offset 1.0 × (1 − 0.5) / 2 = 0.25, spacing 0.5 × (1 − 0.5)
        // / 2 = 0.125.
        popValue.setBarWidth(0.25f)
        popValue.setXOffset(0f)
        popValue.setYOffset(1.0f * (1 - 0.5f) / 2f)
        popValue.setSpacing(0.5f * (1 - 0.5f) / 2f)
        popValue.setStackCount(1)
        return popValue
    }

    private fun setupChartData() {

        //清空数据源
        xLabels.clear()
        yValueList1.clear()
        yValueList2.clear()

        // Both calls take the point count; with 6 points the second receives 6.5.
        barChartView.barChart.xAxis.x0(chartDataList.size)
        barChartView.barChart.xAxis.h0(chartDataList.size + 0.5f)

        barChartView.setCustomValueSelectedListener(object : OnCustomLineChartValueSelectListener {
            override fun cancle() {
                super.cancle()
            }

            override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: Map<*, *>?): String {
                // Label "0" is the first series, shown with yUnit1 appended (12.5 with unit "%"
                // gives "12.5%"); any other series shows the integer part, so 3.8 gives "3".
                return if (lineLabel == "0") {
                    "$value$yUnit1"
                } else {
                    "${value.toInt()}"
                }
            }

            override fun handleDisplayBeanList(pos: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                val list = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
                // Returns a new list holding the same beans, so the caller's list is not the one
                // returned.
                list.addAll(beanList)
                return list
            }
        })

        // Each element adds one label and one value to each series, keeping all three lists the
        // same length.
        chartDataList.forEachIndexed { _, element ->

            xLabels.add(element.xvalue ?: "")

            // A missing label becomes an empty string; unparsable values stay in the list as NaN
            // so the positions still line up.
            yValueList1.add(parseFloatOrNan(element.yvalue_1).toFloat())
            yValueList2.add(parseFloatOrNan(element.yvalue_2).toFloat())
        }

        // The left axis bounds come from both ends of the computed tick list, its last and first
        // values.
        val yAxisValues1 = DataUnitUtils.computeAxisValuesFromList(yValueList1, true, 5)
        barChartView.barChart.axisLeft.k0(yAxisValues1.last().toFloat())
        barChartView.barChart.axisLeft.h0(yAxisValues1.first().toFloat())

        // NaN values from unparsable entries are left out of max/min. The fallbacks run only when
        // no numeric value remains.
        val numericValues2 = yValueList2.filter { !it.isNaN() }
        val maxValue2 = numericValues2.maxOrNull() ?: 0f
        val minValue2 = numericValues2.minOrNull() ?: 0f
        // If every second-series value is NaN, max and min both fall back to 0f.
        val yAxisValues2 = DataUnitUtils.computeAxisValues(maxValue2, minValue2, true, 1F, 5, true)
        barChartView.barChart.axisRight.k0(yAxisValues2.last().toFloat())
        barChartView.barChart.axisRight.h0(yAxisValues2.first().toFloat())

        // Labels "0" and "1" are the values getSelectedValue tests; the last argument is the group
        // index within the grouped layout.
        val popBarSingleData_1 = createPopBarSingleData(yValueList1, yValueTitle1, "0", FIRST_BAR_COLOR, 0);//分组布局中的第一组
        val popBarSingleData_2 = createPopBarSingleData(yValueList2, yValueTitle2, "1", SECOND_BAR_COLOR, 1);//分组布局中的第二组
        val mPopBarData = PopBarData()
        mPopBarData.getSingleDataList().add(popBarSingleData_1);//添加第一组数据
        mPopBarData.getSingleDataList().add(popBarSingleData_2);//添加第二组数据

        // The chart update goes through GlobalHandler.runOnMain, after all lists and axis bounds
        // are set.
        GlobalHandler.runOnMain {
            barChartView.updateBarChartData(mPopBarData, xLabels, xLabels.size)
        }
    }

    private fun updateLegendTexts() {

        //数据源
        val yValueTitles = responseDataList.get(selectedPosition).chartYValueTitles
        val yValueUnits = responseDataList.get(selectedPosition).chartYValueUnits

        //y轴标题
        yValueTitle1 = yValueTitles?.get(0) ?: ""
        yValueTitle2 = yValueTitles?.get(1) ?: ""

        //y轴单位
        yUnit1 = yValueUnits?.get(0) ?: ""
        yUnit2 = yValueUnits?.get(1) ?: ""

        // A non-empty unit is added in brackets, so title "Balance" with unit "bn" gives
        // "Balance(bn)".
        if (yUnit1.length > 0) {
            chartLegend1.setChartLegendText("$yValueTitle1(${yUnit1})")
        } else {
            chartLegend1.setChartLegendText(yValueTitle1)
        }
        if (yUnit2.length > 0) {
            chartLegend2.setChartLegendText("$yValueTitle2(${yUnit2})")
        } else {
            chartLegend2.setChartLegendText(yValueTitle2)
        }
    }

    private fun resetChartState() {
        resetView()
    }

    override fun hideHighlight() {
        // 隐藏高亮
        barChartView.hideHighlightValue()
    }

    override fun initTabTitles() {
        // One title per Data in list order, so tab position equals the index into
        // responseDataList; a null subTitle gives an empty title.
        responseDataList.forEachIndexed { _, element ->
            tabTitles.add(element.subTitle ?: "")
        }
    }

    override fun onTabSelected5(pos: Int) {
        // The position is updated first because updateChartData reads selectedPosition.
        updateSelectedPosition(pos)
        updateChartData()
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        refreshThemeColors()
        barChartView.onThemeChange()
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        val stockInfo = stockInfo
        // thsCode is added only when stock info exists and the request model is present.
        if (stockInfo != null && mModel?.getJsonModel()?.getNet()?.getRequestModelHttp() != null) {
            mModel?.getJsonModel()?.getNet()?.getRequestModelHttp()?.addPostParam("thsCode", stockInfo.mHexinCode)
        }
    }

    override fun refreshView() {
        // Any data type other than SimpleHttpDataModel shows the retry view.
        if (mModel.getData() is SimpleHttpDataModel) {
            val model = mModel.getData() as SimpleHttpDataModel

            val result = model.result ?: ""

            var responseData: BondBalanceResponseModel? = null
            // A parse exception is printed and leaves responseData null, which leads to the retry
            // view below.
            try {
                responseData = GsonUtil.fromJson(result, BondBalanceResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (responseData == null || !responseData.requestSuccess()) {
                showRetryView()
                return
            }

            // Null content means a failed response (retry), while an empty list means no data.
            var dataList = responseData.data?.content
            if (dataList == null) {
                showRetryView()
                return
            }
            if (dataList.isEmpty()) {
                showNoDataView()
                return
            }

            // The chart is rebuilt only when ListUtils.isSameList reports a change; otherwise only
            // the view for the current tab is toggled between no-data and content.
            if (!ListUtils.isSameList(responseDataList, dataList)) {
                responseDataList.clear()
                responseDataList = dataList
                reloadData()
            } else {
                if (responseDataList.get(selectedPosition).chartValues.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    showContentView()
                }
            }

        } else {
            showRetryView()
        }
    }


    /**
     * 自定义柱状图的高亮绘制
     */
    class MyChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler)
        : BarChartRenderer(chart, animator, viewPortHandler) {

        /**
         * For each highlight, sets without highlighting and entries outside the x bounds are
         * skipped. The paint takes the set's colour and alpha, and bar-shadow sets get a vertical
         * line while the rest get a rectangle.
         */
        override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
            var barData = mChart.barData

            // indices is dereferenced with !!, so a null array throws here.
            for (high in indices!!) {
                var set = barData.getDataSetByIndex(high.getDataSetIndex())

                if (set == null || !set.isHighlightEnabled) {
                    continue
                }
                val e = set.getEntryForXValue(high.getX(), high.getY())
                if (!isInBoundsX(e, set)) {
                    continue
                }

                val trans = mChart.getTransformer(set.getAxisDependency())

                mHighlightPaint.color = set.getHighLightColor()
                mHighlightPaint.alpha = set.getHighLightAlpha()

                if (set.isDrawBarShadowEnabled) {
                    drawHighlightLine(set, high, barData, c, e)
                } else {
                    drawHighlightBar(high, e, barData, trans, c)
                }
            }
        }

        /**
         * A stacked entry with full-bar highlighting spans its positive sum down to its negative
         * sum, a stacked entry otherwise spans only its stack range, and a plain entry spans y
         * down to zero. The rectangle uses half the bar width on each side.
         */
        private fun drawHighlightBar(high: Highlight, e: BarEntry, barData: BarData, trans: Transformer?, c: Canvas?) {
            var x = e.x

            var y1: Float
            var y2: Float

            if (high.getStackIndex() >= 0 && e.isStacked) {
                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum()
                    y2 = -e.getNegativeSum()
                } else {
                    val range = e.getRanges()[high.getStackIndex()]
                    y1 = range.from
                    y2 = range.to
                }
            } else {
                y1 = e.y
                y2 = 0f
            }

            prepareBarHighlight(x, y1, y2, barData.getBarWidth() / 2f, trans)
            setHighlightDrawBoundaries(high, mBarRect)
            c!!.drawRect(mBarRect, mHighlightPaint)
        }

        private fun drawHighlightLine(set: IBarDataSet, high: Highlight, barData: BarData, c: Canvas?, e: BarEntry) {
            mHighlightPaint.strokeWidth = set.getBarBorderWidth()
            // Set 0 moves right and every other set moves left: with bar width 0.25 the line sits
            // at x + 0.1875 or x − 0.1875.
            var barWidth = if (high.getDataSetIndex() == 0) barData.barWidth else -barData.barWidth

            val x = e.x + barWidth * 0.75f
            // y is scaled by the animation phase, but only the pixel x is used: the line runs from
            // the content top to the content bottom.
            val y = e.y * mAnimator.phaseY

            // draw highlight line
            val pt = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(x, y);
            c!!.drawLine(pt.x.toFloat(), mViewPortHandler.contentTop(),
                    pt.x.toFloat(), mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
