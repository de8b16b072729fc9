package com.evtanix.android.finance.chart.api

import com.meituan.robust.ChangeQuickRedirect

/**
 * 柱状图或蜡烛图的用户数据类
 * @param timeMills 系统（毫秒）时间
 * @param y1 最大值（柱状图）或开盘值（蜡烛图）
 * @param y2 最小值（柱状图）或收盘值（蜡烛图）
 * @param isHollow 收盘价大于开盘价时，是否空心
 * @param solidColor 收盘价大于开盘价时，空心的柱子内部颜色（为空则为透明）
 */
class StickData(
    timeMills: Long,
    private val color: String,
    private val y1: Double,
    private val y2: Double,
    private val barWidth: IBarWidth,
    private val isHollow: Boolean,
    private val solidColor: Int? = null
) :
    AbstractTimeData(timeMills) {
    /**
     * Colour is kept as a string; its format is decided by the renderer that reads it.
     */
    fun getColor() = color
    fun getY1() = y1
    /**
     * Null means the hollow body's inside is left transparent.
     */
    fun getSolidColor() = solidColor
    fun getY2() = y2

    /**
     * 收盘价大于开盘价时，是否空心
     */
    fun isHollow() = isHollow
    /**
     * The bar width is an IBarWidth object rather than a number, so the width is resolved when
     * drawing.
     */
    fun getBarWidth(): IBarWidth {
        return barWidth
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
