/*
 * Connects touches on a line's key points to a magnifier popup over a K-line graph. register
 * installs this object as DrawLineManager.pointInterface, and release clears it and completes the
 * popup. Between those calls, down and up events are passed on with how far the finger moved since
 * the previous event. The popup is created on first use, only when the graph is a KlineGraph, and
 * nothing is passed on while a line is being drawn.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper

import android.view.MotionEvent

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.base.CustomPoint
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLinePointInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.EnlargePopWindow
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph
import com.evtanix.android.biz_quote.charts.curve.view.KlineGraph
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.export.DrawLineApi

class CurveDrawLineHelper(private val curveGraph: CurveGraph) : DrawLinePointInterface {

    /**
     * Stays null for graphs that are not a KlineGraph, so every call on it is null-safe.
     */
    private var enlargePopWindow: EnlargePopWindow? = null

    /**
     * Position of the previous forwarded event, from which onKeyPointUp measures its deltas.
     */
    private var lastX = 0f
    private var lastY = 0f

    fun register(){
        DrawLineManager.pointInterface = this
    }
    fun release(){
        DrawLineManager.pointInterface = null
        enlargePopWindow?.complete()
    }

    override fun onKeyPointDown(keyPoint: KeyPoint, motionEvent: MotionEvent) {
        lastX = motionEvent.x
        lastY = motionEvent.y
        // A down event has no earlier position, so Float.MAX_VALUE is passed in place of both
        // deltas.
        updateEnlargePopWindow(keyPoint, motionEvent, Float.MAX_VALUE, Float.MAX_VALUE)
    }

    override fun onKeyPointUp(keyPoint: KeyPoint, motionEvent: MotionEvent) {

        // Example: the previous event at (100, 50) and this one at (112, 47) give deltas 12 and
        // -3. The stored position then moves here, so the next delta counts from this event.
        val deltaX = motionEvent.x - lastX
        val deltaY = motionEvent.y - lastY

        lastX = motionEvent.x
        lastY = motionEvent.y

        updateEnlargePopWindow(keyPoint, motionEvent, deltaX, deltaY)
    }

    override fun onPointCancel() {
        enlargePopWindow?.dismissPopup()
    }

    private fun updateEnlargePopWindow(keyPoint: KeyPoint, motionEvent: MotionEvent, deltaX: Float, deltaY: Float) {
        // The position fields are already updated before this check, so deltas stay correct once
        // drawing ends.
        if (DrawLineApi.state.isDrawing()) return
        if (enlargePopWindow == null && curveGraph is KlineGraph) {
            enlargePopWindow = EnlargePopWindow(curveGraph)
        }
        // Carries the key point's yData and xTime, with the other constructor values set to zero.
        val customPoint = CustomPoint(0.0, keyPoint.yData, 0.0, keyPoint.xTime.toDouble(), 0.0)
        // Converts view pixels into the graph's content area. For example, pointX 300 with mLeft
        // 40 gives 260.
        customPoint.pixelX = keyPoint.pointX - curveGraph.mLeft
        customPoint.pixelY = keyPoint.pointY - curveGraph.mTop
        enlargePopWindow?.onPointMoved(customPoint, motionEvent, deltaX, deltaY)
    }
}
