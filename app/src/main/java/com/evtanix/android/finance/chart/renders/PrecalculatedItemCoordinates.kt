package com.evtanix.android.finance.chart.renders

/**
 * 缓存渲染的时候，需要计算的各种结果
 */
class PrecalculatedItemCoordinates(
    var left: Float,
    var right: Float,
    var roundedCenter: Float,
    var center: Float,
    var time: Int
) {
}
