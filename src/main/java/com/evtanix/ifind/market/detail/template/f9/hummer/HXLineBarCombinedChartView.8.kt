package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BubbleDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.DashedLineDataManager
import com.evtanix.ifind.tool.util.NumberUtils

/**
 * 折线+柱状组合图表控件。
 */
class HXLineBarCombinedChartView : LinearLayout, HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {

    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var chartContainer: RelativeLayout
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendAdapter: LegendDataAdapter
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    private lateinit var relativeLayout: RelativeLayout
    private lateinit var commonPage: CommonPage
    private lateinit var legendDataManager: LegendDataManager

    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var chartWidth: Int = 0

    private var xLabels: MutableList<String> = mutableListOf()
    private var xLabels2: MutableList<String> = mutableListOf()
    private var barLabels: MutableList<String> = mutableListOf()
    /**
     * 图例配置：悬浮窗条目按其顺序排序，并据此决定是否追加扩展悬浮信息。
     */
    private var legendList: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = mutableListOf()

    /** 悬浮窗中是否过滤值为 "--" 的条目 */
    private var filterEmptyValues: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * X 轴标签格式化（xLabels2）。
     */
    private val rightAxisFormatter = IAxisValueFormatter { value, _ ->
        val index = value.toInt()
        // The chart is read on every format call, so it must be initialised before the axis draws.
        val totalDataCnt = customPopCombinedChart.getTotalDataCnt()
        val labelCntMax = customPopCombinedChart.getLabelCntMax()
        when {
            // With at least the maximum label count of points, the sparse rule decides which
            // labels show.
            totalDataCnt >= labelCntMax -> formatSparseXLabel(customPopCombinedChart, index, totalDataCnt, labelCntMax, xLabels2)
            index >= (xLabels2.size - 1) && xLabels2.isNotEmpty() -> xLabels2[index]
            // With one label or none, the remaining cases show no label.
            xLabels2.size <= 1 -> ""
            // Otherwise every Nth label is shown, with N taken from the chart width and label
            // count.
            index % (getEnableNum(customPopCombinedChart.chartWidth, xLabels2.size)) == 0 && index < xLabels2.size ->
                xLabels2[index]
            else -> ""
        }
    }

    /**
     * X 轴标签格式化（xLabels）。
     */
    private val fallbackFormatter = IAxisValueFormatter { value, _ ->
        val index = value.toInt()
        val totalDataCnt = customPopCombinedChart.getTotalDataCnt()
        val labelCntMax = customPopCombinedChart.getLabelCntMax()
        // This formatter always uses the sparse rule, whatever the point count.
        formatSparseXLabel(customPopCombinedChart, index, totalDataCnt, labelCntMax, xLabels)
    }

    private val onCustomLineChartSelectedListener = object : OnCustomLineChartValueSelectListener {
        override fun cancle() {
            super.cancle()
        }

        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: Map<*, *>?): String {
            val windowValues = extraParam?.get("windowValues") as? List<*>
            val windowValue = windowValues?.getOrNull(pos)
            // A non-empty text from windowValues for this position wins over all number formatting
            // below.
            if (windowValue is String && !TextUtils.isEmpty(windowValue)) return windowValue

            val unit = extraParam?.get("unit") as? String ?: ""
            val rawValues = extraParam?.get("rawValues") as? List<*>
            val rawValue = rawValues?.getOrNull(pos)
            if (rawValue is String) {
                // A raw string that does not parse as a number is returned unchanged instead of
                // being formatted.
                val rawNum = rawValue.toDoubleOrNull() ?: Double.NaN
                if (!rawNum.isNaN()) {
                    // Decimal places are counted on the raw string, so "12.50" keeps two places
                    // rather than the Double's own digits.
                    val decimals = NumberUtils.countDecimalPlaces(rawValue)
                    return formatNumberWithUnit(rawNum, unit, decimals)
                }
                return rawValue
            }
            if (!value.isNaN()) {
                // Here the places come from Float.toString, so 3.5f gives one decimal.
                val decimals = NumberUtils.countDecimalPlaces(value.toString())
                return formatNumberWithUnit(value, unit, decimals)
            }
            // With no window, raw or numeric value the item shows "--", which the filter below
            // drops when filterEmptyValues is true.
            return "--"
        }

        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            val result = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            for (bean in beanList) {
                // Only the chart's own items are filtered. Bubble, dashed-line and extend items
                // are added afterwards and keep "--" values.
                if (filterEmptyValues) {
                    if (bean.value != "--") result.add(bean)
                } else {
                    result.add(bean)
                }
            }

            // Chart width is passed so bubble items can be built for this position.
            BubbleDataManager.buildPopBeans(bubbleData, result, pos, chartWidth)
            DashedLineDataManager.buildPopItems(dashedLineData, result, legendDataManager)

            // 扩展悬浮窗：按图例 key 追加 lineExtends/barExtends 中的 extendHover
            for (legend in legendList) {
                // A legend marked "1" skips both its line and bar extend hovers.
                if (legend.shouldHideExtendHover == "1") continue
                val key = legend.key
                // The same legend key may add hovers from both lineExtends and barExtends.
                lineData?.extendsData?.lineExtends?.get(key)?.extendHover?.forEach { h ->
                    addHoverItem(pos, h, result)
                }
                lineData?.extendsData?.barExtends?.get(key)?.extendHover?.forEach { h ->
                    addHoverItem(pos, h, result)
                }
            }

            // The popup is hidden when nothing is left, but an empty list is still returned.
            if (result.isEmpty()) {
                customPopCombinedChart.normalChartDataPopView.visibility = View.GONE
            }
            // 按图例顺序排序，仅当排序结果恰好覆盖全部条目时采用
            val sortedResult = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            for (legend in legendList) {
                val legendKey = legend.key
                for (bean in result) {
                    if (bean.key == legendKey) {
                        sortedResult.add(bean)
                    }
                }
            }
            // Sorting by legend is used only if every item matched exactly once. An item whose key
            // is in no legend, or a legend key listed twice, changes the count, and then the
            // unsorted list is kept.
            return if (sortedResult.containsAll(result) && result.size == sortedResult.size) {
                sortedResult
            } else {
                result
            }
        }
    }

    companion object {
        private fun emptyAxisFormatter(value: Float, axis: AxisBase?): String = ""
    }
}
