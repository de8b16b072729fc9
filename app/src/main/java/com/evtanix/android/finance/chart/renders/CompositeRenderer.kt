/*
 * Runs a list of pane renderers in order on the same canvas and context, so later renderers draw
 * over earlier ones. hitTest returns null without asking any child renderer.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import com.evtanix.android.finance.chart.model.HoveredObject
import com.meituan.robust.ChangeQuickRedirect

/**
 * 综合绘制执行类
 */
internal class CompositeRenderer(val renderers: List<IPaneRenderer>) : IPaneRenderer{

    companion object {
        @JvmField
        @Suppress("ConstantName")
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun render(canvas: Canvas, renderContext: RenderContext) {
        for (renderer in renderers) {
            renderer.render(canvas, renderContext)
        }
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }
}
