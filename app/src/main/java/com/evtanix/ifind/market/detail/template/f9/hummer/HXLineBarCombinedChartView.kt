/*
 * Draws a combined bar, line, bubble, dashed-line and region chart. Its input is either a
 * LineBarCombinedChartModel passed to setData or a prebuilt BaseRateRefreshModel passed to
 * updateChartData. setData clears old state and validates the filter picker and legends. It then
 * fills the per-type holders (barData, lineData, bubbleData, dashedLineData, extraLineData)
 * through their managers, picks a visible window chartWidth..bigRange, and rebuilds labels, y
 * ranges and PopCombinedData for that window. Slider moves and legend taps re-run refreshChart on
 * the same holders, so xLabels keeps every point while xLabels2 keeps only the window. The inner
 * renderers read shared view state (barData.highlightMode, dataReady, xAxisCount, xLabels2,
 * customFormatter) to draw band highlights, min and max labels and x labels that adapt to the
 * space.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean.SubChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.Item
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.OnResultListener
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.baserate.BaseRateRefreshModel
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BarDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BubbleDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.DashedLineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.LineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.RegionDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.YAxisDataManager
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.ifind.tool.util.toFloatOrDefault
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.min

/**
 * 混合图表实现
 */
class HXLineBarCombinedChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {

    companion object {
        /**
         * Methods that check changeQuickRedirect skip their own body and return the proxied result
         * when PatchProxy.proxy reports isSupported; otherwise the body below runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Placeholder for a missing value. The pop-up filter drops rows whose value equals it
         * while filterEmptyValues is on, and getSelectedValue returns it when no usable value is
         * found.
         */
        private const val EMPTY_VALUE = "--"

        /**
         * Keys looked up in the extraParam map passed to getSelectedValue: the unit suffix, the
         * raw numeric strings and the preformatted window strings, with each list indexed by the
         * hovered position.
         */
        private const val KEY_UNIT = "unit"
        private const val KEY_RAW_VALUES = "rawValues"
        private const val KEY_WINDOW_VALUES = "windowValues"

        /**
         * Fallback for lineData.pointShowThreshold when the line style gives no
         * numberOfMaxLinePoint.
         */
        private const val DEFAULT_MAX_LINE_POINT = 13

        /**
         * Pushes a built PopCombinedData into the chart along with the window's point count, its x
         * labels (xLabels2) and the per-point lineLabels; postChartUpdate runs it through
         * GlobalHandler.runOnMain.
         */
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
                hxLineBarCombinedChartView.customPopCombinedChart.updateChartData(
                    popCombinedData,
                    hxLineBarCombinedChartView.xAxisCount,
                    hxLineBarCombinedChartView.xLabels2 as ArrayList<String>,
                    false,
                    hxLineBarCombinedChartView.lineLabels as ArrayList<String>
                )
            }
        }

        /**
         * X label lookup used when every label is shown. The float axis value is truncated to an
         * index into the windowed labels, and any index outside 0 until xAxisCount gives an empty
         * label. With 5 points, 2.0 shows xLabels2[2], while 5.0 and -1.0 show nothing.
         */
        private fun formatXLabel(view: HXLineBarCombinedChartView, value: Float, axis: AxisBase): String {
            if (changeQuickRedirect != null) {
                val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, value, axis), null, changeQuickRedirect as ChangeQuickRedirect?, true, 77502, arrayOf<Class<*>?>(HXLineBarCombinedChartView::class.java, Float::class.javaPrimitiveType, AxisBase::class.java), String::class.java)
                if (redirect.isSupported) {
                    return redirect.result as String
                }
            }
            val index: Int = value.toInt()
            return if (index < 0 || index >= view.xAxisCount) "" else view.xLabels2.get(index)
        }

        // Labels only the first, middle and last entries.
        private fun formatSparseXLabel(view: HXLineBarCombinedChartView, value: Float, axis: AxisBase): String {
            if (changeQuickRedirect != null) {
                val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, value, axis), null, changeQuickRedirect as ChangeQuickRedirect?, true, 77503, arrayOf<Class<*>?>(HXLineBarCombinedChartView::class.java, Float::class.javaPrimitiveType, AxisBase::class.java), String::class.java)
                if (redirect.isSupported) {
                    return redirect.result as String
                }
            }
            val index: Int = value.toInt()
            if (index < 0 || index >= view.xAxisCount) {
                return ""
            }
            // With 9 labels only indices 0, 4 and 8 keep their text; with 10 labels, 0, 5 and 9
            // do. These checks use xLabels2.size and the range check uses xAxisCount, which match
            // once setupXAxis has run.
            return if (index != 0 && index != view.xLabels2.size - 1 && index != view.xLabels2.size / 2) "" else view.xLabels2.get(index)
        }

        private fun emptyAxisFormatter(value: Float, axis: AxisBase?): String = ""
    }

    /**
     * Set by updateChartData, where a null value clears it. While set, CombinedXAxisRenderer uses
     * it for x labels instead of choosing by overlap.
     */
    private var customFormatter: IAxisValueFormatter? = null
    /**
     * True when the style gives a defaultDataRange. It makes refreshSeekBar show the range seek
     * bar and adds 28 to the height reported by adjustChartHeight.
     */
    private var extraHeightEnabled: Boolean = false

    // region 初始化后绑定的视图引用

    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    /**
     * Legend header container. Its visibility follows hideLegend, its background follows the
     * long-press state, and its measured height feeds the content height sent to JS.
     */
    private lateinit var chartContainer: RelativeLayout
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendRecyclerViewAdapter: LegendDataAdapter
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
    /**
     * Set by refreshChart and cleared at the end of CombinedLineChartRenderer.drawExtras, so the
     * min and max extremes are rescanned once per data refresh rather than on every redraw.
     */
    private var dataReady: Boolean = false
    /**
     * Created in setupChartViews before the legend adapter, which takes it in its constructor; the
     * managers also receive it as each legend is added.
     */
    private lateinit var legendDataManager: LegendDataManager

    /**
     * Per-type holders, created lazily in applyLegendData only when a legend of that type survives
     * validation. clearData sets all of them to null, so a holder stays null for a chart without
     * that type. Region legends go to extraLineData.
     */
    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var extraLineData: HXLineData? = null

    /**
     * Stored by registerPickerClickListener and attached in setupFilterPicker, so it reaches the
     * picker only if it is registered before setData.
     */
    private var onResultListener: ExpandPopupWindowPickerView.OnResultListener? = null

    // endregion

    // region 当前状态追踪

    private var yAxisModel: HXYAxisModel? = null
    /**
     * 1-based index of the first visible point (the left slider). Together with bigRange, the
     * 1-based last visible point, the window covers xLabels indices chartWidth - 1 until bigRange.
     */
    private var chartWidth = 0       // 滑块左标
    private var bigRange = 0
    /**
     * A positive value keeps the last N points visible at start, and a negative one drops the last
     * |N| points; refreshSeekBar applies it.
     */
    private var defaultDataRange = 0
    /** 当前滑块区间包含的点数 */
    private var xAxisCount = 0
    /**
     * Full x label list from data.xValue, with null entries stored as "--". Its size is the point
     * count every manager fills to.
     */
    private var xLabels: MutableList<String> = ArrayList()
    /**
     * Labels of the visible window only, rebuilt in setupXAxis; index 0 holds xLabels[chartWidth -
     * 1].
     */
    private var xLabels2: MutableList<String> = ArrayList()
    // endregion

    // region 图例基础数据

    private var barLabels: MutableList<String> = ArrayList()
    /**
     * Per-point labels copied from barLabels for the visible window in setupXAxis and passed to
     * the chart alongside xLabels2.
     */
    private var lineLabels: MutableList<String> = ArrayList()

    /**
     * Legends that passed validation in applyLegendData, in style order. This order also sets the
     * order of the pop-up rows.
     */
    private var legendList: MutableList<LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()
    /**
     * The subset of legendList that shouldShowLegend accepts. hasLeftYAxis, hasRightYAxis and
     * checkLegendTextSize count this list.
     */
    private var legendList2: MutableList<LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()

    // endregion

    // region 数据点转换器集

    private var autoRegisterThemeNotify = false
    /** 弹窗中是否过滤掉空值项 */
    private var filterEmptyValues = true

    /**
     * Prints the raw float, so 12.5 becomes "12.5". Used for any axis that has no data bound to
     * it.
     */
    private var defaultFormatter = IAxisValueFormatter { f, base ->
        formatDefaultLabel(f, base)
    }

    /**
     * Left y-axis formatter, rebuilt in refreshAxisFormatters.
     */
    private var leftAxisFormatter: IAxisValueFormatter = defaultFormatter

    /**
     * Right y-axis formatter, rebuilt in refreshAxisFormatters together with leftAxisFormatter.
     */
    private var axisFormatter: IAxisValueFormatter = defaultFormatter

    /**
     * Formats x-axis labels with one label per visible point through formatXLabel. initChartView
     * installs it on the x axis, and CombinedXAxisRenderer switches back to it when labels fit.
     */
    private var rightAxisFormatter: IAxisValueFormatter = IAxisValueFormatter { f, base ->
        formatXLabel(this, f, base)
    }

    /**
     * X-axis formatter that keeps only the first, middle and last labels; CombinedXAxisRenderer
     * switches to it when labelsOverlap reports a clash.
     */
    private var fallbackFormatter: IAxisValueFormatter = IAxisValueFormatter { f, base ->
        formatSparseXLabel(this, f, base)
    }

    // endregion

    // region 选中回调

    private var onCustomLineChartSelectedListener = object : OnCustomLineChartValueSelectListener {
        override fun cancle() {
            super.cancle()
        }

        // Builds the hover text for one series at window position pos. It tries windowValues, then
        // rawValues, then the plotted float, and falls back to "--".
        override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: MutableMap<*, *>?
        ): String {
            // 优先返回 windowValues 中对应位置的文本
            if (extraParam?.get(KEY_WINDOW_VALUES) is List<*>) {
                // A non-empty string at pos is returned as is, with no unit added. A short list,
                // or a null or non-string entry, falls through to the next source.
                val list = extraParam[KEY_WINDOW_VALUES] as List<*>
                if (pos in list.indices && list[pos] is String && !TextUtils.isEmpty(list[pos].toString())) {
                    return list[pos].toString()
                }
            }
            // 拼带单位的数值
            val unit = if (extraParam?.get(KEY_UNIT) is String) extraParam[KEY_UNIT].toString() else ""
            // rawValues takes priority over the plotted float so the pop-up keeps the source
            // precision. "12.50" with unit "%" is formatted with the decimal count
            // NumberUtils.countDecimalPlaces gives for "12.50", followed by "%".
            if (extraParam?.get(KEY_RAW_VALUES) is List<*>) {
                val list = extraParam[KEY_RAW_VALUES] as List<*>
                if (pos in list.indices && list[pos] is String) {
                    val rawValue = list[pos].toString().toDoubleOrNull() ?: Double.NaN
                    if (!rawValue.isNaN()) {
                        val point = NumberUtils.countDecimalPlaces(list[pos].toString())
                        return formatNumberWithUnit(rawValue, unit, point)
                    }
                    // A non-numeric raw string such as "N/A" is shown unchanged and without the
                    // unit.
                    return list[pos]?.toString() ?: EMPTY_VALUE
                }
            }
            // Reached only without a usable raw string; the decimal count comes from the float's
            // own toString.
            if (!value.isNaN()) {
                return formatNumberWithUnit(value, unit, NumberUtils.countDecimalPlaces(value.toString()))
            }
            return EMPTY_VALUE
        }

        // Adjusts the pop-up rows for window position pos. It drops "--" rows, appends bubble,
        // dashed-line and extend-hover rows, and then orders the rows by legend key.
        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<SubChartDataPopBean>
        ): ArrayList<SubChartDataPopBean> {
            // With filterEmptyValues off every row is kept; with it on, rows whose value is
            // exactly "--" are removed.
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
                // Extend-hover rows are looked up by legend key in both the line and the bar
                // extend maps, so one key can add rows from each. addHoverItem converts pos to the
                // full-data index.
                val key = legend.key
                lineData?.extendsData?.lineExtends?.get(key)?.extendHover?.forEach { hover ->
                    addHoverItem(pos, hover, filteredList)
                }
                lineData?.extendsData?.barExtends?.get(key)?.extendHover?.forEach { hover ->
                    addHoverItem(pos, hover, filteredList)
                }
            }

            // This only hides the pop view; the empty list is still ordered and returned.
            if (filteredList.isEmpty()) {
                customPopCombinedChart.normalChartDataPopView.visibility = View.GONE
            }

            // --- 按 legendList 顺序重新排列 ---
            val finalList = ArrayList<SubChartDataPopBean>()
            // Each legend pulls every row with its key. Rows whose key matches no legend are left
            // out of finalList, and a legend key that appears twice copies its rows twice. In
            // either case the check below returns filteredList.
            legendList.forEach { legend ->
                finalList.addAll(filteredList.filter { it.key == legend.key })
            }
            // 重排结果与原列表项不完全一致时，使用原顺序
            return if (finalList.containsAll(filteredList) && filteredList.size == finalList.size) finalList else filteredList
        }
    }

    // endregion

    private fun bindViews() {
        // Needs a layout inflated with these ids. Every lateinit view field is set here and
        // nowhere else.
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
        // Slider values arrive as floats. Both ends are rounded half-up to whole point indices,
        // and the chart refreshes only when either rounded end changes.
        doubleSlideSeekBar.setOnRangeListener(object : DoubleSlideSeekBar.OnRangeListener {
            override fun onRangeChanged(low: Float, big: Float) {
                // Building the BigDecimal from the float's text rounds the printed value, so 2.5
                // becomes 3 and 2.49 becomes 2.
                val lowScaled = BigDecimal(low.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                val bigScaled = BigDecimal(big.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                if (chartWidth != lowScaled || bigRange != bigScaled) {
                    chartWidth = lowScaled
                    bigRange = bigScaled
                    // The count includes both ends: low 3 and big 9 give 9 - (3 - 1) = 7 visible
                    // points.
                    xAxisCount = bigRange - (chartWidth - 1)
                    refreshChart()
                }
            }
        })
    }

    /**
     * Does nothing until applyLegendData has created barData; values are filled to xLabels.size
     * points.
     */
    private fun updateBarData(style: LineBarCombinedChartStyle, data: LineBarCombinedChartData) {
        val bd = barData ?: return
        BarDataManager.fillBarValues(style, data, bd, xLabels.size)
    }

    /**
     * Unlike updateBarData, this passes bubbleData through even when it is null and leaves that
     * case to BubbleDataManager.
     */
    private fun updateBubbleData(data: LineBarCombinedChartData) {
        BubbleDataManager.fillChartData(data, bubbleData, xLabels.size)
    }

    /**
     * 默认坐标轴格式：数值原样输出
     */
    private fun formatDefaultLabel(value: Float, axis: AxisBase?): String = value.toString()

    /**
     * Fills the labels and all holders from data, then copies the bar and line style switches onto
     * them. It returns false and shows the empty view when the first x value is missing or
     * hasAllChartData returns true.
     */
    private fun setupChartData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ): Boolean {
        // 存储x轴标签值
        if (data.xValue.isNullOrEmpty() || data.xValue!![0].isNullOrEmpty()) {
            // A null or empty xValue, or an empty first entry, counts as no data.
            showEmptyView()
            return false
        }
        // xLabels must be filled before the update calls below, because they size every series to
        // xLabels.size.
        data.xValue?.forEach {
            xLabels.add(it ?: "--")
        }
        // setupXAxis replaces these labels on the next refreshChart.
        data.displayedHoverXValue?.forEach {
            xLabels2.add(it ?: "--")
        }

        // 获取组合数据
        updateBarData(style, data)
        updateLineData(style, data)
        updateBubbleData(data)

        // 虚线组处理
        setupOrUpdateDashedLineData(data)
        // Region data is filled before the emptiness check, but that check does not look at
        // extraLineData.
        updateRegionData(style, data)

        // 数据为空，则显示空视图
        if (hasAllChartData()) {
            // Reached only when each of the four bar, line, bubble and dashed-line checks returns
            // true.
            showEmptyView()
            return false
        }

        // 柱状图处理
        val barStyle = style.barStyle
        // A missing style keeps invalid bar entries reserved, the same default initChartView sets.
        customPopCombinedChart.setInvalidBarDataReserve(barStyle?.invalidBarDataReserve ?: true)
        if (barData != null) {
            // The accumulation text defaults to "0" when the bar style or its field is missing.
            barData!!.stackFlag = barStyle?.accumulation ?: "0"
        }
        if (barData != null) {
            // A border width that fails toFloatOrNull becomes null, the same as an absent one.
            barData!!.singleColumnBorderWidth =
                if (barStyle == null || barStyle.singleColumnBorderWidth == null
                ) null else barStyle.singleColumnBorderWidth!!.toFloatOrNull()
        }

        // 折线图处理
        val lineStyle = style.lineStyle
        if (lineData != null) {
            // Stacking is on only for the exact text "1"; null or any other text turns it off.
            lineData!!.isStacked = "1" == (lineStyle?.accumulation ?: "")
        }
        if (lineData != null) {
            lineData!!.pointShowThreshold = lineStyle?.numberOfMaxLinePoint ?: DEFAULT_MAX_LINE_POINT
        }
        if (lineData != null) {
            // The same "1" rule applies. When lines connect across NaN the chart stops skipping
            // invalid line data; without lineData, skipping stays on.
            lineData!!.isConnectNaN = "1" == (lineStyle?.connectBrokenLines ?: "")
        }
        customPopCombinedChart.setInvalidLineDataSkip(!(if (lineData == null) false else lineData!!.isConnectNaN))
        // defaultDataRange must be integer text, since String.toInt throws on anything else. "5"
        // gives 5 and turns on the seek bar.
        if (style.defaultDataRange.isNullOrEmpty()) {
            extraHeightEnabled = false
        } else {
            defaultDataRange = if (style.defaultDataRange != null) style.defaultDataRange!!
                .toInt() else 0
            extraHeightEnabled = true
        }
        // A null floatFilterInValidValue keeps filtering on; only an explicit false turns it off.
        filterEmptyValues = style.floatFilterInValidValue != false
        refreshBarAndLineData()
        applyYAxisPosition(style)
        // hideLegendYPosition defaults to "1" when absent.
        legendDataManager.updateValue(style.hideLegendYPosition ?: "1")
        return true
    }

    /**
     * 处理并结合图表数据
     **/
    private fun handleChartModel(lineBarCombinedChartModel: LineBarCombinedChartModel): Boolean {
        // Needs both data and style, and shows the empty view otherwise. The y-axis model is kept
        // across calls unless clearData has set it to null.
        if (lineBarCombinedChartModel.data != null && lineBarCombinedChartModel.style != null) {
            val data = lineBarCombinedChartModel.data!!
            val style = lineBarCombinedChartModel.style!!
            if (yAxisModel == null) {
                yAxisModel = HXYAxisModel()
            }
            YAxisDataManager.applyChartStyle(yAxisModel, style)
            // Colors are written onto the style's legend objects before applyLegendData copies
            // those objects into legendList.
            applyLegendColors(style)
            // Any hideLegend value other than "1", including null, shows the legend header.
            setLegendVisible(style.hideLegend != "1")
            // 处理筛选列表，再处理data数据
            return setupFilterPicker(style) && applyLegendData(style, data) && setupChartData(style, data)
        }
        showEmptyView()
        return false
    }

    /**
     * 设置虚线组数据
     */
    private fun setupOrUpdateDashedLineData(data: LineBarCombinedChartData) {
        DashedLineDataManager.fillYValues(data, dashedLineData)
    }

    /**
     * 将折线扩展悬浮数据中当前下标的值（拼上单位）加入弹窗数据
     */
    private fun addHoverItem(
        pos: Int,
        lineExtendHover: LineExtendHover,
        result: MutableList<SubChartDataPopBean>
    ) {
        // pos is relative to the visible window, and adding chartWidth - 1 gives the index into
        // the full values list. pos 0 with chartWidth 3 reads values[2].
        val position = pos + chartWidth - 1
        // Positions at or past the end of values add no row.
        if ((lineExtendHover.values?.size ?: 0) > position) {
            val bean = SubChartDataPopBean()
            bean.shape = 3
            lineExtendHover.title?.let { bean.name = it }
            var showValue = if (lineExtendHover.values == null) {
                null
            } else {
                lineExtendHover.values?.get(position)
            }

            // The unit is appended as text, so "12.5" with unit "%" becomes "12.5%".
            if (showValue != null && !TextUtils.isEmpty(lineExtendHover.unit)) {
                // A null showValue gets no unit and stays null, so the empty and "--" check below
                // drops it.
                showValue += lineExtendHover.unit
            }
            showValue?.let { bean.value = it }
            // Only rows whose value is non-empty and not exactly "--" reach the pop-up.
            if (!TextUtils.isEmpty(showValue) && "--" != showValue) {
                result.add(bean)
            }
        }
    }

    /**
     * 设置底部筛选项，结合图
     */
    private fun setupFilterPicker(style: LineBarCombinedChartStyle): Boolean {
        // Only the first filter group is used, and only when it has items. Otherwise the picker
        // keeps the GONE visibility clearData gave it.
        if (!style.filters.isNullOrEmpty() && !style.filters!![0].filter.isNullOrEmpty()) {
            val filters = style.filters!![0].filter!!
            // A missing or non-numeric selectIndex selects item 0, and so does an index outside
            // the list, such as "7" with 3 items.
            val selectIndex: Int = if (style.filters!![0].selectIndex == null) {
                0
            } else {
                style.filters!![0].selectIndex!!.toIntOrNull() ?: 0
            }
            val safeIndex = if (selectIndex in filters.indices) {
                selectIndex
            } else {
                0
            }
            // Each item carries its requestParameter, its own position as selectIndex and position
            // "0". The map is a LinkedHashMap, so key order is kept.
            val list = filters.mapIndexed { index, it ->
                val map: MutableMap<String, String?> = linkedMapOf()
                map["requestParameter"] = it.requestParameter
                map["selectIndex"] = index.toString()
                map["position"] = "0"
                Item(it.title, map)
            }
            combinedPickerView.setData(list, safeIndex)
            // Attached only when registerPickerClickListener ran earlier.
            onResultListener?.let { combinedPickerView.setOnResultListener(it) }
            combinedPickerView.visibility = View.VISIBLE
        }
        // Always returns true, so it never stops the chain in handleChartModel.
        return true
    }

    /**
     * Validates legends, builds the per-type holders, picks which legends to show and requests a
     * height update. It returns false and shows the empty view when the style has no legends.
     */
    private fun applyLegendData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(style, data), this, changeQuickRedirect, false, 77457, arrayOf(LineBarCombinedChartStyle::class.java, LineBarCombinedChartData::class.java), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (style.legend.isNullOrEmpty()) {
            showEmptyView()
            return false
        }
        // Missing units become empty strings, so the "%" check in refreshAxisFormatters fails for
        // them.
        legendDataManager.updateLeftUnit(style.leftYUnit ?: "")
        legendDataManager.updateRightUnit(style.rightYUnit ?: "")
        legendList.addAll(style.legend as ArrayList<LineBarCombinedChartLegend>)
        // A legend is dropped when its filter list is empty, its selectIndex (default 0) is out of
        // range, the selected filter has no title, or it lacks a type or key. selectIndex "2" with
        // two filters removes it.
        val it = legendList.iterator()
        while (it.hasNext()) {
            val legend = it.next()
            val selectedIndex = legend.selectIndex?.toIntOrNull() ?: 0
            val filters = legend.filter
            if (filters.isNullOrEmpty() || selectedIndex !in filters.indices || filters[selectedIndex].title.isNullOrEmpty() || legend.type.isNullOrEmpty() || legend.key.isNullOrEmpty()) {
                it.remove()
            }
        }
        // Each remaining legend adds its series to the holder for its type. Legends of unknown
        // type stay in legendList but get no series.
        legendList.forEach { legend ->
            when (legend.type) {
                "line" -> {
                    val lineData = lineData ?: HXLineData().also { this.lineData = it }
                    LineDataManager.addLegendLine(lineData, legend, legendDataManager)
                }

                "bar", "blankBar" -> {
                    // blankBar legends share barData with bar legends.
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
                    // Region legends go to a second line holder, which RegionDataManager fills and
                    // draws apart from lineData.
                    val extraLineData = extraLineData ?: HXLineData().also { this.extraLineData = it }
                    LineDataManager.addLegendLine(extraLineData, legend, legendDataManager)
                }
            }
        }
        // legendList2 is the subset shown in the legend list. Legends that are not shown still
        // contribute their series and their place in the pop-up order.
        legendList.forEach { legend ->
            if (shouldShowLegend(data, legend, style.emptyShowLegend == "1")) {
                legendList2.add(legend)
            }
        }
        // The adapter receives both the shown list and the full list.
        legendRecyclerViewAdapter.setLegendLists(legendList2, legendList)
        legendRecyclerViewAdapter.notifyDataSetChanged()
        // extraHeightEnabled is set later by setupChartData. adjustChartHeight reads it inside a
        // posted block, which runs after this chain of calls has finished.
        adjustChartHeight(style)
        // Sizes the pop-up text for the shown legends plus the largest extend-hover counts.
        checkLegendTextSize(data)
        return true
    }

    private fun updateLineData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ) {
        // Fills every line series to xLabels.size points; lineData may be null here.
        if (!PatchProxy.proxy(arrayOf(style, data), this, changeQuickRedirect, false, 77466, arrayOf(LineBarCombinedChartStyle::class.java, LineBarCombinedChartData::class.java), Void.TYPE).isSupported) {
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

    /**
     * Redraws the current window. It does nothing while chartWidth is still 0, as it is after
     * construction, or when xAxisCount exceeds the number of labels.
     */
    private fun refreshChart() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77475, arrayOf<Class<*>>(), Void.TYPE).isSupported && chartWidth > 0 && xAxisCount <= xLabels.size) {
            // Tells the line renderer to rescan min and max points on its next drawExtras.
            dataReady = true
            // The order matters: the window's labels come first, then the formatters and y ranges,
            // then the data, which reads the y-axis minimums the previous step left.
            setupXAxis()
            refreshAxisFormatters()
            postChartUpdate()
        }
    }

    private fun postChartUpdate() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77486, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // A new PopCombinedData is built on every refresh, and each manager fills it for
            // chartWidth..bigRange only.
            val popCombinedData = PopCombinedData()
            refreshBarData(popCombinedData)
            refreshLineData(popCombinedData)
            refreshBubbleData(popCombinedData)
            refreshDashedLine()
            // The region fill uses the lower of the two axis minimums, read after
            // refreshAxisFormatters has updated the axes.
            refreshRegionData(popCombinedData, min(customPopCombinedChart.combinedChart.axisLeft.axisMinimum, customPopCombinedChart.combinedChart.axisRight.axisMinimum))
            // The chart itself is updated through GlobalHandler.runOnMain rather than directly.
            GlobalHandler.runOnMain { applyPopChartData(this@HXLineBarCombinedChartView, popCombinedData) }
        }
    }

    /**
     * Re-applies the series types after the stacking flags or legend selection change;
     * setupChartData and updateViewState call it.
     */
    private fun refreshBarAndLineData() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77470, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            BarDataManager.updateBarType(barData)
            LineDataManager.updateLineDataType(lineData)
        }
    }

    /**
     * Gives the adapter the style's full legend list as both the shown and the full list, without
     * the checks applyLegendData makes. With a null style or legend list it only re-notifies.
     */
    private fun refreshLegendAdapter(chartStyle: LineBarCombinedChartStyle?) {
        if (!PatchProxy.proxy(arrayOf(chartStyle), this, changeQuickRedirect, false, 77431, arrayOf(LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            chartStyle?.legend?.let { legend ->
                legendRecyclerViewAdapter.setLegendLists(legend, legend)
            }
            legendRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Widens the y model with the bar values of the visible window only.
     */
    private fun updateBarDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77482, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            BarDataManager.updateAxisRange(yAxisModel, barData, chartWidth, bigRange)
        }
    }

    private fun applyLegendColors(chartStyle: LineBarCombinedChartStyle?) {
        if (!PatchProxy.proxy(arrayOf(chartStyle), this, changeQuickRedirect, false, 77432, arrayOf(LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            if (!(chartStyle?.legendColor == null || chartStyle.legend == null)) {
                // Line and bar legends take the configured colors in order, each kind with its own index
                var lineIndex = 0
                var barIndex = 0
                // For legends [line, bar, line] with lineColors [A, B] and barColors [C], the
                // legends get A, C and B. A legend past the end of its palette keeps its own
                // color, and other types are untouched.
                chartStyle.legend!!.forEach { legend ->
                    if (legend.type == "line" && lineIndex < (chartStyle.legendColor!!.lineColors?.size ?: 0)) {
                        val colorStr = chartStyle.legendColor!!.lineColors?.get(lineIndex)
                        legend.color = colorStr
                        // Shadow colors take the new color only when empty, so explicitly set
                        // shadow colors are kept.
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

    /**
     * Called after a legend tap. It shows the choose-legend tip when no bar, line, bubble or
     * dashed-line series is selected, and otherwise redraws with the new selection.
     */
    private fun updateViewState() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77444, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            if (BarDataManager.isAllBarsHidden(barData) && LineDataManager.isAllLinesHidden(lineData) && BubbleDataManager.hasNoVisibleData(bubbleData) && DashedLineDataManager.noneSelected(dashedLineData)) {
                showChooseLegendTipView()
                return
            }
            showContentView()
            refreshBarAndLineData()
            refreshChart()
        }
    }

    private fun updateDashedLineDataRange() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77485, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            DashedLineDataManager.expandYAxisRange(yAxisModel, dashedLineData)
        }
    }

    /**
     * Builds the windowed x labels. The axis spans -0.5 to count - 0.5 so each point sits in the
     * middle of its slot; 5 points give -0.5..4.5.
     */
    private fun setupXAxis() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77476, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            customPopCombinedChart.combinedChart.xAxis.setLabelCount(xAxisCount)
            customPopCombinedChart.combinedChart.xAxis.axisMinimum = -0.5f
            customPopCombinedChart.combinedChart.xAxis.axisMaximum = xAxisCount.toFloat() - 0.5f
            // Both lists are rebuilt from scratch, so they always match the current window.
            xLabels2.clear()
            lineLabels.clear()
            // Copy the visible label range into the lists handed to the chart
            var index = chartWidth - 1
            val endIndex = bigRange
            while (index < endIndex) {
                xLabels2.add(xLabels[index])
                // lineLabels gets an entry only for indices barLabels covers, so it can be shorter
                // than xLabels2.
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

    /**
     * Chooses the y-axis formatter for each side. A side used by a bar, line or bubble series gets
     * large-value formatting with the model's decimals, plus a suffix when its unit is exactly
     * "%"; other sides get the raw formatter. It then recomputes the y ranges.
     */
    private fun refreshAxisFormatters() {
        // Both sides are reset first, so no formatter from an earlier call survives this one.
        applyAxisFormatters(defaultFormatter, defaultFormatter)
        val localLeftFormatter = when {
            BarDataManager.hasLeftAxisBar(barData) ||
                LineDataManager.hasLeftYAxis(lineData) ||
                BubbleDataManager.hasLeftAxisData(bubbleData) -> {
                // The unit is checked once, when the formatter is built
                if (legendDataManager.leftUnit == "%") {
                    IAxisValueFormatter { v, axis ->
                        "${formatLargeValue(v, yAxisModel?.leftDecimal ?: 0)}${legendDataManager.leftUnit}"
                    }
                } else {
                    IAxisValueFormatter { v, axis ->
                        formatLargeValue(v, yAxisModel?.leftDecimal ?: 0)
                    }
                }
            }
            else -> defaultFormatter
        }
        leftAxisFormatter = localLeftFormatter
        val localRightFormatter = when {
            BarDataManager.hasRightAxisBar(barData) ||
                LineDataManager.hasRightYAxis(lineData) ||
                BubbleDataManager.hasRightAxisData(bubbleData) -> {
                if (legendDataManager.rightUnit == "%") {
                    IAxisValueFormatter { v, axis ->
                        "${formatLargeValue(v, yAxisModel?.rightDecimal ?: 0)}${legendDataManager.rightUnit}"
                    }
                } else {
                    IAxisValueFormatter { v, axis ->
                        formatLargeValue(v, yAxisModel?.rightDecimal ?: 0)
                    }
                }
            }
            else -> defaultFormatter
        }
        axisFormatter = localRightFormatter
        // A side also needs a shown legend (legendList2) that depends on it. Without one it keeps
        // the raw formatter, even when a series uses that side.
        if (!hasLeftYAxis()) {
            leftAxisFormatter = defaultFormatter
        }
        if (!hasRightYAxis()) {
            axisFormatter = defaultFormatter
        }
        // Defaults to 5 y labels when the model gives none.
        customPopCombinedChart.setYAxisLabelCount(yAxisModel?.numberOfYCoordinates ?: 5)
        applyAxisFormatters(leftAxisFormatter, axisFormatter)
        // The y ranges are recomputed on every refresh because they depend on the window.
        prepareYAxis()
        YAxisDataManager.updateAxes(yAxisModel, customPopCombinedChart)
    }

    private fun prepareYAxis() {
        if (yAxisModel == null) {
            yAxisModel = HXYAxisModel()
        }
        // The ranges start from the reset state and are widened by bar, line, bubble and
        // dashed-line data in turn. The bar, line and bubble steps look only at
        // chartWidth..bigRange.
        YAxisDataManager.resetAxisData(yAxisModel)
        updateBarDataRange()
        updateLineDataRange()
        updateBubbleDataRange()
        updateDashedLineDataRange()
    }

    /**
     * 设置legendBackground
     */
    private fun setLegendBackground(isCancel: Boolean) {
        // isCancel true sets the legend background drawable, and false removes it.
        chartContainer.background =
            if (isCancel) {
                SkinManager.getInstance().getDrawable(R.drawable.legend_background_4dp_color_e3)
            } else {
                null
            }
    }

    /**
     * Returns true only when all four manager checks return true; setupChartData then shows the
     * empty view.
     */
    private fun hasAllChartData(): Boolean {
        if (!BarDataManager.isAllValuesNaN(barData)) return false
        if (!LineDataManager.isAllValuesNaN(lineData)) return false
        if (!BubbleDataManager.allValuesNaN(bubbleData)) return false
        if (!DashedLineDataManager.isAllValueNaN(dashedLineData)) return false
        return true
    }

    /**
     * 获取bar的实际宽度
     */
    private fun getHighlightWidth(): Float {
        // The chart must hold bar data here, because its data-set count and bar width are read
        // without a null check.
        val barData = customPopCombinedChart.combinedChart.barData
        val trans = customPopCombinedChart.combinedChart.getTransformer(YAxis.AxisDependency.LEFT)
        val totalBarsWidth = barData.dataSetCount
        val barWidthVal = barData.barWidth
        val rect = RectF()
        rect.set(0f, 0f, barWidthVal, 0f)
        // Converts the bar width from x-value units to pixels through the left transformer.
        trans.rectValueToPixel(rect)
        val barWidth = rect.right - rect.left
        // For n bars per group and pixel width w, the band is 0.5w(n - 1) + nw + 2w; n = 2 and w =
        // 10 give 5 + 20 + 20 = 45 pixels.
        val barAngle = barWidth * 0.5f * (totalBarsWidth - 1) + barWidth * totalBarsWidth + barWidth * 2
        // The band is never narrower than 5 pixels.
        return if (barAngle < 5) 5f else barAngle
    }

    /**
     * Looks only at shown legends and matches the exact text "left".
     */
    private fun hasLeftYAxis(): Boolean {
        for (item in legendList2) {
            if (item.yDependency == "left") {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as hasLeftYAxis, matching the exact text "right".
     */
    private fun hasRightYAxis(): Boolean {
        for (item in legendList2) {
            if (item.yDependency == "right") {
                return true
            }
        }
        return false
    }

    /**
     * Sets the formatters on both the wrapper and the underlying axes, so pop-up values and axis
     * labels use the same formatter.
     */
    private fun applyAxisFormatters(
        leftFormatter: IAxisValueFormatter,
        rightFormatter: IAxisValueFormatter,
    ) {
        customPopCombinedChart.setLeftIAxisValueFormatter(leftFormatter)
        customPopCombinedChart.setRightIAxisValueFormatter(rightFormatter)
        customPopCombinedChart.combinedChart.axisLeft.valueFormatter = leftFormatter
        customPopCombinedChart.combinedChart.axisRight.valueFormatter = rightFormatter
    }

    /**
     * Decides whether a legend appears in the shown list. A legend with several filters always
     * shows, and so does any legend with a filter list when emptyShowLegend is on. Otherwise its
     * series needs at least one numeric value.
     */
    private fun shouldShowLegend(
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        legend: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend?,
        emptyShowLegend: Boolean,
    ): Boolean {
        if (legend == null) return false
        val legendKey = legend.key
        val type = legend.type
        if (legend.filter != null && (legend.filter!!.size > 1 || emptyShowLegend)) return true
        when (type) {
            "bar" -> {
                val barYValue = data.barYValue ?: return false
                // Bar and line arrays must be exactly as long as xValue. A length mismatch hides
                // the legend even when it holds numbers.
                if (barYValue[legendKey] == null || barYValue[legendKey]!!.size != data.xValue?.size) return false
                for (item in barYValue[legendKey]!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "line" -> {
                val lineYValue = data.lineYValue ?: return false
                if (lineYValue[legendKey] == null || lineYValue[legendKey]!!.size != data.xValue
                        ?.size
                ) return false
                for (item in lineYValue[legendKey]!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "bubble" -> {
                val bubbleValue = data.bubbleValue ?: return false
                // Bubble legends need non-empty yValues of the same length as xValue.
                if (bubbleValue[legendKey] == null || bubbleValue[legendKey]!!.yValues == null || bubbleValue[legendKey]!!.yValues!!.isEmpty()) return false
                if (bubbleValue[legendKey]!!.yValues!!.size != data.xValue?.size) return false
                for (item in bubbleValue[legendKey]!!.yValues!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "dashedLine" -> {
                // A dashed line has one value per key, and its legend is shown when that value is
                // numeric.
                val dashedLineYValue = data.dashedLineYValue ?: return false
                if (HexinUtils.isNumeric(dashedLineYValue[legendKey])) return true
            }
            "blankBar" -> return false
            "region" -> return true
        }
        return false
    }

    /**
     * Reports a new content height to the JS side: the value DPUtil.c returns for the container
     * height, plus defaultChartHeight, plus 28 when the seek bar is on. A chart height of 0 sends
     * nothing.
     */
    private fun adjustChartHeight(style: LineBarCombinedChartModel.LineBarCombinedChartStyle) {
        val chartHeight = style.defaultChartHeight.toFloatOrDefault()
        if (chartHeight != 0f) {
            // Posted so that the container has been laid out and its height is measured when read.
            chartContainer.post {
                var contentHeight = DPUtil.c(context, chartContainer.height) + chartHeight
                if (extraHeightEnabled) {
                    contentHeight += 28
                }
                val data = mutableMapOf<String, Any>()
                data["contentHeight"] = contentHeight.toInt()
                // Sent as the event "contentHeightChange" with key contentHeight; nothing is sent
                // unless registerEvent stored a callback.
                jsCallback?.call("contentHeightChange", data)
            }
        }
    }

    /**
     * 检测图例文字大小是否合适
     */
    private fun checkLegendTextSize(data: LineBarCombinedChartModel.LineBarCombinedChartData) {
        val txtWidth = context.resources.getDimensionPixelSize(R.dimen.DP_160)
        val axisTextSize = context.resources.getDimension(R.dimen.DP_10)
        // The pop-up row count is the largest line extend-hover list plus the largest bar one,
        // plus the shown legends.
        val unfoldCount = countExtendHovers(data)
        // 主图图例数量
        val legends = legendList2.size
        customPopCombinedChart.normalChartDataPopView.checkTextSize(
            unfoldCount + legends,
            txtWidth,
            axisTextSize,
            0f,
        )
    }

    /**
     * Inside placement also sets a y offset of -5 on both axes, and outside placement resets it to
     * 0.
     */
    private fun applyYAxisPosition(style: LineBarCombinedChartModel.LineBarCombinedChartStyle) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(style), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77463, arrayOf<Class<*>?>(LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            return
        }
        val isInside: Boolean = style.yPosition == "inside"
        if (isInside) {
            val yAxisLabelPosition: YAxis.YAxisLabelPosition = YAxis.YAxisLabelPosition.INSIDE_CHART
            customPopCombinedChart.combinedChart.getAxisLeft().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisRight().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisLeft().yOffset = -5f
            customPopCombinedChart.combinedChart.getAxisRight().yOffset = -5f
        } else {
            val yAxisLabelPosition: YAxis.YAxisLabelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            customPopCombinedChart.combinedChart.getAxisLeft().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisRight().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisLeft().yOffset = 0f
            customPopCombinedChart.combinedChart.getAxisRight().yOffset = 0f
        }
    }

    private fun formatNumberWithUnit(value: Number, unit: String?, valuePoint: Int): String {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value, unit, valuePoint), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77494, arrayOf<Class<*>?>(Number::class.java, String::class.java, Integer.TYPE), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
        }
        // Formats with exactly valuePoint fraction digits, and the unit is appended as is.
        var formatted: String = NumberUtils.formatWithFractionDigits(value, valuePoint)
        // A Double zero is shown as plain "0" regardless of valuePoint.
        if (value == 0.0) {
            formatted = "0"
        }
        return formatted + unit
    }

    /**
     * Shortens axis values with Chinese units. Values below 10000 stay as they are, values below
     * 100000000 are divided by 10000 and get "万", and larger ones are divided by 100000000 and get
     * "亿". Each is rounded to decimal places and stripped of trailing zeros.
     */
    private fun formatLargeValue(value: Float, decimal: Int): String {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value, decimal), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77493, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Int::class.javaPrimitiveType), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
        }
        // Zero and NaN both print "0".
        return if (value == 0f || java.lang.Float.isNaN(value)) {
            "0"
        } else if (Math.abs(value) < 10000) {
            // String.format uses the root locale so the text has the dot decimal separator that
            // BigDecimal parsing expects.
            val formattedFloat: String = String.format(Locale.ROOT, "%." + decimal + "f", value)
            // toPlainString keeps whole numbers out of exponent form, so "1200" stays "1200" after
            // stripTrailingZeros, and "5.00" becomes "5".
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString()
        } else if (Math.abs(value) < 100000000) {
            // 123456 with decimal 2 gives 12.3456, printed as "12.35" and shown as "12.35万".
            val formattedFloat: String = String.format(Locale.ROOT, "%." + decimal + "f", value / 10000)
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString() + "万"
        } else {
            // Negative values are placed in these branches by absolute value and keep their sign.
            val formattedFloat: String = String.format(Locale.ROOT, "%." + decimal + "f", value / 100000000)
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString() + "亿"
        }
    }

    private fun refreshBarData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77488, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        BarDataManager.fillPopCombinedData(barData, popCombinedData, chartWidth, bigRange)
    }

    private fun refreshBubbleData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77490, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        // The 32dp and 6dp dimensions are passed as the largest and smallest bubble sizes.
        val maxBubbleSize: Float = context.getResources().getDimension(R.dimen.DP_32)
        val minBubbleSize: Float = context.getResources().getDimension(R.dimen.DP_6)
        BubbleDataManager.fillPopData(bubbleData, popCombinedData, chartWidth, bigRange, maxBubbleSize, minBubbleSize)
    }

    private fun refreshDashedLine() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77491, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Dashed lines go to the chart wrapper directly, not through PopCombinedData.
        DashedLineDataManager.addLimitLines(customPopCombinedChart, dashedLineData)
    }

    private fun refreshLineData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77489, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        LineDataManager.buildPopLineData(lineData, popCombinedData, chartWidth, bigRange)
    }

    private fun refreshRegionData(popCombinedData: PopCombinedData, minValue: Float) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData, minValue), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77492, arrayOf<Class<*>?>(PopCombinedData::class.java, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        RegionDataManager.addRegionPoints(extraLineData, popCombinedData, chartWidth, bigRange, minValue)
    }

    // Largest hover-entry count among line extends plus the largest among bar extends.
    private fun countExtendHovers(data: LineBarCombinedChartModel.LineBarCombinedChartData): Int {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77459, arrayOf<Class<*>?>(LineBarCombinedChartModel.LineBarCombinedChartData::class.java), Int::class.javaPrimitiveType)
            if (redirect.isSupported) {
                return redirect.result as Int
            }
        }
        // Only the longest list of each kind counts: line extends with 2 and 3 hovers and a bar
        // extend with 1 give 3 + 1 = 4.
        var lineHoverCount: Int = 0
        var barHoverCount: Int = 0
        if (data.extends != null && data.extends!!.lineExtends != null) {
            for (extend in data.extends!!.lineExtends!!.values) {
                lineHoverCount = Math.max(if (extend != null && extend.extendHover != null) extend.extendHover!!.size else 0, lineHoverCount)
            }
        }
        if (data.extends != null && data.extends!!.barExtends != null) {
            for (extend in data.extends!!.barExtends!!.values) {
                barHoverCount = Math.max(if (extend != null && extend.extendHover != null) extend.extendHover!!.size else 0, barHoverCount)
            }
        }
        return lineHoverCount + barHoverCount
    }

    private fun nanToZero(value: Float): Float {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77441, arrayOf<Class<*>?>(Float::class.javaPrimitiveType), Float::class.javaPrimitiveType)
            if (redirect.isSupported) {
                return redirect.result as Float
            }
        }
        // Used for the y bounds in updateChartData, so a NaN bound becomes 0.
        return if (java.lang.Float.isNaN(value)) 0.0f else value
    }

    private fun setupChartViews() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77424, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // The order matters: views are bound first, and the legend manager must exist before
        // setupLegendRecyclerView builds the adapter with it.
        bindViews()
        initLegendDataManager()
        initChartView()
        setupLegendRecyclerView()
        setupSeekBar()
    }

    private fun setupLegendRecyclerView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77443, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        legendRecyclerView.setLayoutManager(FlexboxLayoutManager(getContext(), 0, 1))
        legendRecyclerViewAdapter = LegendDataAdapter(getContext(), legendDataManager)
        // Default legend tap handler. setLegendSelectListener assigns a different listener to the
        // same property and replaces this one.
        legendRecyclerViewAdapter.legendSelectListener = object : LegendViewHolder.LegendSelectListener {
            override fun onLegendSelect(legendType: String?, legendKey: String?, selected: Boolean, position: Int) {
                if (changeQuickRedirect != null) {
                    val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(legendType, legendKey, (if (selected) 1 else 0).toByte(), position), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77521, arrayOf<Class<*>?>(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
                    if (redirect.isSupported) {
                        return
                    }
                }
                // Region and blankBar taps change no series, but every tap still runs
                // updateViewState.
                if (legendType != null) when (legendType) {
                    "bar" -> BarDataManager.setLegendSelected(barData, legendKey, selected)
                    "line" -> LineDataManager.setLegendSelected(lineData, legendKey, selected)
                    "dashedLine" -> DashedLineDataManager.setSelectedByKey(dashedLineData, legendKey, selected)
                    "bubble" -> BubbleDataManager.setSelectState(bubbleData, legendKey, selected)
                }
                updateViewState()
            }
        }
        legendRecyclerView.setAdapter(legendRecyclerViewAdapter)
    }


    private fun initChartView() {
        customPopCombinedChart.setDrawValueAboveBar(false) // 数字值是否绘制区顶部之上
        customPopCombinedChart.setLeftDrawZeroLine(false) // 左边是否绘制0线

        val valueColor = SkinManager.getInstance().getColor(R.color.color_E5)
        val popTitleColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.6f) // 弹框标题取色
        val popContentColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.84f) // 弹框内容取色
        var popContentTextSize = this.context.resources.getDimension(R.dimen.DP_12)
        var axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

        customPopCombinedChart.customPopWidth = ViewGroup.LayoutParams.MATCH_PARENT
        customPopCombinedChart.customPopTextSize = popContentTextSize
        customPopCombinedChart.setCustomPopTextMaxWidth(this.context.resources.getDimension(R.dimen.DP_100).toInt())
        customPopCombinedChart.setPopViewBorderRadius(this.context.resources.getDimension(R.dimen.DP_4).toInt())
        customPopCombinedChart.setPopViewTitleTextColor(popTitleColor)
        customPopCombinedChart.setPopViewContentTextColor(popContentColor)
        customPopCombinedChart.setPopViewBackgroundColor(valueColor)
        customPopCombinedChart.setVerticalExtraOffset(this.context.resources.getDimension(R.dimen.DP_5))
        customPopCombinedChart.setTopExtraOffset(this.context.resources.getDimension(R.dimen.DP_10))
        customPopCombinedChart.horizontalExtraOffset = this.context.resources.getDimension(R.dimen.DP_1)
        customPopCombinedChart.offsetHeight = 0f
        customPopCombinedChart.rlDescription.visibility = GONE // 是否显示图表描述
        customPopCombinedChart.tvLeftDescription.visibility = GONE
        customPopCombinedChart.tvRightDescription.visibility = GONE

        customPopCombinedChart.setDrawYAxisLine(false) // 是否绘制y轴线条参考
        customPopCombinedChart.setAxisValueIn(false) // Y轴的值是否要在图表限制的线条内
        customPopCombinedChart.setLineMode(LineDataSet.Mode.LINEAR)
        // Installs the pop-up text builder defined above; setCustomLineChartSelectedListener can
        // replace it.
        customPopCombinedChart.setCustomValueSelectedListener(onCustomLineChartSelectedListener)  // 拖动点击点,弹框说明文字的点击事件监听
        customPopCombinedChart.setChartLineDadaPopBeanShape(0)
        customPopCombinedChart.initChart(true)
        customPopCombinedChart.setInvalidBarDataReserve(true)
        customPopCombinedChart.combinedChart.xAxis.granularity = 1f
        customPopCombinedChart.combinedChart.setExtraTopOffset(this.context.resources.getDimension(R.dimen.DP_10))
        customPopCombinedChart.setYAxisLabelCount(5)
        customPopCombinedChart.combinedChart.xAxis.i0(1)

        customPopCombinedChart.combinedChart.xAxis.axisLineWidth = 0.5F
        customPopCombinedChart.combinedChart.xAxis.textColor = axisTextColor
        customPopCombinedChart.combinedChart.xAxis.typeface = FontManager.getInstance().getMediumTypeface(context)
        customPopCombinedChart.combinedChart.xAxis.L0(true)

        customPopCombinedChart.combinedChart.axisRight.textColor = axisTextColor
        customPopCombinedChart.combinedChart.axisRight.typeface = FontManager.getInstance().getMediumTypeface(context)
        customPopCombinedChart.combinedChart.axisLeft.textColor = axisTextColor
        customPopCombinedChart.combinedChart.axisLeft.typeface = FontManager.getInstance().getMediumTypeface(context)

        customPopCombinedChart.combinedChart.axisRight.gridLineWidth = 1f
        customPopCombinedChart.combinedChart.axisLeft.gridLineWidth = 1f
        
        // Invalid line data is skipped by default, and setupChartData turns this off when lines
        // connect across NaN.
        customPopCombinedChart.setInvalidLineDataSkip(true)

        customPopCombinedChart.normalChartDataPopView.setPopTopMargin(0f)
        // The x axis starts with the full-label formatter, and CombinedXAxisRenderer reassigns it
        // on every drawLabels.
        customPopCombinedChart.combinedChart.xAxis.valueFormatter = rightAxisFormatter

        // Replaces the chart renderer so that bar and line highlights and extreme labels come from
        // the inner classes below.
        customPopCombinedChart.combinedChart.setRenderer(
            LineBarCombinedChartRenderer(
                customPopCombinedChart.combinedChart,
                customPopCombinedChart.combinedChart.animator,
                customPopCombinedChart.combinedChart.viewPortHandler
            )
        )
        // The x renderer takes the left-axis transformer, which labelsOverlap uses to measure tick
        // spacing.
        customPopCombinedChart.combinedChart.setXAxisRenderer(
            CombinedXAxisRenderer(
                customPopCombinedChart.combinedChart.viewPortHandler,
                customPopCombinedChart.combinedChart.xAxis,
                customPopCombinedChart.combinedChart.getTransformer(
                    YAxis.AxisDependency.LEFT
                )
            )
        )
        customPopCombinedChart.combinedChart.setOnDrawBorderListener(InitChartViewDrawBorderListener())
    }


    private fun initLegendDataManager() {
        legendDataManager = LegendDataManager()
    }

    /**
     * Resets the per-model state before setData. xLabels2 and lineLabels are left for setupXAxis
     * to rebuild, and legendDataManager is kept.
     */
    override fun clearData() {
        xLabels.clear()
        barLabels.clear()
        legendList.clear()
        legendList2.clear()
        // Stays hidden until setupFilterPicker finds filters in the new style.
        combinedPickerView.visibility = GONE
        barData = null
        lineData = null
        bubbleData = null
        dashedLineData = null
        extraLineData = null
        yAxisModel = null
    }

    /**
     * Refreshes the chart and the picker for the new theme. The listener is registered only when
     * autoRegisterThemeNotify is true at attach time.
     */
    override fun notifyThemeChanged() {
        customPopCombinedChart.onThemeChange()
        combinedPickerView.notifyThemeChanged()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoRegisterThemeNotify) {
            HxThemeManager.addThemeChangeListener(this)
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoRegisterThemeNotify) {
            HxThemeManager.removeThemeChangeListener(this)
        }
    }

    /**
     * All view setup happens here, so any method that touches views needs inflation to have
     * finished.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        setupChartViews()
    }

    // 长按事件：刷新legend背景和内容
    fun refreshLongPressLegend(chartStyle: LineBarCombinedChartModel.LineBarCombinedChartStyle?, isCancel: Boolean = false) {
        // On this long-press path the legend list shows the style's full legends, not the
        // validated subset.
        setLegendBackground(isCancel)
        refreshLegendAdapter(chartStyle)
    }

    /**
     * Sets the visible window from defaultDataRange. Without the seek bar, or with an out-of-range
     * value, the window covers all points. For 20 points, 5 gives chartWidth 16 and bigRange 20
     * (the last 5), while -5 gives chartWidth 1 and bigRange 15 (all but the last 5).
     */
    fun refreshSeekBar() {
        val xLength = xLabels.size
        chartWidth = 1
        bigRange = xLength
        if (extraHeightEnabled) {
            relativeLayout.visibility = VISIBLE

            // A value of 0, or one at least as large as the point count, matches neither branch
            // and leaves the full range.
            if (defaultDataRange in 1 until xLength) {
                chartWidth = xLength - defaultDataRange + 1
            } else if (defaultDataRange < 0 && xLength >= kotlin.math.abs(defaultDataRange)) {
                bigRange = xLength - kotlin.math.abs(defaultDataRange)
            }

            // The slider spans 1 to the point count and starts at the computed window.
            doubleSlideSeekBar.smallValue = 1
            doubleSlideSeekBar.bigValue = xLabels.size
            doubleSlideSeekBar.smallRange = chartWidth
            doubleSlideSeekBar.bigRange = bigRange
        } else {
            relativeLayout.visibility = GONE
        }
        // Computed even when the seek bar is hidden, so refreshChart always has a count.
        xAxisCount = bigRange - (chartWidth - 1)
    }


    /**
     * Full load: clear, then validate and fill from the model. The window is set and the chart
     * drawn only when handleChartModel succeeds.
     */
    override fun setData(lineBarCombinedChartModel: LineBarCombinedChartModel) {
        // 先清空老数据
        clearData()
        // 显示图表
        showContentView()

        val data = handleChartModel(lineBarCombinedChartModel)
        if (!data) return
        // Sets chartWidth, bigRange and xAxisCount, which refreshChart checks and uses.
        refreshSeekBar()
        refreshChart()
    }

    /**
     * The stored callback receives the contentHeightChange events from adjustChartHeight.
     */
    override fun registerEvent(jsCallback: JSCallback?) {
        // 接受JS层传递下来的处理函数
        this.jsCallback = jsCallback
    }

    /**
     * 保存选择器结果回调
     */
    fun registerPickerClickListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        // Call this before setData, because setupFilterPicker attaches the listener only while
        // building the picker.
        this.onResultListener = listener
    }

    /**
     * 注册图例点击事件
     */
    fun registerLegendClickListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        legendDataManager.setOnResultListener(listener)
    }

    /**
     * 是否自动注册换肤通知
     */
    fun setAutoRegisterThemeNotify(flag: Boolean) {
        // Read in onAttachedToWindow and onDetachedFromWindow, so set it before the view is
        // attached.
        this.autoRegisterThemeNotify = flag
    }

    /**
     * 单行容器
     */
    fun setChartLegendLayoutManagerNowrap() {
        // Keeps legends on one row instead of the flex layout set in setupLegendRecyclerView.
        legendRecyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.NOWRAP)
    }

    /**
     * 自定义popView
     */
    fun setChartPopView(popViewType: String?) {
        customPopCombinedChart.setPopViewType(popViewType)
    }

    /**
     * 加载异常逻辑处理
     */
    fun setCommonPageType(type: Int, retryListener: ICommonPageRetryListener?) {
        commonPage.setPageType(type)
        commonPage.setRetryListener(retryListener)
    }

    /**
     * 自定义折线点击监听
     */
    fun setCustomLineChartSelectedListener(onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener) {
        // Replaces the built-in pop-up text builder, so the windowValues, rawValues and extra-row
        // logic above no longer runs.
        customPopCombinedChart.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
    }

    /**
     * 动态设置图表左边距
     */
    fun setExtraLeftOffset(leftOffset: Float?) {
        // A null offset leaves the current value; the right and top setters below follow the same
        // rule.
        leftOffset?.let {
            customPopCombinedChart.combinedChart.setExtraLeftOffset(leftOffset)
        }
    }

    /**
     * 动态设置图表右边距
     */
    fun setExtraRightOffset(rightOffset: Float?) {
        rightOffset?.let {
            customPopCombinedChart.combinedChart.setExtraRightOffset(rightOffset)
        }
    }

    /**
     * 动态设置图表Top
     */
    fun setExtraTopOffset(topOffset: Float?) {
        topOffset?.let {
            customPopCombinedChart.combinedChart.setExtraTopOffset(topOffset)
        }
    }

    /**
     * 更改左右Y轴网格线的宽度
     */
    fun setGridLineWidth(gridLineWidth: Float) {
        customPopCombinedChart.combinedChart.axisRight.gridLineWidth = gridLineWidth
        customPopCombinedChart.combinedChart.axisLeft.gridLineWidth = gridLineWidth
    }

    /**
     * 设置x轴label是否避免越边
     */
    fun setIsAvoidExceedingEdge(isAvoidExceedingEdge: Boolean) {
        customPopCombinedChart.combinedChart.xAxis.M0(!isAvoidExceedingEdge)
        customPopCombinedChart.combinedChart.xAxis.J0(isAvoidExceedingEdge)
    }

    /**
     * 是否强制显示x轴集合中所有的label
     */
    fun setIsForceDrawLabelCount(isForceDrawLabelCount: Boolean) {
        customPopCombinedChart.combinedChart.xAxis.r0(isForceDrawLabelCount)
    }

    /**
     * 监听legend状态监听
     */
    fun setLegendSelectListener(legendSelectStateChangeListener: LegendViewHolder.LegendSelectListener?) {
        legendRecyclerViewAdapter.legendSelectListener = legendSelectStateChangeListener
    }

    /**
     * 设置图例是否显示
     */
    fun setLegendVisible(legendVisible: Boolean) {
        // Toggles only the legend header container; the recycler contents stay as they are.
        chartContainer.visibility = if (legendVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置图表内容区域点击
     */
    fun setOnChartClickListener(listener: View.OnClickListener?) {
        // A null listener turns click handling off.
        listener?.let {
            customPopCombinedChart.combinedChart.setHandleClickEvent(true, it)
        } ?: run {
            customPopCombinedChart.combinedChart.setHandleClickEvent(false, null)
        }
    }

    /**
     * 自定义手势回调
     */
    fun setOnCustomGestureListener(listener: OnChartGestureListener?) {
        customPopCombinedChart.setCustomChartGestureListener(listener)
    }

    /**
     * 是否使用弹出视图
     */
    fun setUsePopupView(usePopupView: Boolean) {
        customPopCombinedChart.setUsePopupView(usePopupView)
    }

    /**
     * 内容为空
     */
    fun showEmptyView() {
        // Each show*View method sets all three views: the legend content, the CommonPage used for
        // loading and failure, and the title text used for the empty and choose-legend tips.
        legendLayout.visibility = GONE
        commonPage.visibility = GONE
        titleView.text = context.resources.getString(R.string.combined_chart_no_data)
        titleView.visibility = VISIBLE
    }

    /**
     * 图表数据加载错误
     */
    fun showFailedView() {
        legendLayout.visibility = GONE
        commonPage.visibility = VISIBLE
        titleView.visibility = GONE
        commonPage.failed()
    }

    /**
     * 图表数据加载中
     */
    fun showLoadingView() {
        legendLayout.visibility = GONE
        commonPage.visibility = VISIBLE
        titleView.visibility = GONE
        commonPage.loading()
    }

    /**
     * 显示内容
     */
    fun showContentView() {
        legendLayout.visibility = VISIBLE
        commonPage.visibility = GONE
        titleView.visibility = GONE
    }

    /**
     * 图表选择图例提示
     */
    fun showChooseLegendTipView() {
        legendLayout.visibility = GONE
        commonPage.visibility = GONE
        titleView.text = context.resources.getString(R.string.combined_chart_choose_legend_tip)
        titleView.visibility = VISIBLE
    }

    /**
     * 更新图表数据
     */
    fun updateChartData(data: BaseRateRefreshModel?) {
        // Separate path for prebuilt data: it bypasses the model pipeline, the seek bar window and
        // the managers, and draws PopCombinedData as given.
        val xLabelCount = data?.xLabelCount
        val combinedStyle = data?.style//图表坐标轴线条、图例等公共属性的combinedStyle
        val popCombinedData = data?.popCombinedData
        val xAxisList = data?.xValueList
        // Stored before the null check, so a model without a formatter clears an earlier one and
        // the x renderer goes back to choosing labels by overlap.
        this.customFormatter = data?.xAxisValueFormatter

        // A null model, or a missing style, data or x list, shows the empty view.
        if (combinedStyle == null || popCombinedData == null || xAxisList == null) {
            showEmptyView()
            return
        }

        refreshLegendAdapter(combinedStyle)

        val leftIAxisValueFormatter = data?.leftIAxisValueFormatter ?: defaultFormatter
        val rightIAxisValueFormatter = data?.rightIAxisValueFormatter ?: defaultFormatter
        applyAxisFormatters(leftIAxisValueFormatter, rightIAxisValueFormatter)

        // Here the x axis spans 0 to the list size, unlike the -0.5 offsets setupXAxis uses on the
        // model path.
        customPopCombinedChart.combinedChart.xAxis.axisMinimum = 0f
        customPopCombinedChart.combinedChart.xAxis.axisMaximum = xAxisList.size.toFloat()

        applyYAxisPosition(combinedStyle)

        val leftYMax = data?.leftYMax
        val leftYMin = data?.leftYMin
        val rightYMax = data?.rightYMax
        val rightYMin = data?.rightYMin
        // Bounds are applied to a side only when both ends are given. NaN ends become 0, so a NaN
        // max with min -3 gives -3..0.
        if (leftYMin != null && leftYMax != null) {
            customPopCombinedChart.combinedChart.axisLeft.axisMinimum = nanToZero(leftYMin)
            customPopCombinedChart.combinedChart.axisLeft.axisMaximum = nanToZero(leftYMax)
        }
        if (rightYMax != null && rightYMin != null) {
            customPopCombinedChart.combinedChart.axisRight.axisMinimum = nanToZero(rightYMin)
            customPopCombinedChart.combinedChart.axisRight.axisMaximum = nanToZero(rightYMax)
        }

        // Uses xLabelCount when it is given, and otherwise one label per x value.
        customPopCombinedChart.updateChartData(
            popCombinedData,
            xLabelCount ?: xAxisList.size,
            xAxisList,
            true,
        )
        showContentView()
    }


    /**
     * 创建柱状图、折线图和气泡图渲染器
     */
    inner class LineBarCombinedChartRenderer :
        CombinedChartRenderer {
        constructor(
            chart: CombinedChart,
            animator: ChartAnimator,
            viewPortHandler: ViewPortHandler
        ) : super(chart, animator, viewPortHandler);

        /**
         * Rebuilds the renderer list from the chart's draw order. Only the bar, line and bubble
         * orders get renderers, each only when the chart holds that kind of data; other orders
         * draw nothing.
         */
        override fun createRenderers() {
            mRenderers.clear();

            // mChart is a weak reference, so once the chart is gone the renderer list stays empty.
            val chart =
                mChart.get() as CombinedChart?
                    ?: return;
            val orders =
                chart.drawOrder;

            for (order in orders) {
                if (order == CombinedChart.DrawOrder.BAR && chart.barData != null) mRenderers.add(
                    CombinedBarChartRenderer(
                        chart,
                        mAnimator,
                        mViewPortHandler
                    )
                );
                else if (order == CombinedChart.DrawOrder.LINE && chart.lineData != null) mRenderers.add(
                    CombinedLineChartRenderer(chart, mAnimator, mViewPortHandler)
                );
                else if (order == CombinedChart.DrawOrder.BUBBLE && chart.bubbleData != null) mRenderers.add(
                    BubbleChartRenderer(
                        chart,
                        mAnimator,
                        mViewPortHandler
                    )
                );
            }
        }


    }

    /**
     * 柱状图渲染器
     */
    inner class CombinedBarChartRenderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(chart, animator, viewPortHandler) {
        /**
         * Highlight mode 2 replaces the default bar highlight with a full-height translucent band;
         * other modes, or a null barData, use the library's highlight.
         */
        override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
            if (this@HXLineBarCombinedChartView.barData?.highlightMode == 2) {
                drawHighlightBars(c, indices);
            } else {
                super.drawHighlighted(c, indices);
            }
        }


        private fun drawHighlightBars(c: Canvas?, indices: Array<Highlight>?) {
            val barData = mChart.getBarData();

            // indices must not be null when mode 2 is active.
            for (high in indices!!) {
                // Highlights for missing data sets, for sets with highlighting off, or for entries
                // outside the visible x bounds are skipped.
                val set: IBarDataSet =
                    barData.getDataSetByIndex(high.getDataSetIndex()) ?: continue
                if (!set.isHighlightEnabled()) continue

                // check outofbounds
                val e: BarEntry = set.getEntryForXValue(high.getX(), high.getY())
                if (!isInBoundsX(e, set)) continue
                mChart.getTransformer(set.getAxisDependency())
                drawHighlightLine(set, high, barData, c, e);
            }
        }

        /**
         * Draws a vertical band from content top to content bottom at the hovered entry's pixel x,
         * shifted by an offset that depends on the data-set index within the bar group.
         */
        private fun drawHighlightLine(
            set: IBarDataSet,
            high: Highlight,
            barData: BarData,
            c: Canvas?,
            e: BarEntry
        ) {
            val m = barData.getDataSetCount()
            val f: Float = barData.getBarWidth();
            val dataSetIndex = high.getDataSetIndex();

            // The band width in pixels comes from getHighlightWidth, and the color is color_Hover
            // at alpha 15 of 255.
            mHighlightPaint.strokeWidth = getHighlightWidth();
            mHighlightPaint.color = SkinManager.getInstance()
                .getColor(R.color.color_Hover);
            mHighlightPaint.alpha = 15

            var barWidth: Float;
            // With f as the bar width, 4 sets give (2 - 0 - 1) * 1.5f + 0.75f = 2.25f for index 0
            // and (2 - 3) * 1.5f - 0.75f = -2.25f for index 3. With 3 sets the odd rule gives
            // 1.5f, 0 and -1.5f.
            if (m % 2 == 0) {
                // 偶数根据柱子数量有两种判断算法
                barWidth = if (dataSetIndex < m / 2) {
                    (m * 0.5f - dataSetIndex - 1f) * 1.5f * f + f * 0.75f;
                } else {
                    (m * 0.5f - dataSetIndex) * 1.5f * f - f * 0.75f;
                }
            } else {
                // 奇数根据柱子数量有一种判断算法
                barWidth = ((m - 1) * 0.5f - dataSetIndex) * 1.5f * f;
            }
            // The offset is in x-value units and is added before conversion; y is scaled by the
            // animation phase.
            val pixels: MPPointD =
                mChart.getTransformer(set.getAxisDependency()).getPixelForValues(
                    e.getX() + barWidth,
                    e.getY() * mAnimator.getPhaseY()
                );
            c!!.drawLine(
                pixels.x.toFloat(),
                mViewPortHandler.contentTop(),
                pixels.x.toFloat(),
                mViewPortHandler.contentBottom(),
                mHighlightPaint
            );
        }
    }

    /**
     * 折线图渲染器
     */
    inner class CombinedLineChartRenderer(
        chart: LineDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : LineChartRenderer(chart, animator, viewPortHandler) {
        /**
         * Per-data-set cache of [x, y, index] for the lowest and the highest entry, kept between
         * redraws.
         */
        private val minEntries = HashMap<LineDataSet, FloatArray>()
        private val maxEntries = HashMap<LineDataSet, FloatArray>()

        /**
         * After the normal extras, draws min and max labels for each LineDataSet that has label
         * text.
         */
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c);
            // Both caches are emptied on a data refresh, so data sets that are gone lose their
            // cached entries.
            if (dataReady) {
                minEntries.clear()
                maxEntries.clear()
            }
            mChart?.getLineData()?.getDataSets()?.forEach {
                if (it is LineDataSet) {
                    val trans = mChart.getTransformer(it.axisDependency);
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.textSize =
                        DimensHelper.getDimension(com.evtanix.hexinuilib.R.dimen.DP_10);
                    // A set whose o2() text is non-empty gets that text drawn beside its lowest
                    // entry, and one whose n2() text is non-empty gets it beside its highest.
                    if (!TextUtils.isEmpty(it.o2())) {
                        // Extremes are only rescanned when dataReady is set. Otherwise the cached
                        // arrays are reused, and one flag serves every data set.
                        if (dataReady) {
                            minEntries[it] = findMinEntry(it.values);
                        }
                        minEntries[it]?.let { values ->
                            drawExtremeLabel(it.o2(), trans, paint, c, values)
                        }
                    }
                    if (!TextUtils.isEmpty(it.n2())) {
                        if (dataReady) {
                            maxEntries[it] = findMaxEntry(it.values);
                        }
                        maxEntries[it]?.let { values ->
                            drawExtremeLabel(it.n2(), trans, paint, c, values)
                        }
                    }
                }
            }
            // Cleared after the first pass, so later redraws reuse the cached extremes until
            // refreshChart sets the flag again.
            dataReady = false;
        }

        /**
         * 绘画极值标注
         */
        private fun drawExtremeLabel(
            label: String,
            pos: Transformer,
            paint: Paint,
            c: Canvas,
            extreme: FloatArray
        ) {
            // extreme holds [x, y, index]; x and y go to pixels through the set's transformer.
            val pixles = pos.getPixelForValues(extreme[0], extreme[1]);
            val index = extreme[2];
            val x: Float = pixles.x.toFloat();
            val y: Float = pixles.y.toFloat();
            // Draws a DP_14 line out from the point, a dot of radius DP_1 at its end and the label
            // past the dot. The text is centered on the point's y by adding half its bound height.
            paint.setColor(SkinManager.getInstance().getColor(R.color.color_T2));
            val lineLength: Float = DimensHelper.getDimension(R.dimen.DP_14);
            val ciecleRadiu: Float = DimensHelper.getDimension(R.dimen.DP_1);
            val textWidth: Float = paint.measureText(label);
            val textBound = Rect();
            paint.getTextBounds(label, 0, label.length, textBound);

            // Entries past the middle of the x range get their label drawn to the left, so the
            // text stays inside the chart. xAxisCount / 2 is integer division, so with 7 points index
            // 3 still goes right.
            if (index > (xAxisCount / 2)) {
                val lineEndX = x - lineLength;
                c.drawLine(x, y, lineEndX, y, paint);
                c.drawCircle(lineEndX - ciecleRadiu, y, ciecleRadiu, paint);
                c.drawText(
                    label,
                    lineEndX - 2 * ciecleRadiu - textWidth,
                    y + textBound.height() / 2,
                    paint
                );
            } else {
                val lineEndX = x + lineLength;
                c.drawLine(x, y, lineEndX, y, paint);
                c.drawCircle(lineEndX + ciecleRadiu, y, ciecleRadiu, paint);
                c.drawText(
                    label,
                    lineEndX + 2 * ciecleRadiu,
                    y + textBound.height() / 2,
                    paint
                );
            }
        }

        /**
         * 找出最小值
         */
        private fun findMinEntry(values: List<out Entry>): FloatArray {
            // Returns [x, y, index] of the first lowest entry, since ties keep the earlier one: y
            // values 5, 3, 3, 7 give index 1. An empty list leaves the array at its initial zeros.
            val pair = FloatArray(3);
            values.forEachIndexed { index, it ->
                if (index == 0) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = 0f;
                }
                if (pair[1] > it.y) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = index.toFloat();
                }
            }
            return pair;
        }

        /**
         * 找出最大值
         */
        private fun findMaxEntry(values: List<out Entry>): FloatArray {
            // Mirror of findMinEntry with a strict less-than, so y values 5, 9, 9 give index 1.
            val pair = FloatArray(3);
            values.forEachIndexed { index, it ->
                if (index == 0) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = 0f;
                }
                if (pair[1] < it.y) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = index.toFloat();
                }
            }
            return pair;
        }

        override fun drawHighlightLines(
            c: Canvas?,
            x: Float,
            y: Float,
            set: ILineScatterCandleRadarDataSet<*>?
        ) {
            // Only LineDataSet highlights are restyled, and the width and color are written onto
            // the set itself before the library draws.
            if (set is LineDataSet) {
                if (this@HXLineBarCombinedChartView.barData?.highlightMode == 2) {
                    // The width is already in pixels, as the bar highlight uses it. The
                    // non-mode-2 path passes 1f as is.
                    set.highlightLineWidth = getHighlightWidth()
                    set.highLightColor = SkinManager.getInstance().getColor(R.color.color_Hover)
                } else {
                    set.highlightLineWidth = 1f
                    set.highLightColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
                }
            }
            super.drawHighlightLines(c, x, y, set)
        }
    }

    /**
     * 横坐标绘画器
     */
    inner class CombinedXAxisRenderer :
        XAxisRenderer {

        /**
         * 判断相邻横坐标标签是否重叠
         */
        private fun labelsOverlap(): Boolean {
            // Checks whether adjacent labels collide by comparing the pixel gap between the first
            // two axis entries with half of each label width, plus half of the previous one, plus
            // 8dp. Fewer than 4 points never count as overlapping.
            if (xAxisCount < 4) {
                return false;
            }
            // Each entry is written twice, so the pairs passed to pointValuesToPixel are (entry,
            // entry), and only the x of the first two pairs is used.
            val values = FloatArray(xAxisCount * 2);
            for (i in values.indices) {
                // mEntries must hold at least xAxisCount entries, or this throws.
                values[i] = mXAxis.mEntries[i / 2];
            }
            mTrans.pointValuesToPixel(values);
            // The gap between the first two ticks is taken as the spacing for all labels.
            val firstLabelWidth: Float = values[2] - values[0];

            var lastLabelWidth = 0
            for (i in values.indices) {
                // xLabels2 must hold at least xAxisCount labels, since i / 2 reaches xAxisCount - 1. Each
                // label is checked twice, so it is also compared with itself.
                val label = xLabels2[i / 2];
                val labelWidth =
                    Utils.calcTextWidth(
                        customPopCombinedChart.combinedChart.rendererXAxis.paintAxisLabels, label
                    );
                val labelPadding =
                    context.resources.getDimension(R.dimen.DP_8);

                // Widths are halved as integers. With a 40-pixel gap and 8-pixel padding, two
                // 30-pixel labels give 15 + 15 + 8 = 38 and fit, while two 34-pixel labels give 42
                // and switch to sparse labels.
                if (labelWidth / 2 + lastLabelWidth / 2 + labelPadding > firstLabelWidth) {
                    return true;
                }
                lastLabelWidth = labelWidth
            }
            return false;
        }

        /**
         * Picks the x formatter before each label pass: customFormatter from updateChartData comes
         * first, then sparse labels when labelsOverlap reports a clash, and otherwise every label.
         */
        override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
            if (this@HXLineBarCombinedChartView.customFormatter != null) {
                mXAxis.valueFormatter = this@HXLineBarCombinedChartView.customFormatter;
            } else {
                if (labelsOverlap()) {
                    mXAxis.valueFormatter = fallbackFormatter;
                } else {
                    mXAxis.valueFormatter = rightAxisFormatter;
                }
            }
            super.drawLabels(c, pos, anchor);
        }

        constructor(
            viewPortHandler: ViewPortHandler,
            xAxis: XAxis,
            trans: Transformer
        ) : super(viewPortHandler, xAxis, trans);
    }
}
