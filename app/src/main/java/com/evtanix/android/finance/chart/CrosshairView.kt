/*
 * Draws a chart's front layer on its own view, clipped horizontally to the chart view's reveal
 * progress. onDraw saves the canvas, clips it to the revealed width, lets chartApi draw and then
 * restores, so the clip does not carry into later drawing. Both overrides first let PatchProxy
 * take the call through changeQuickRedirect.
 */
package com.evtanix.android.finance.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.evtanix.android.finance.chart.api.ChartApi
import com.evtanix.android.finance.chart.gui.ChartView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CrosshairView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : View(
    context, attrs
) {
    var chartApi: ChartApi? = null

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event), this,
            changeQuickRedirect, false,
            40323,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas), this,
                changeQuickRedirect, false,
                40322,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        canvas.save()
        // A progress of 1 means no clip and is used when chartApi is unset or its view is not a
        // ChartView; with width 1000 and progress 0.4, only x 0 to 400 is drawn.
        val progress: Float = (chartApi?.chartWidget?.chartView as? ChartView)?.revealProgress ?: 1f
        canvas.clipRect(0f, 0f, width * progress, height.toFloat())
        chartApi?.drawFront(canvas)
        canvas.restore()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
