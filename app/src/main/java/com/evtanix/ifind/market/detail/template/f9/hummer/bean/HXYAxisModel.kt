/*
 * Holds the settings and running state of a chart's y axes: format, unit, range, ticks and
 * padding, plus separate left and right data ranges and limits taken from the style. Nullable
 * limits and ticks mean unset; the other fields start at zero, false or the defaults shown.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.bean

import com.evtanix.ifind.tool.util.DataUnitUtils

/**
 * 坐标轴基本描述
 *
 */
class HXYAxisModel {
    var format: String? = null
    var unit: String? = null
    var min: Float = 0f
    var max: Float = 0f
    var decimalPlaces: Int = 0

    var maxTick: Float? = null
    var minTick: Float? = null
    var midTick: Float? = null
    var lastTick: Float? = null
    var extraMarkA: Float? = null
    var extraMarkB: Float? = null


    var paddingStart: Float = 0f
    var paddingEnd: Float = 0f
    var reverse: Boolean = false
    /**
     * Nullable with default 5, so callers must allow for a missing count.
     */
    var numberOfYCoordinates: Int? = 5
    var division: Int = 0
    var autoScale: Boolean = false
    /**
     * Filled from DataUnitUtils.getDefaultYInterval() each time an instance is created.
     */
    var yInterval: IntArray = DataUnitUtils.getDefaultYInterval()
    var showLabels: Boolean = false

    // 左右Y轴当前数据范围：resetAxisData置初值，各图形数据按可见区间扩展
    var leftMaxValue: Float = 0f
    var leftMinValue: Float = 0f
    var rightMaxValue: Float = 0f
    var rightMinValue: Float = 0f

    // 样式中的Y轴配置（YAxisDataManager.applyChartStyle写入）
    var leftDecimal: Int = 0
    var rightDecimal: Int = 0
    var leftYIntegerRound: Boolean = false
    var rightYIntegerRound: Boolean = false
    var leftYMax: Float? = null
    var leftYMin: Float? = null
    var rightYMax: Float? = null
    var rightYMin: Float? = null
    var leftYMaxPercent: Float? = null
    var rightYMaxPercent: Float? = null
    var leftYDefaultInterval: String? = null
    var rightYDefaultInterval: String? = null
    var cancelZeroYAxis: Boolean = false
}
