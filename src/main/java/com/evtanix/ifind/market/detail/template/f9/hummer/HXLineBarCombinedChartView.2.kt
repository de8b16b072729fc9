package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean.SubChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.Item
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.OnResultListener
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.DashedLineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.YAxisDataManager

class HXLineBarCombinedChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {

    companion object {
        private const val DEFAULT_MAX_LINE_POINT = 13
    }

    private lateinit var relativeLayout: RelativeLayout
    private lateinit var combinedPickerView: CombinedChartPickerView
    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    private lateinit var commonPage: CommonPage


    private var filterEmptyValues = true
    private var defaultDataRange = 0
    private var extraHeightEnabled = false

    private var yAxisModel: HXYAxisModel? = null
    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var onResultListener: OnResultListener? = null

    // 虚线组数据
    private var dashedLineData: HXDashedLineData? = null

    // 图例管理类
    private lateinit var legendDataManager: LegendDataManager

    private var xLabels: MutableList<String> = mutableListOf() // x坐标轴标签值
    private var xLabels2: MutableList<String> = mutableListOf() // 悬浮时显示的x轴标签值

    private var chartWidth = 0

    private fun setupChartData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData
    ): Boolean {
        // 存储x轴标签值
        if (data.xValue.isNullOrEmpty() || data.xValue!![0].isNullOrEmpty()) {
            showEmptyView()
            return false
        }
        data.xValue?.forEach {
            // Null labels become "--" so xLabels keeps one entry per x position. Labels are
            // appended, so earlier contents stay unless cleared elsewhere.
            xLabels.add(it ?: "--")
        }
        data.displayedHoverXValue?.forEach {
            xLabels2.add(it ?: "--")
        }

        // 获取组合数据
        setupOrUpdateBarData(style, data)
        // Each series is built before the emptiness check below, so isDataEmpty sees bar, line,
        // bubble and dashed line data together.
        setupOrUpdateLineData(style, data)
        setupOrUpdateBubbleData(data)

        // 虚线组处理
        setupOrUpdateDashedLineData(data)
        setupOrUpdateLineExtendHover(style, data)

        // 数据为空，则显示空视图
        if (isDataEmpty()) {
            showEmptyView()
            return false
        }

        // 柱状图处理
        val barStyle = style.barStyle
        // Invalid bar values are kept unless the style sets false.
        customPopCombinedChart.setInvalidBarDataReserve(barStyle?.invalidBarDataReserve ?: true)
        if (barData != null) {
            // Bar accumulation is passed through as a string and defaults to "0", while the line
            // flag below becomes true only for "1".
            barData!!.setAccumulation(barStyle?.accumulation ?: "0")
        }
        if (barData != null) {
            barData!!.setSingleColumnBorderWidth(
                if (barStyle == null || barStyle.singleColumnBorderWidth == null
                ) null else barStyle.singleColumnBorderWidth!!.toFloatOrNull()
            )
        }

        // 折线图处理
        val lineStyle = style.lineStyle
        if (lineData != null) {
            lineData!!.setAccumulation("1" == (lineStyle?.accumulation ?: ""))
        }
        if (lineData != null) {
            lineData!!.setNumberOfMaxLinePoint(lineStyle?.numberOfMaxLinePoint ?: DEFAULT_MAX_LINE_POINT)
        }
        if (lineData != null) {
            lineData!!.setConnectBrokenLines("1" == (lineStyle?.connectBrokenLines ?: ""))
        }
        // Invalid line points are skipped unless broken lines are joined; with no line data they
        // are always skipped.
        customPopCombinedChart.setInvalidLineDataSkip(!(if (lineData == null) false else lineData!!.isConnectBrokenLines()))
        if (style.defaultDataRange.isNullOrEmpty()) {
            extraHeightEnabled = false
        } else {
            // This toInt throws on non-numeric text, since only null and empty are excluded above.
            defaultDataRange = if (style.defaultDataRange != null) style.defaultDataRange!!
                .toInt() else 0
            extraHeightEnabled = true
        }
        // Filtering stays on unless the style explicitly sets false; null counts as true.
        filterEmptyValues = style.floatFilterInValidValue != false
        setUpCombinedData()
        setupOrUpdateChartLayout(style)
        legendDataManager.setHideLegendYPosition(style.hideLegendYPosition ?: "1")
        return true
    }

    /**
     * 处理并结合图表数据
     **/
    private fun handleChartModel(lineBarCombinedChartModel: LineBarCombinedChartModel): Boolean {
        if (lineBarCombinedChartModel.data != null && lineBarCombinedChartModel.style != null) {
            val data = lineBarCombinedChartModel.data!!
            val style = lineBarCombinedChartModel.style!!
            if (yAxisModel == null) {
                yAxisModel = HXYAxisModel()
            }
            // The y axis model is created once and then updated in place from each new style.
            YAxisDataManager.updateYAxisModel(yAxisModel!!, style)
            applyChartStyle(style)
            setLegendVisible(style.hideLegend != "1")
            // 处理筛选列表，再处理data数据
            return setupFilterPicker(style) && checkChartData(style, data) && setupChartData(style, data)
        }
        // A model without data or without style falls through to the empty view.
        showEmptyView()
        return false
    }

    /**
     * 设置虚线组数据
     */
    private fun setupOrUpdateDashedLineData(data: LineBarCombinedChartData) {
        DashedLineDataManager.updateDashedLineData(data, dashedLineData)
    }

    /**
     * 将折线扩展悬浮数据中当前下标的值（拼上单位）加入弹窗数据
     */
    private fun addLineExtendHoverItem(
        pos: Int,
        lineExtendHover: LineExtendHover,
        result: MutableList<SubChartDataPopBean>
    ) {
        // Hover values are offset by chartWidth - 1 from the touched index; e.g. pos 2 with
        // chartWidth 5 reads values[6]. A list no longer than that offset adds no item.
        val position = pos + chartWidth - 1
        if ((lineExtendHover.values?.size ?: 0) > position) {
            val bean = SubChartDataPopBean()
            bean.setType(3)
            lineExtendHover.title?.let { bean.setTitle(it) }
            var showValue = if (lineExtendHover.values == null) {
                null
            } else {
                lineExtendHover.values?.get(position)
            }

            if (!TextUtils.isEmpty(lineExtendHover.unit)) {
                // When values is null, showValue is null, and Kotlin's String?.plus turns it into
                // the text "null" followed by the unit, so the empty and "--" check below does not
                // drop it.
                showValue += lineExtendHover.unit
            }
            showValue?.let { bean.setValue(it) }
            // The bean is built before this check, but it is only added when the shown text is
            // neither empty nor the "--" placeholder.
            if (!TextUtils.isEmpty(showValue) && "--" != showValue) {
                result.add(bean)
            }
        }
    }

    /**
     * 设置底部筛选项，结合图
     */
    private fun setupFilterPicker(style: LineBarCombinedChartStyle): Boolean {
        if (!style.filters.isNullOrEmpty() && !style.filters!![0].filter.isNullOrEmpty()) {
            val filters = style.filters!![0].filter!!
            // A null or non-numeric selectIndex becomes 0.
            val selectIndex: Int = if (style.filters!![0].selectIndex == null) {
                0
            } else {
                style.filters!![0].selectIndex!!.toIntOrNull() ?: 0
            }
            // An index outside the filter list also falls back to 0, so setData always gets a
            // valid selection.
            val safeIndex = if (selectIndex in filters.indices) {
                selectIndex
            } else {
                0
            }
            val list = filters.mapIndexed { index, it ->
                val map: MutableMap<String, String> = linkedMapOf()
                map["requestParameter"] = it.requestParameter
                // Each item carries its own list index as a string, together with its
                // requestParameter, for the result listener.
                map["selectIndex"] = index.toString()
                map["position"] = "0"
                Item(it.title, map)
            }
            combinedPickerView.setData(list, safeIndex)
            // The listener is only attached when one has been set. The picker is shown only when a
            // first filter group with entries exists; otherwise its visibility is left unchanged.
            onResultListener?.let { combinedPickerView.setOnResultListener(it) }
            combinedPickerView.visibility = View.VISIBLE
        }
        return true
    }

}
