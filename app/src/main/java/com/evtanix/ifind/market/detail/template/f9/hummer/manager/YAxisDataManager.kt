/*
 * Works out the left and right Y-axis bounds of a combined line and bar chart and writes them to
 * the chart's axes, using an HXYAxisModel as mutable state shared across calls. applyChartStyle
 * copies style strings into typed fields on the model, and resetAxisData seeds its max/min fields.
 * updateAxes then reads those fields, may rewrite them (integer rounding, decimal count) and sets
 * axisMinimum/axisMaximum on both axes. Bounds are set in layers: first from the computed scale
 * list, then the all-zero default, then the raw min/max under default interval "1", then explicit
 * style limits, so each later layer overrides the earlier ones.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.tool.util.DataUnitUtils
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Y轴数据管理器
 * 负责处理Y轴范围、样式、格式化等
 */
object YAxisDataManager {

    /**
     * 计算左右Y轴数据范围并更新图表
     */
    fun updateAxes(yAxisData: HXYAxisModel?, chart: CustomPopCombinedChart) {
        // A null model leaves the chart's current axis bounds unchanged.
        if (yAxisData == null) return
        // Normalization rewrites the stored max/min, so it has to run before the step sizes and
        // scale lists below are derived from them.
        normalizeAxisRange(yAxisData)

        // 默认步长为最大值、最小值中较大者的十分之一；设置了小数位数时，步长为10的负小数位数次方
        var leftStep = max(
            DataUnitUtils.getScaleFactor(yAxisData.leftMaxValue.toString(), ""),
            DataUnitUtils.getScaleFactor(yAxisData.leftMinValue.toString(), "")
        ) / 10f
        // A decimal count overrides the scale-based step; e.g. leftDecimal 2 gives 1 / 10 / 10 =
        // 0.01.
        if (yAxisData.leftDecimal >= 1) {
            leftStep = 1f
            repeat(yAxisData.leftDecimal) { leftStep /= 10f }
        }
        // 处理间隔值
        val yInterval = yAxisData.yInterval
        // The same yInterval array is passed to both axes; the third argument requests zero on the
        // axis unless cancelZeroYAxis is set.
        val mlist = DataUnitUtils.computeAxisValuesWithInterval(
            yAxisData.leftMaxValue,
            yAxisData.leftMinValue,
            !yAxisData.cancelZeroYAxis,
            leftStep,
            5,
            false,
            yInterval
        )
        // 如果左Y轴的最大值最小值相差太小，啥也不用说了，必须显示小数了
        if (!yAxisData.leftYIntegerRound && yAxisData.leftDecimal == 0 && yAxisData.leftMaxValue - yAxisData.leftMinValue < 4) {
            // This runs after leftStep has been derived, so the forced two decimals do not change
            // this call's step; they only change the value later readers see in leftDecimal. E.g.
            // max 3, min 0: the span 3 is below 4, so leftDecimal becomes 2.
            yAxisData.leftDecimal = 2
        }
        // An empty scale list leaves whatever bounds the left axis already had.
        if (mlist.isNotEmpty()) {
            // The scale list's last entry goes to the axis minimum and its first to the maximum, the
            // same pairing as min and max further down.
            chart.combinedChart.axisLeft.axisMinimum = mlist.last()
            chart.combinedChart.axisLeft.axisMaximum = mlist.first()
        }

        // 默认步长为最大值、最小值中较大者的十分之一；设置了小数位数时，步长为10的负小数位数次方
        var rightStep = max(
            DataUnitUtils.getScaleFactor(yAxisData.rightMaxValue.toString(), ""),
            DataUnitUtils.getScaleFactor(yAxisData.rightMinValue.toString(), "")
        ) / 10f
        // Mirrors the left-axis step rule, using the right decimal count.
        if (yAxisData.rightDecimal >= 1) {
            rightStep = 1f
            repeat(yAxisData.rightDecimal) { rightStep /= 10f }
        }
        val llist = DataUnitUtils.computeAxisValuesWithInterval(
            yAxisData.rightMaxValue,
            yAxisData.rightMinValue,
            !yAxisData.cancelZeroYAxis,
            rightStep,
            5,
            false,
            yInterval
        )
        // 如果右Y轴的最大值最小值相差太小，啥也不用说了，必须显示小数了
        if (!yAxisData.rightYIntegerRound && yAxisData.rightDecimal == 0 && yAxisData.rightMaxValue - yAxisData.rightMinValue < 4) {
            // Same forced-decimal rule as the left axis, applied after rightStep is fixed.
            yAxisData.rightDecimal = 2
        }
        if (llist.isNotEmpty()) {
            chart.combinedChart.axisRight.axisMinimum = llist.last()
            chart.combinedChart.axisRight.axisMaximum = llist.first()
        }
        // Runs last so its overrides replace the scale-list bounds set above.
        applyZeroRangeDefaults(yAxisData, chart)
    }

    /**
     * 开启整数取整时，将最大值、最小值向远离零的方向取整，并调大最大值使区间能按刻度数均分
     */
    private fun normalizeAxisRange(yAxisData: HXYAxisModel) {
        val defaultAxisCount = 5
        // A null coordinate count falls back to 5 ticks, the same default applyChartStyle uses.
        val axisCount = yAxisData.numberOfYCoordinates ?: defaultAxisCount
        if (yAxisData.leftYIntegerRound) {
            yAxisData.leftMaxValue = roundAwayFromZero(yAxisData.leftMaxValue)
            yAxisData.leftMinValue = roundAwayFromZero(yAxisData.leftMinValue)
            // A rounded max below the tick count is replaced by count - 1, e.g. max 3 with 5 ticks
            // becomes 4; the min is left as rounded.
            if (yAxisData.leftMaxValue < axisCount) {
                yAxisData.leftMaxValue = (axisCount - 1).toFloat()
            } else {
                // 保证最大值与最小值之差能被（刻度数 - 1）整除，从最大值开始向上调整
                val mod = ((yAxisData.leftMaxValue - yAxisData.leftMinValue) /
                    (axisCount - 1)) % 1
                // Float remainder check: a span that is already a whole multiple of (count - 1)
                // keeps its max.
                if (mod != 0f) {
                    var maxValue = yAxisData.leftMaxValue.toDouble()
                    // Raises the maximum by the smallest whole amount that makes the span divide
                    // evenly by (count - 1); e.g. min 0, max 9, count 5 gives 10, so the ticks fall
                    // at 0, 2.5, 5, 7.5, 10.
                    val rem = (maxValue - yAxisData.leftMinValue) % (axisCount - 1)
                    // With a negative span the remainder is negative, so subtracting it lifts the
                    // max until the span is a whole multiple; e.g. span -1 with count 5 gives rem
                    // -1 and the max rises by 1.
                    maxValue += if (rem > 0) (axisCount - 1) - rem else -rem
                    yAxisData.leftMaxValue = maxValue.toFloat()
                }
            }
        }
        // Same rounding and adjustment for the right axis, using the shared tick count.
        if (yAxisData.rightYIntegerRound) {
            yAxisData.rightMaxValue = roundAwayFromZero(yAxisData.rightMaxValue)
            yAxisData.rightMinValue = roundAwayFromZero(yAxisData.rightMinValue)
            if (yAxisData.rightMaxValue < axisCount) {
                yAxisData.rightMaxValue = (axisCount - 1).toFloat()
            } else {
                // 保证最大值与最小值之差能被（刻度数 - 1）整除，从最大值开始向上调整
                val mod = ((yAxisData.rightMaxValue - yAxisData.rightMinValue) /
                    (axisCount - 1)) % 1
                if (mod != 0f) {
                    var maxValue = yAxisData.rightMaxValue.toDouble()
                    val rem = (maxValue - yAxisData.rightMinValue) % (axisCount - 1)
                    maxValue += if (rem > 0) (axisCount - 1) - rem else -rem
                    yAxisData.rightMaxValue = maxValue.toFloat()
                }
            }
        }
    }

    /**
     * Each check sets its bounds independently and later checks overwrite earlier ones. An
     * explicit leftYMax can therefore replace only the maximum and keep a minimum that came from
     * the scale list or an earlier default.
     */
    private fun applyZeroRangeDefaults(yAxisData: HXYAxisModel, chart: CustomPopCombinedChart) {
        // A range that is still 0 to 0 would give a zero-height axis, so it gets a fixed span of 0
        // to 4.
        if (yAxisData.leftMaxValue == 0f && yAxisData.leftMinValue == 0f) {
            chart.combinedChart.axisLeft.axisMinimum = 0f
            chart.combinedChart.axisLeft.axisMaximum = 4f
        }
        if (yAxisData.rightMaxValue == 0f && yAxisData.rightMinValue == 0f) {
            chart.combinedChart.axisRight.axisMinimum = 0f
            chart.combinedChart.axisRight.axisMaximum = 4f
        }
        // Only the exact string "1" uses the raw data bounds, and only when they differ; an equal
        // pair keeps the bounds already set.
        if (yAxisData.leftYDefaultInterval == "1" && yAxisData.leftMinValue != yAxisData.leftMaxValue) {
            chart.combinedChart.axisLeft.axisMinimum = yAxisData.leftMinValue
            chart.combinedChart.axisLeft.axisMaximum = yAxisData.leftMaxValue
        }
        if (yAxisData.rightYDefaultInterval == "1" && yAxisData.rightMinValue != yAxisData.rightMaxValue) {
            chart.combinedChart.axisRight.axisMinimum = yAxisData.rightMinValue
            chart.combinedChart.axisRight.axisMaximum = yAxisData.rightMaxValue
        }
        if (yAxisData.leftYMax != null) {
            chart.combinedChart.axisLeft.axisMaximum = yAxisData.leftYMax!!
        }
        if (yAxisData.leftYMin != null) {
            chart.combinedChart.axisLeft.axisMinimum = yAxisData.leftYMin!!
        }
        if (yAxisData.rightYMax != null) {
            chart.combinedChart.axisRight.axisMaximum = yAxisData.rightYMax!!
        }
        if (yAxisData.rightYMin != null) {
            chart.combinedChart.axisRight.axisMinimum = yAxisData.rightYMin!!
        }
    }

    /**
     * 重置左右Y轴的最大值和最小值
     */
    fun resetAxisData(yAxisData: HXYAxisModel?) {
        if (yAxisData == null) return
        // With zero not forced onto the axis, the opposite extremes make the first real value
        // replace either bound.
        if (yAxisData.cancelZeroYAxis) {
            // With zero not forced onto the axis, max starts at the most negative float and
            // min at the largest float, so the first real value replaces either bound.
            yAxisData.leftMaxValue = -Float.MAX_VALUE
            yAxisData.leftMinValue = Float.MAX_VALUE
            yAxisData.rightMaxValue = -Float.MAX_VALUE
            yAxisData.rightMinValue = Float.MAX_VALUE
        } else {
            // Starting every bound at 0 means the range begins anchored at zero rather than at the
            // data extremes.
            yAxisData.leftMaxValue = 0f
            yAxisData.leftMinValue = 0f
            yAxisData.rightMaxValue = 0f
            yAxisData.rightMinValue = 0f
        }
    }

    /**
     * 获取Y轴索引（左轴为0，右轴为1）
     */
    fun getAxisIndex(dependency: String): Int {
        // Any string other than "left", including null-like or empty values, maps to the right
        // axis.
        return if (dependency == "left") 0 else 1
    }

    /**
     * Positive values round up and negative values round down, e.g. 2.1 gives 3, -2.1 gives -3,
     * and 0 stays 0.
     */
    private fun roundAwayFromZero(value: Float): Float {
        return when {
            value > 0 -> ceil(value.toDouble()).toFloat()
            value < 0 -> floor(value.toDouble()).toFloat()
            else -> value
        }
    }

    /**
     * 应用图表样式中的Y轴相关配置到model
     */
    fun applyChartStyle(yAxisData: HXYAxisModel?, style: LineBarCombinedChartModel.LineBarCombinedChartStyle) {
        if (yAxisData == null) return

        yAxisData.leftYDefaultInterval = style.leftYDefaultInterval
        yAxisData.rightYDefaultInterval = style.rightYDefaultInterval

        // A missing or non-numeric decimal setting becomes 0, which keeps the scale-based step in
        // updateAxes.
        val leftDecimal = style.leftYDecimal?.toIntOrNull() ?: 0
        yAxisData.leftDecimal = leftDecimal
        val rightDecimal = style.rightYDecimal?.toIntOrNull() ?: 0
        yAxisData.rightDecimal = rightDecimal

        // Integer rounding is enabled only by the exact string "1"; anything else disables it.
        val leftYIntegerRound = (style.leftYIntegerRound == "1")
        yAxisData.leftYIntegerRound = leftYIntegerRound
        val rightYIntegerRound = (style.rightYIntegerRound == "1")
        yAxisData.rightYIntegerRound = rightYIntegerRound

        val leftYMax = style.leftYMax?.toFloatOrNull()
        yAxisData.leftYMax = leftYMax
        val leftYMin = style.leftYMin?.toFloatOrNull()
        yAxisData.leftYMin = leftYMin
        val leftYMaxPercent = style.leftYMaxPercent?.toFloatOrNull()
        yAxisData.leftYMaxPercent = leftYMaxPercent
        // Equal explicit limits, e.g. both "5", are cleared so applyZeroRangeDefaults never pins
        // the axis to a zero-width range. When both are null the check is true but changes
        // nothing.
        if (yAxisData.leftYMax == yAxisData.leftYMin) {
            yAxisData.leftYMax = null
            yAxisData.leftYMin = null
        }

        val rightYMin = style.rightYMin?.toFloatOrNull()
        yAxisData.rightYMin = rightYMin
        val rightYMax = style.rightYMax?.toFloatOrNull()
        yAxisData.rightYMax = rightYMax
        val rightYMaxPercent = style.rightYMaxPercent?.toFloatOrNull()
        yAxisData.rightYMaxPercent = rightYMaxPercent
        // Same clearing rule for the right axis's explicit limits.
        if (yAxisData.rightYMax == yAxisData.rightYMin) {
            yAxisData.rightYMax = null
            yAxisData.rightYMin = null
        }

        // A missing count defaults to 5, matching the fallback in normalizeAxisRange.
        val numberOfCoords = style.numberOfYCoordinates ?: 5
        yAxisData.numberOfYCoordinates = numberOfCoords

        val isCancelZero = style.cancelZeroYAxis == "1"
        yAxisData.cancelZeroYAxis = isCancelZero

        val intervalArray = style.yInterval
        // A null or empty array keeps the model's previous yInterval; null or non-numeric entries
        // become 0.
        if (!intervalArray.isNullOrEmpty()) {
            val yIntervals = intervalArray.map { it?.toIntOrNull() ?: 0 }.toIntArray()
            yAxisData.yInterval = yIntervals
        }
    }
}
