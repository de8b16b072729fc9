/*
 * Turns a JSON HTTP result into a list of entries, each with a tab title, a chart title, a unit
 * and x/y points, and draws the selected entry as a one-series bar chart with a legend.
 * initContainerView inflates the layout and configures the chart once, and onParam adds the
 * thsCode request parameter. refreshView parses the result and picks retry, no-data or content. A
 * new list goes through refreshData into updateChartView, which sets titles and bars for the
 * selected index. onTabChanged changes that index and redraws. xLabels is shared between the
 * x-axis label lambda and updateChartData.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondinfo.model.FutureDeptResponseModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.text.DecimalFormat

class FutureDeptViewItem : CreditAnalyseBarChartViewItem() {

    /**
     * Read once at construction, so a later skin change does not update this field.
     */
    private var barColor = SkinManager.getInstance().getColor(R.color.color_P6)

    /**
     * Lateinit: it must be bound in bindViews before initLegend or updateChartTitles touch it.
     */
    lateinit var chartLegend: LineChartLegendView // 图例控件

    private var dataList: MutableList<FutureDeptResponseModel.Data> = mutableListOf()
    private var chartDataList: MutableList<FutureDeptResponseModel.ChartData> = mutableListOf()

    var chartYTitle = ""      // 图表数据
    var chartYUnit = ""
    private var xLabels = arrayListOf<String>()
    val yValues = arrayListOf<Float>()

    /**
     * Forwards a tapped bar to the pop chart's popup; deselection does nothing.
     */
    private var onBarChartSelectedListener =
        object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                getPopBarChart().showOnValueSelected(e, h)
            }

            override fun onNothingSelected() {
            }
        }

    /*
     * 绑定view
     */
    private fun bindViews() {
        // contentView must already be inflated; initContainerView calls this right after
        // inflating.
        setNoDataLayout(contentView!!.findViewById(R.id.cl_no_data))
        setTabSegment(contentView!!.findViewById(R.id.tabsegment_future_dept))
        chartLegend = contentView!!.findViewById(R.id.chart_legend)
        setPopBarChart(contentView!!.findViewById(R.id.bar_chart_view))
    }

    /*
     * 初始化图例
     */
    private fun initLegend() {
        initLegendView(chartLegend, barColor)
    }

    /*
     * 初始化柱形图
     */
    private fun initBarChart2() {
        getPopBarChart().setDrawYAxisLine(false)
        getPopBarChart().setForceLabels(false)
        getPopBarChart().setVerticalExtraOffset(10f)
        getPopBarChart().setYAxisOffsetHeight(-5f)
        getPopBarChart().barChart.xAxis.i0(1)
        getPopBarChart().setYAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        getPopBarChart().setXAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        initPopView(
            getPopBarChart(),
            mContext,
            mContext.resources.getDimension(R.dimen.DP_188).toInt()
        )
        getPopBarChart().setPopBeanShape(1)
        getPopBarChart().initBarChart()
        getPopBarChart().barChart.axisLeft.W0(false)
        getPopBarChart().barChart.xAxis.K0(false)
        getPopBarChart().barChart.extraRightOffset = 5f
        getPopBarChart().setYAxisLabelCount(5)
        getPopBarChart().setOnChartGestureListener(getChartGestureListener())
        getPopBarChart().barChart.setOnChartValueSelectedListener(onBarChartSelectedListener)
        getPopBarChart().setLeftIAxisValueFormatter { value, _ ->
            DecimalFormat("#.#").format(value)
        }
        // 标签较多时只显示首、尾、中间及四分位处的标签
        getPopBarChart().barChart.xAxis.B0 { f, axisBase ->
            val index = f.toInt()
            if (index in 0 until xLabels.size) {
                when (xLabels.size) {
                    in 1 until 6 -> xLabels[index]
                    else -> {
                        when (index) {
                            0, xLabels.size - 1, (xLabels.size - 1) / 2 -> xLabels[index]
                            (xLabels.size - 1) / 4, ((xLabels.size - 1) * 0.75f).toInt() -> xLabels[index]
                            else -> ""
                        }
                    }
                }
            } else {
                ""
            }
        }
    }

    private fun updateChartData() {
        // Both lists are reused fields, so they are emptied first or old points would pile up
        // behind the new ones.
        xLabels.clear()
        yValues.clear()
        getPopBarChart().barChart.xAxis.x0(chartDataList.size)
        // The value passed grows with the point count but never falls below 0.5. Example: 24
        // points gives (24-6)/6=3, and 6 or fewer points give 0.5.
        getPopBarChart().barChart.xAxis.A0(((chartDataList.size - 6f) / 6f).coerceAtLeast(0.5f))
        chartDataList.forEachIndexed { _, chartData ->
            xLabels.add(chartData.xvalue ?: "")
            // Values that HexinUtils.isNumeric rejects become NaN and still take a slot, so every
            // x label keeps its bar position.
            yValues.add(parseFloatValue(chartData.yvalue))
        }
        val yAxisValues = DataUnitUtils.computeAxisValuesFromList(
            yValues,
            true,
            5
        )
        // The first and last of the axis values computed from yValues are passed to the left axis.
        getPopBarChart().barChart.axisLeft.k0(yAxisValues.last().toFloat())
        getPopBarChart().barChart.axisLeft.h0(yAxisValues.first().toFloat())
        getPopBarChart().setPopViewDataUnit(chartYUnit)
        val barSingleData = PopBarData.PopBarSingleData().apply {
            setValues(yValues)
            setTitle(chartYTitle)
            setBaseValue("0")
            // Under 12 bars the width grows linearly, about 0.02518*n+0.09782: 6 bars gives about
            // 0.249 and 11 gives about 0.375. From 12 bars on it is fixed at 2/3.
            setBarWidth(
                when {
                    xLabels.size < 12 -> calcBarWidth(xLabels.size)
                    else -> 2f / 3f
                }
            )
            setColor(barColor)
            setAxisType(0)
        }
        val popBarData = PopBarData().apply {
            getSingleDataList().add(barSingleData)
        }
        // 设置图表显示数据
        GlobalHandler.runOnUiThread {
            getPopBarChart().updateBarChartData(
                popBarData,
                xLabels,
                xLabels.size
            )
        }
    }

    private fun updateChartTitles() {
        // getSelectedIndex must be a valid index into dataList, or this indexing throws.
        chartYTitle = dataList[getSelectedIndex()].chartYTitle ?: ""
        chartYUnit = dataList[getSelectedIndex()].chartYUnit ?: ""
        if (chartYUnit.isNotEmpty()) {
            // With a unit the legend reads title(unit), for example "Amount(bn)". With an empty
            // unit it shows only the title.
            chartLegend.setChartLegendText("$chartYTitle($chartYUnit)")
        } else {
            chartLegend.setChartLegendText(chartYTitle)
        }
    }

    private fun refreshChartLayout() {
        refreshLayout()
    }

    /*
     * 数据转浮点数，非数字时返回NaN
     */
    private fun parseFloatValue(value: String?): Float {
        return if (HexinUtils.isNumeric(value)) {
            value!!.toFloat()
        } else {
            Float.NaN
        }
    }

    //设置图表数据
    private fun updateChartView() {
        // If the selected entry has no chartValues, chartDataList becomes an empty list.
        chartDataList = dataList[getSelectedIndex()].chartValues ?: mutableListOf()
        updateChartTitles()
        // Titles are set even when there are no points, so the legend follows the selected tab in
        // both cases.
        if (chartDataList.isNotEmpty()) {
            showContentView()
            updateChartData()
        } else {
            showNoDataView()
        }
    }

    /*
     * 刷新整个view
     */
    private fun refreshData() {
        refreshChartLayout()
        updateChartView()
    }

    override fun hideHighlight() {
        getPopBarChart().hideHighlightValue()
    }

    /*
     * 刷新页面标题
     */
    override fun refreshTitles() {
        // Adds one title per entry in list order, so tab i matches dataList[i], which the tab and
        // chart code index by. Null subtitles become "".
        dataList.forEach { data ->
            getTitleList().add(data.subTitle ?: "")
        }
    }

    /*
     * tabSegment切换时调用
     */
    override fun onTabChanged(index: Int) {
        // The index must be stored before updateChartView, which reads it back through
        // getSelectedIndex.
        setSelectedIndex(index)
        // Tab 0 uses a DP_188-wide popup and tab 1 a DP_218-wide one. The popup is removed and
        // rebuilt so the new width applies. Other indices keep the current popup.
        when (index) {
            0 -> {
                getPopBarChart().normalChartDataPopView.customPopWidth = mContext.resources.getDimension(R.dimen.DP_188).toInt()
                getPopBarChart().normalChartDataPopView.removePopView()
                getPopBarChart().normalChartDataPopView.initPopView()
            }

            1 -> {
                getPopBarChart().normalChartDataPopView.customPopWidth = mContext.resources.getDimension(R.dimen.DP_218).toInt()
                getPopBarChart().normalChartDataPopView.removePopView()
                getPopBarChart().normalChartDataPopView.initPopView()
            }
        }
        updateChartView()
    }

    override fun initContainerView(): View {
        // Order matters: bindViews needs contentView, and initLegend and initBarChart2 need the
        // legend and chart that bindViews sets.
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.layout_future_dept, null)
        bindViews()
        initLegend()
        initBarChart2()
        return contentView as ViewGroup
    }

    override fun notifyThemeChanged() {
        // The base handling runs first, then this item's skin and the chart's own theme refresh.
        super.notifyThemeChanged()
        updateSkin()
        getPopBarChart().onThemeChange()
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        val stockInfo = stockInfo
        // The parameter is added only when stockInfo is set, using its mHexinCode.
        stockInfo?.run {
            mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thsCode", mHexinCode)
        }
    }

    override fun refreshView() {
        if (mModel.data is SimpleHttpDataModel) {
            var json = (mModel.data as SimpleHttpDataModel).result
            if (json == null) {
                json = ""
            }
            var result: FutureDeptResponseModel? = null
            // A parse exception leaves result null and falls into the retry view below.
            try {
                result =
                    GsonUtil.fromJsonClass(json, FutureDeptResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing or failed response and a missing content list both show retry, while an
            // empty list shows the no-data view.
            if (result == null || !result.requestSuccess()) {
                showRetryView()
                return
            }
            val data = result.data?.content
            if (data == null) {
                showRetryView()
                return
            }
            if (data.isEmpty()) {
                showNoDataView()
                return
            }
            // When ListUtils.isEqualList says the new content matches, the chart is not rebuilt.
            // Only the view for the selected entry is chosen, and an entry whose chartValues is
            // null or empty shows no-data.
            if (ListUtils.isEqualList(dataList, data)) {
                if (dataList[getSelectedIndex()].chartValues.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    showContentView()
                }
            } else {
                dataList.clear()
                // A different list replaces the stored one and the whole chart is redrawn for the
                // current selected index.
                dataList = data
                refreshData()
            }
        } else {
            showRetryView()
        }
    }

    /**
     * 根据条数来计算当前的柱形宽度
     */
    private fun calcBarWidth(totalCount: Int): Float {
        val count = totalCount.toFloat()
        // Equivalent to 0.02518*n + 0.09782. For example, n=1 gives about 0.123.
        return 0.03318f * count + 0.00182f - count * 0.008f + 0.096f
    }
}
