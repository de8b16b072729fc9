package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.didi.hummer.core.engine.JSCallback
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean.SubChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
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
import com.evtanix.ifind.tool.util.NumberUtils

import java.math.BigDecimal

/**
 * 混合图表实现
 */
class HXLineBarCombinedChartView(context: Context) :
    LinearLayout(context),
    HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {

    companion object {
        /**
         * Placeholder shown for missing values; popup items carrying exactly this text are the
         * ones removed when empty values are filtered.
         */
        private const val EMPTY_VALUE = "--"

        private const val KEY_UNIT = "unit"
        private const val KEY_RAW_VALUES = "rawValues"
        private const val KEY_WINDOW_VALUES = "windowValues"
    }

    private var customFormatter: IAxisValueFormatter? = null
    private var cachedValues: FloatArray? = null
    private var extraHeightEnabled: Boolean = false

    // region 初始化后绑定的视图引用

    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var chartContainer: RelativeLayout
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendAdapter: LegendDataAdapter
    private lateinit var viewRoundBg: RoundView
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    private lateinit var relativeLayout: RelativeLayout
    private lateinit var combinedPickerView: CombinedChartPickerView
    private lateinit var commonPage: CommonPage
    private lateinit var legendLayout: LinearLayout
    private lateinit var titleView: TextView

    // endregion

    // region 数据持有

    private var jsCallback: JSCallback? = null
    private var dataReady: Boolean = false
    private lateinit var legendDataManager: LegendDataManager

    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var extraLineData: HXLineData? = null

    private var onResultListener: ExpandPopupWindowPickerView.OnResultListener? = null
    private var lastMaxValues: FloatArray? = null

    // endregion

    // region 当前状态追踪

    private var yAxisModel: HXYAxisModel? = null
    /**
     * Holds the rounded low index of the slider range and is passed as the start offset when
     * building bubble popup items.
     */
    private var chartWidth = 0       // 滑块左标
    private var bigRange = 0
    private var defaultDataRange = 0
    /** 当前滑块区间包含的点数 */
    private var xAxisCount = 0
    private var xLabels: List<String> = ArrayList()
    private var xLabels2: List<String> = ArrayList()
    // endregion

    // region 图例基础数据

    private var barLabels: List<String> = ArrayList()
    private var lineLabels: List<String> = ArrayList()

    private var legendList: List<LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()
    private var legendList2: List<LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()

    // endregion

    // region 数据点转换器集

    private var autoRegisterThemeNotify = false
    /** 弹窗中是否过滤掉空值项 */
    private var filterEmptyValues = true

    /**
     * Left axis and generic axis formatters share this instance until replaced.
     */
    private var defaultFormatter = IAxisValueFormatter { f, base ->
        formatDefaultLabel(f, base)
    }

    private var leftAxisFormatter: IAxisValueFormatter = defaultFormatter

    private var axisFormatter: IAxisValueFormatter = defaultFormatter

    private var rightAxisFormatter: IAxisValueFormatter = IAxisValueFormatter { f, base ->
        formatXLabel(this, f, base)
    }

    private var fallbackFormatter: IAxisValueFormatter = IAxisValueFormatter { f, base ->
        formatSparseXLabel(this, f, base)
    }

    // endregion

    // region 选中回调

    private var onCustomLineChartSelectedListener = object : OnCustomLineChartValueSelectListener {
        override fun cancle() {
            super.cancle()
        }

        override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: Map<*, *>?
        ): String {
            // 优先返回 windowValues 中对应位置的文本
            if (extraParam?.get(KEY_WINDOW_VALUES) is List<*>) {
                val list = extraParam[KEY_WINDOW_VALUES] as List<*>
                // A window text is used only when it is a non-empty String at this position;
                // otherwise the value falls through to the raw and plotted forms below.
                if (pos in list.indices && list[pos] is String && !TextUtils.isEmpty(list[pos].toString())) {
                    return list[pos].toString()
                }
            }
            // 拼带单位的数值
            val unit = if (extraParam?.get(KEY_UNIT) is String) extraParam[KEY_UNIT].toString() else ""
            if (extraParam?.get(KEY_RAW_VALUES) is List<*>) {
                val list = extraParam[KEY_RAW_VALUES] as List<*>
                if (pos in list.indices && list[pos] is String) {
                    // A raw string that does not parse becomes NaN, so the branch below returns
                    // the raw text unchanged instead of a formatted number.
                    val rawValue = list[pos].toString().toDoubleOrNull() ?: Double.NaN
                    if (!rawValue.isNaN()) {
                        // Decimal places come from the raw text, so "12.50" keeps two places where
                        // the Float would have dropped the trailing zero.
                        val point = NumberUtils.countDecimalPlaces(list[pos].toString())
                        return formatNumberWithUnit(rawValue, unit, point)
                    }
                    // A String entry is returned as is when it does not parse, so later fallbacks
                    // to the plotted value are skipped for this position.
                    return list[pos]?.toString() ?: EMPTY_VALUE
                }
            }
            // The plotted Float is the last resort; its decimal count comes from Float.toString,
            // so 1.5f gives one place.
            if (!value.isNaN()) {
                return formatNumberWithUnit(value, unit, NumberUtils.countDecimalPlaces(value.toString()))
            }
            return EMPTY_VALUE
        }

        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<SubChartDataPopBean>
        ): ArrayList<SubChartDataPopBean> {
            // When filterEmptyValues is false every item is kept, including those whose value is
            // the "--" placeholder.
            val filteredList = ArrayList(beanList.mapNotNull { item -> 
                if (!filterEmptyValues || item.value != EMPTY_VALUE) item else null 
            })

            // --- 气泡信息注入 ---
            BubbleDataManager.buildPopBeans(bubbleData, filteredList, pos, chartWidth)

            // --- 虚线数据追加 ---
            DashedLineDataManager.buildPopItems(dashedLineData, filteredList, legendDataManager)

            // --- 跟随追加扩展项 ---
            legendList.forEach { legend ->
                if (legend.shouldHideExtendHover == "1") return@forEach
                val key = legend.key
                lineData?.extendsData?.lineExtends?.get(key)?.extendHover?.forEach { hover ->
                    addHoverItem(pos, hover, filteredList)
                }
                lineData?.extendsData?.barExtends?.get(key)?.extendHover?.forEach { hover ->
                    addHoverItem(pos, hover, filteredList)
                }
            }

            // The popup is hidden only here and never shown again in this method, so visibility
            // must be restored elsewhere when items return.
            if (filteredList.isEmpty()) {
                customPopCombinedChart.normalChartDataPopView.visibility = View.GONE
            }

            // --- 按 legendList 顺序重新排列 ---
            val finalList = ArrayList<SubChartDataPopBean>()
            // Items are regrouped by legend order; an item whose key matches no legend is dropped
            // from finalList, and duplicate legend keys add items twice.
            legendList.forEach { legend ->
                finalList.addAll(filteredList.filter { it.key == legend.key })
            }
            // 重排结果与原列表项不完全一致时，使用原顺序
            return if (finalList.containsAll(filteredList) && filteredList.size == finalList.size) finalList else filteredList
        }
    }

    // endregion

    private fun bindViews() {
        customPopCombinedChart = findViewById(R.id.customPopCombinedChart)
        legendRecyclerView = findViewById(R.id.legend_recycler)
        combinedPickerView = findViewById(R.id.combinedPickerView)
        relativeLayout = findViewById(R.id.rl_seek)
        viewRoundBg = findViewById(R.id.view_round_bg)
        doubleSlideSeekBar = findViewById(R.id.doubleSlideSeekBar)
        legendLayout = findViewById(R.id.ll_content)
        commonPage = findViewById(R.id.commonPage)
        titleView = findViewById(R.id.tv_no_data)
        chartContainer = findViewById(R.id.rl_chart_head)
    }

    private fun setupSeekBar() {
        viewRoundBg.setRadius(context.resources.getDimension(R.dimen.DP_6))
        doubleSlideSeekBar.setOnRangeListener(object : DoubleSlideSeekBar.OnRangeListener {
            override fun onRangeChanged(low: Float, big: Float) {
                // Slider positions are rounded half up to whole point indices; going through the
                // Float's string avoids binary fraction artefacts, so 2.5f becomes 3.
                val lowScaled = BigDecimal(low.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                val bigScaled = BigDecimal(big.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                // The chart is redrawn only when a rounded bound actually changes, so small drags
                // within one index cause no refresh.
                if (chartWidth != lowScaled || bigRange != bigScaled) {
                    chartWidth = lowScaled
                    bigRange = bigScaled
                    // Both bounds are inclusive: low 3 and big 7 give 7 - (3 - 1) = 5 points.
                    xAxisCount = bigRange - (chartWidth - 1)
                    refreshChart()
                }
            }
        })
    }

    private fun updateBarData(style: LineBarCombinedChartStyle, data: LineBarCombinedChartData) {
        // Without bar data there is nothing to fill, so the call is skipped.
        val bd = barData ?: return
        // The x label count sets how many bar values are filled, so xLabels must be set before
        // this runs.
        BarDataManager.fillBarValues(style, data, bd, xLabels.size)
    }

    private fun updateBubbleData(data: LineBarCombinedChartData) {
        // Bubble data may be null here; the label count sets how many points are filled, so
        // xLabels must already be current.
        BubbleDataManager.fillChartData(data, bubbleData, xLabels.size)
    }
}
