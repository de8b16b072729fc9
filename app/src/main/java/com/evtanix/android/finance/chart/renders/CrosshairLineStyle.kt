/*
 * Describes one crosshair line: style tag, stroke width, visibility, and an optional colour, where
 * null selects the renderer's default resource colour.
 */
package com.evtanix.android.finance.chart.renders

import com.meituan.robust.ChangeQuickRedirect

/**
 * 十字线线条样式
 */
data class CrosshairLineStyle(val lineStyle: LineStyle, val lineWidth: Float, var color: Int?, var visible: Boolean) {
    companion object {
        @JvmField
        @Suppress("ConstantName")
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
