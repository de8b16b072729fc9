/*
 * Carries one received earnings line for charting: a label, time strings with matching float
 * values, a color, a count, a value range and a fund name, plus optional raw double arrays and a
 * first open value. Each custom setter only stores the assigned value.
 */
package com.evtanix.ifind.market.first.model

class EarningsReceiveModel {
    /**
     * 标签
     */
    var lineLabel = ""
        set(lineLabel) {
            field = lineLabel
        }

    /**
     * 时间列表
     */
    var timeData = ArrayList<String>()
        set(timeData) {
            field = timeData
        }

    /**
     * 数据列表
     */
    var upData = ArrayList<Float>()
        set(upData) {
            field = upData
        }

    /**
     * 颜色
     */
    var lineColorId = -1

    /**
     * 数据总量
     */
    var lineCount = 0

    /**
     * 最大值
     */
    var maxValue = 0f
        set(maxValue) {
            field = maxValue
        }

    /**
     * 最小值
     */
    var minValue = 0f
        set(minValue) {
            field = minValue
        }

    /**
     *  基金名称
     */
    var stockName = ""
        set(stockName) {
            field = stockName
        }

    /**
     * Stays null until assigned, so readers must check before use.
     */
    var realTimeData: DoubleArray? = null

    var realUpData: DoubleArray? = null

    var firstOpenData: Double? = null
        set(value) {
            field = value
        }

    /**
     * 如果有两条线的时候用来区分绘制的是哪条线
     */
    var lineIndex = -1
}
