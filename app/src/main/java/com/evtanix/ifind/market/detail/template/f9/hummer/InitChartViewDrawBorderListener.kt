/*
 * Lets the bar renderer skip borders on bars whose top and bottom y values are equal.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.listener.OnDrawBorderListener

/**
 *  决定是否绘制柱子边框：柱子高度不为0时才绘制
 *  用于[HXLineBarCombinedChartView.initChartView]
 */
class InitChartViewDrawBorderListener internal constructor() : OnDrawBorderListener {

    override fun a(buffer: BarBuffer?, index: Int): Boolean {
        // index is the bar's first slot in the left, top, right, bottom float group; a null buffer
        // throws.
        return buffer!!.buffer[index + 1] != buffer.buffer[index + 3] // y0 != y1
    }
}
