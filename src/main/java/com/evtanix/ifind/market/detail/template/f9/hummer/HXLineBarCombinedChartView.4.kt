package com.evtanix.ifind.market.detail.template.f9.hummer

import android.graphics.RectF
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.render.utility.DPUtil
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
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
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.YAxisDataManager
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.toFloatOrDefault

@Suppress("UNCHECKED_CAST")
class HXLineBarCombinedChartView : LinearLayout, HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {
    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var legendContainer: RelativeLayout
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendAdapter: LegendDataAdapter
    private lateinit var roundView: RoundView
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    private lateinit var relativeLayout: RelativeLayout
    private lateinit var combinedPickerView: CombinedChartPickerView
    private lateinit var commonPage: CommonPage
    private lateinit var legendLayout: LinearLayout
    private lateinit var titleView: TextView

    private var jsCallback: JSCallback? = null
    private lateinit var legendDataManager: LegendDataManager
    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var extraLineData: HXLineData? = null
    private var yAxisModel: HXYAxisModel? = null
    private var xLabels: MutableList<String> = mutableListOf()
    private var barLabels: MutableList<String> = mutableListOf()
    private var extraHeightEnabled = false
    private var legendList2: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> =
        mutableListOf()
    private val defaultFormatter = IAxisValueFormatter { v, axis -> formatDefaultAxisValue(v, axis) }
    private var leftAxisFormatter = defaultFormatter
    private var axisFormatter = defaultFormatter
    private var fallbackFormatter: IAxisValueFormatter = defaultFormatter
    private fun refreshAxisFormatters() {
        // Both axes go back to the default formatter first, so a side that no longer has data
        // doesn't keep the formatter from an earlier dataset.
        applyAxisFormatters(defaultFormatter, defaultFormatter)
        val localLeftFormatter = when {
            BarDataManager.hasLeftAxisBar(barData) ||
                LineDataManager.hasLeftYAxis(lineData) ||
                BubbleDataManager.hasLeftAxisData(bubbleData) -> {
                // The unit is checked once, when the formatter is built
                if (legendDataManager.getLeftUnit() == "%") {
                    IAxisValueFormatter { v, axis ->
                        "${formatLargeValue(v, yAxisModel?.leftDecimal ?: 0)}${legendDataManager.getLeftUnit()}"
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
                if (legendDataManager.getRightUnit() == "%") {
                    IAxisValueFormatter { v, axis ->
                        "${formatLargeValue(v, yAxisModel?.rightDecimal ?: 0)}${legendDataManager.getRightUnit()}"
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
        // The legend list has the final say. Even if bar, line or bubble data sits on a side, that
        // side gets the default formatter unless some legend entry has that yDependency.
        if (!hasLeftYAxis()) {
            leftAxisFormatter = defaultFormatter
        }
        if (!hasRightYAxis()) {
            axisFormatter = defaultFormatter
        }
        // When there is no axis model yet, the label count falls back to 5.
        customPopCombinedChart.setYAxisLabelCount(yAxisModel?.labelCount ?: 5)
        applyAxisFormatters(leftAxisFormatter, axisFormatter)
        // Ranges must be reset and rebuilt from every series before updateAxes reads them.
        // Otherwise stale min and max values from an earlier dataset would drive the axes.
        prepareYAxis()
        YAxisDataManager.updateAxes(yAxisModel, customPopCombinedChart)
    }

    private fun prepareYAxis() {
        // The model is created on demand so that reset and the range updates always have a target.
        // Callers after this point can rely on yAxisModel being non-null.
        if (yAxisModel == null) {
            yAxisModel = HXYAxisModel()
        }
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
        // Passing true sets the rounded legend background, and false removes it.
        legendContainer.background =
            if (isCancel) {
                SkinManager.getInstance().getDrawable(R.drawable.legend_background_4dp_color_e3)
            } else {
                null
            }
    }

    private fun hasAllChartData(): Boolean {
        // This returns true only when all four sources report every value as NaN. If any one
        // source has a real value, the result is false. A null source counts however its manager
        // treats null.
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
        val barData = customPopCombinedChart.getCombinedChart().barData
        val trans = customPopCombinedChart.getCombinedChart().getTransformer(YAxis.AxisDependency.LEFT)
        val totalBarsWidth = barData.m()
        val barWidthVal = barData.R()
        val rect = RectF()
        rect.set(0f, 0f, barWidthVal, 0f)
        trans.t(rect)
        val barWidth = rect.right - rect.left
        // Example: with barWidth 4 and totalBarsWidth 3, the result is 4*0.5*2 + 4*3 + 4*2 = 24.
        // The result is never below 5, so very narrow bars still get a visible highlight.
        val barAngle = barWidth * 0.5f * (totalBarsWidth - 1) + barWidth * totalBarsWidth + barWidth * 2
        return if (barAngle < 5) 5f else barAngle
    }

    private fun hasLeftYAxis(): Boolean {
        // The loop returns on the first matching entry. With an empty legend list the answer is
        // false, and the formatter falls back to the default.
        for (item in legendList2) {
            if (item.yDependency == "left") {
                return true
            }
        }
        return false
    }

    private fun hasRightYAxis(): Boolean {
        for (item in legendList2) {
            if (item.yDependency == "right") {
                return true
            }
        }
        return false
    }

    private fun applyAxisFormatters(
        leftFormatter: IAxisValueFormatter,
        rightFormatter: IAxisValueFormatter,
    ) {
        customPopCombinedChart.setLeftIAxisValueFormatter(leftFormatter)
        customPopCombinedChart.setRightIAxisValueFormatter(rightFormatter)
        // Formatters are set on the wrapper and on the underlying chart axes. This keeps both in
        // step, so labels and popups format the same way.
        customPopCombinedChart.getCombinedChart().axisLeft.valueFormatter = leftFormatter
        customPopCombinedChart.getCombinedChart().axisRight.valueFormatter = rightFormatter
    }

    private fun shouldShowLegend(
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        legend: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend?,
        emptyShowLegend: Boolean,
    ): Boolean {
        if (legend == null) return false
        val legendKey = legend.key
        val type = legend.type
        // A filter with more than one option, or any filter when emptyShowLegend is set, shows the
        // legend no matter what the data holds.
        if (legend.filter != null && (legend.filter!!.size > 1 || emptyShowLegend)) return true
        when (type) {
            "bar" -> {
                val barYValue = data.getBarYValue() ?: return false
                // The series must have exactly one entry per x value; a length mismatch hides the
                // legend. After that, one numeric entry is enough to show it.
                if (barYValue[legendKey] == null || barYValue[legendKey]!!.size != data.getXValue()?.size) return false
                for (item in barYValue[legendKey]!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "line" -> {
                val lineYValue = data.getLineYValue() ?: return false
                if (lineYValue[legendKey] == null || lineYValue[legendKey]!!.size != data.getXValue()
                        ?.size
                ) return false
                for (item in lineYValue[legendKey]!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "bubble" -> {
                val bubbleValue = data.getBubbleValue() ?: return false
                // A bubble series needs non-empty y values of the same length as the x values. One
                // numeric y value is then enough to show the legend.
                if (bubbleValue[legendKey] == null || bubbleValue[legendKey]!!.getYValues() == null || bubbleValue[legendKey]!!.getYValues()!!.isEmpty()) return false
                if (bubbleValue[legendKey]!!.getYValues()!!.size != data.getXValue()?.size) return false
                for (item in bubbleValue[legendKey]!!.getYValues()!!) {
                    if (HexinUtils.isNumeric(item)) return true
                }
            }

            "dashedLine" -> {
                val dashedLineYValue = data.getDashedLineYValue() ?: return false
                // A dashed line is a single value per key, not a series, so only that one value is
                // checked for being numeric.
                if (HexinUtils.isNumeric(dashedLineYValue[legendKey])) return true
            }
            "blankBar" -> return false
            "region" -> return true
        }
        return false
    }

    private fun adjustChartHeight(style: LineBarCombinedChartModel.LineBarCombinedChartStyle) {
        val chartHeight = style.defaultChartHeight.toFloatOrDefault()
        // With a height of 0, no contentHeightChange is sent, and the JS side keeps its current
        // height.
        if (chartHeight != 0f) {
            // The code is posted so the legend container has been laid out and its height is
            // measured rather than 0.
            legendContainer.post {
                var contentHeight = DPUtil.c(context, legendContainer.height) + chartHeight
                if (extraHeightEnabled) {
                    // When extra height is enabled, a fixed 28 is added on top of the legend plus
                    // the chart height.
                    contentHeight += 28
                }
                val data = mutableMapOf<String, Any>()
                // The height is truncated to an Int before it goes to JS. For example, 213.7
                // becomes 213.
                data["contentHeight"] = contentHeight.toInt()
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
        val unfoldCount = countExtendHovers(data)
        // 主图图例数量
        val legends = legendList2.size
        // Expanded hover rows and main legends are counted together, so the text-size check covers
        // every row the pop view can show.
        customPopCombinedChart.getNormalChartDataPopView().checkTextSize(
            unfoldCount + legends,
            txtWidth,
            axisTextSize,
            0f,
        )
    }
}
