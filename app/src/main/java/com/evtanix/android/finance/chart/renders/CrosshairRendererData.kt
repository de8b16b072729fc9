/*
 * Holds one crosshair position: the vertical and horizontal line styles and the mutable pixel x
 * and y where the lines cross.
 */
package com.evtanix.android.finance.chart.renders

import com.meituan.robust.ChangeQuickRedirect

/**
 * 十字线绘制信息
 */

data class CrosshairRendererData(
        val vertLine: CrosshairLineStyle,
        val horzLine: CrosshairLineStyle,
        var x: Float,
        var y: Float) {
    companion object {
        @JvmField
        @Suppress("ConstantName")
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
