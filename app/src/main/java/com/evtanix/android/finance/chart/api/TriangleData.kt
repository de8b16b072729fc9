/*
 * Time-stamped triangle data holding an edge value, a vertex value and a color string, all fixed
 * at construction; the class is open, so subclasses can add fields while keeping these getters.
 */
package com.evtanix.android.finance.chart.api

import com.meituan.robust.ChangeQuickRedirect

/**
 * 三角形序列，常与折线叠加
 * @param edgeValue 三角形腰的右侧坐标值
 * @param vertexValue 三角形的顶点坐标值
 */
open class TriangleData(
    timeMills: Long,
    private val edgeValue: Double,
    private val vertexValue: Double,
    private val color: String
) : AbstractTimeData(timeMills) {
    fun getColor() = color
    fun getEdgeValue() = edgeValue
    fun getVertexValue() = vertexValue

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
