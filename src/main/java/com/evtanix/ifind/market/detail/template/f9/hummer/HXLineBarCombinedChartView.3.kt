package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BarDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BubbleDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.DashedLineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.LineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.RegionDataManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.min

class HXLineBarCombinedChartView(context: Context) : LinearLayout(context), HXHMCombinedChartProtocol<LineBarCombinedChartModel>, OnThemeChangeListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun applyPopChartData(
            hxLineBarCombinedChartView: HXLineBarCombinedChartView,
            popCombinedData: PopCombinedData
        ) {
            if (!PatchProxy.proxy(
                    arrayOf(
                        hxLineBarCombinedChartView, popCombinedData
                    ), null, changeQuickRedirect, true, 77509, arrayOf<Class<*>>(
                        HXLineBarCombinedChartView::class.java,
                        PopCombinedData::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                // The label lists are passed as ArrayList. Replacing them with another MutableList
                // type would make these casts fail.
                hxLineBarCombinedChartView.customPopCombinedChart.updateChartData(
                    popCombinedData,
                    hxLineBarCombinedChartView.xAxisCount,
                    hxLineBarCombinedChartView.xLabels2 as ArrayList<String>,
                    false,
                    hxLineBarCombinedChartView.lineLabels as ArrayList<String>
                )
            }
        }
    }

    

    private lateinit var chartContainer: RelativeLayout

    private lateinit var titleView: TextView

    private lateinit var customPopCombinedChart: CustomPopCombinedChart

    private lateinit var legendRecyclerView: RecyclerView

    private lateinit var legendLayout: LinearLayout

    private lateinit var commonPage: CommonPage

    private var dataReady: Boolean = false

    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var yAxisModel: HXYAxisModel? = null
    private var extraLineData: HXLineData? = null
    private var chartWidth: Int = 0
    private var bigRange: Int = 0
    private var xAxisCount: Int = 0
    private var xLabels: MutableList<String> = ArrayList()
    private var xLabels2: MutableList<String> = ArrayList()
    private var barLabels: MutableList<String> = ArrayList()
    private var lineLabels: MutableList<String> = ArrayList()

    private var legendList: MutableList<LineBarCombinedChartLegend> = ArrayList()
    private var legendList2: MutableList<LineBarCombinedChartLegend> = ArrayList()
    private lateinit var legendRecyclerViewAdapter: LegendDataAdapter
    private lateinit var legendDataManager: LegendDataManager

    private var axisValueFormatter: IAxisValueFormatter = defaultFormatter
    private lateinit var secondAxisValueFormatter: IAxisValueFormatter

    

    private fun applyLegendData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ): Boolean {
        // When a patch handles this call, its result is returned and the body below is skipped.
        // The same guard wraps every method here.
        val proxy = PatchProxy.proxy(arrayOf(style, data), this, changeQuickRedirect, false, 77457, arrayOf(LineBarCombinedChartStyle::class.java, LineBarCombinedChartData::class.java), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // With no legend configured, the empty view is shown and false tells the caller not to
        // continue. None of the legend lists or data holders are touched.
        if (style.legend.isNullOrEmpty()) {
            showEmptyView()
            return false
        }
        legendDataManager.leftUnit = style.leftYUnit ?: ""
        legendDataManager.rightUnit = style.rightYUnit ?: ""
        // This appends to legendList and never clears it. Calling it again adds the same legends a
        // second time.
        legendList.addAll(style.legend as ArrayList<LineBarCombinedChartLegend>)
        val it = legendList.iterator()
        while (it.hasNext()) {
            val legend = it.next()
            // A missing or non-numeric selectIndex falls back to 0.
            val selectedIndex = legend.selectIndex?.toIntOrNull() ?: 0
            val filters = legend.filter
            // A legend is dropped unless its selected filter exists and has a title, and the
            // legend has both a type and a key. For example, selectIndex "2" with two filters
            // removes the legend.
            if (filters.isNullOrEmpty() || filters.size <= selectedIndex || filters[selectedIndex].title.isNullOrEmpty() || legend.type.isNullOrEmpty() || legend.key.isNullOrEmpty()) {
                it.remove()
            }
        }
        // Each data holder is created on first use, so a holder stays null when no legend of its
        // type is present. Legends with an unknown type are kept in the list but feed no data.
        legendList.forEach { legend ->
            when (legend.type) {
                "line" -> {
                    val lineData = lineData ?: HXLineData().also { this.lineData = it }
                    LineDataManager.addLegendLine(lineData, legend, legendDataManager)
                }

                "bar", "blankBar" -> {
                    val barData = barData ?: HXBarData().also { this.barData = it }
                    BarDataManager.addLegendBar(barData, legend, legendDataManager)
                }

                "bubble" -> {
                    val bubbleData = bubbleData ?: HXBubbleData().also { this.bubbleData = it }
                    BubbleDataManager.addLegendData(bubbleData, legend, legendDataManager)
                }

                "dashedLine" -> {
                    val dashedLineData = dashedLineData ?: HXDashedLineData().also { this.dashedLineData = it }
                    DashedLineDataManager.addLineFromLegend(dashedLineData, legend, legendDataManager)
                }

                "region" -> {
                    // Region legends are stored as lines in extraLineData, separate from lineData,
                    // so they are filled by the region path instead of the line path.
                    val extraLineData = extraLineData ?: HXLineData().also { this.extraLineData = it }
                    LineDataManager.addLegendLine(extraLineData, legend, legendDataManager)
                }
            }
        }
        // legendList2 holds only the legends to display, while legendList keeps every valid
        // legend. The adapter receives both.
        legendList.forEach { legend ->
            if (shouldShowLegend(data, legend, style.emptyShowLegend == "1")) {
                legendList2.add(legend)
            }
        }
        legendRecyclerViewAdapter.setLegendLists(legendList2, legendList)
        legendRecyclerViewAdapter.notifyDataSetChanged()
        adjustChartHeight(style)
        checkLegendTextSize(data)
        return true
    }

    private fun updateLineData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ) {
        if (!PatchProxy.proxy(arrayOf(style, data), this, changeQuickRedirect, false, 77466, arrayOf(LineBarCombinedChartStyle::class.java, LineBarCombinedChartData::class.java), Void.TYPE).isSupported) {
            // The label count tells the line manager how many x positions to fill.
            LineDataManager.fillLineData(style, data, lineData, xLabels.size)
        }
    }

    private fun updateRegionData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ) {
        if (!PatchProxy.proxy(arrayOf(style, data), this, changeQuickRedirect, false, 77469, arrayOf(LineBarCombinedChartStyle::class.java, LineBarCombinedChartData::class.java), Void.TYPE).isSupported) {
            RegionDataManager.applyRegionData(style, data, extraLineData, xLabels.size)
        }
    }

    private fun refreshChart() {
        // Nothing is drawn until a width is known and there are at least as many labels as axis
        // slots. dataReady is only set once both hold.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77475, arrayOf<Class<*>>(), Void.TYPE).isSupported && chartWidth > 0 && xAxisCount <= xLabels.size) {
            dataReady = true
            setupXAxis()
            refreshAxisFormatters()
            postChartUpdate()
        }
    }

    private fun postChartUpdate() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77486, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val popCombinedData = PopCombinedData()
            refreshBarData(popCombinedData)
            refreshLineData(popCombinedData)
            refreshBubbleData(popCombinedData)
            refreshDashedLine()
            // Region fills use the lower of the two axis y values, so they reach down to whichever
            // axis sits lower.
            refreshRegionData(popCombinedData, min(customPopCombinedChart.combinedChart.axisLeft.y(), customPopCombinedChart.combinedChart.axisRight.y()))
            // The data is built on the current thread, but applying it to the chart is posted to
            // the main thread. Values read from the view's fields are taken when the post runs,
            // not when it was queued.
            GlobalHandler.runOnMain { applyPopChartData(this@HXLineBarCombinedChartView, popCombinedData) }
        }
    }

    private fun refreshBarAndLineData() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77470, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            BarDataManager.updateBarType(barData)
            LineDataManager.updateLineDataType(lineData)
        }
    }

    private fun refreshLegendAdapter(chartStyle: LineBarCombinedChartStyle?) {
        if (!PatchProxy.proxy(arrayOf(chartStyle), this, changeQuickRedirect, false, 77431, arrayOf(LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            // With no legend in the style, the adapter keeps its previous lists and is only asked
            // to redraw.
            chartStyle?.legend?.let { legend ->
                legendRecyclerViewAdapter.setLegendLists(legend, legend)
            }
            legendRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    private fun updateBarDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77482, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The bar y range is computed from the same chartWidth..bigRange window that
            // setupXAxis uses for labels.
            BarDataManager.updateAxisRange(yAxisModel, barData, chartWidth, bigRange)
        }
    }

    private fun applyLegendColors(chartStyle: LineBarCombinedChartStyle?) {
        if (!PatchProxy.proxy(arrayOf(chartStyle), this, changeQuickRedirect, false, 77432, arrayOf(LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            // Colors are applied only when both a palette and a legend list exist.
            if (!(chartStyle?.legendColor == null || chartStyle.legend == null)) {
                // Line and bar legends take the configured colors in order, each kind with its own index
                var lineIndex = 0
                var barIndex = 0
                chartStyle.legend!!.forEach { legend ->
                    if (legend.type == "line" && lineIndex < (chartStyle.legendColor!!.lineColors?.size ?: 0)) {
                        val colorStr = chartStyle.legendColor!!.lineColors?.get(lineIndex)
                        legend.color = colorStr
                        // A shadow color that was set explicitly is kept. Only empty shadow colors
                        // take the palette color.
                        if (TextUtils.isEmpty(legend.shadowColor)) {
                            legend.shadowColor = colorStr
                        }
                        if (TextUtils.isEmpty(legend.darkShadowColor)) {
                            legend.darkShadowColor = colorStr
                        }
                        lineIndex++
                        return@forEach
                    }
                    if (legend.type == "bar" && barIndex < (chartStyle.legendColor!!.barColors?.size ?: 0)) {
                        val colorStr = chartStyle.legendColor!!.barColors?.get(barIndex)
                        legend.color = colorStr
                        if (TextUtils.isEmpty(legend.shadowColor)) {
                            legend.shadowColor = colorStr
                        }
                        if (TextUtils.isEmpty(legend.darkShadowColor)) {
                            legend.darkShadowColor = colorStr
                        }
                        barIndex++
                    }
                }
            }
        }
    }

    private fun updateBubbleDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77484, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            BubbleDataManager.updateAxisRange(yAxisModel, bubbleData, chartWidth, bigRange)
        }
    }

    private fun updateViewState() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77444, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // When no bar, line, bubble or dashed line is visible, a tip to pick a legend replaces
            // the chart and no refresh happens.
            if (BarDataManager.isAllBarsHidden(barData) && LineDataManager.isAllLinesHidden(lineData) && BubbleDataManager.hasNoVisibleData(bubbleData) && DashedLineDataManager.noneSelected(dashedLineData)) {
                showChooseLegendTipView()
                return
            }
            showContentView()
            // The bar and line types are refreshed before refreshChart, so the chart is built from
            // the current types.
            refreshBarAndLineData()
            refreshChart()
        }
    }

    private fun updateDashedLineDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77485, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            DashedLineDataManager.expandYAxisRange(yAxisModel, dashedLineData)
        }
    }

    private fun setupXAxis() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77476, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            customPopCombinedChart.combinedChart.xAxis.x0(xAxisCount)
            // Padding the axis by half a unit on each side keeps the first and last entries from
            // sitting on the chart edges. With xAxisCount = 5 the axis runs from -0.5 to 4.5.
            customPopCombinedChart.combinedChart.xAxis.k0(-0.5f)
            customPopCombinedChart.combinedChart.xAxis.h0(xAxisCount.toFloat() - 0.5f)
            xLabels2.clear()
            lineLabels.clear()
            // Copy the visible label range into the lists handed to the chart
            var index = chartWidth - 1
            val endIndex = bigRange
            while (index < endIndex) {
                xLabels2.add(xLabels[index])
                // Bar labels can be shorter than the x labels, so lineLabels may end up with fewer
                // entries than xLabels2.
                if (barLabels.size > 0 && index < barLabels.size) {
                    lineLabels.add(barLabels[index])
                }
                index++
            }
        }
    }

    private fun updateLineDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77483, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            LineDataManager.updateYAxisRange(yAxisModel, lineData, chartWidth, bigRange)
        }
    }

}
