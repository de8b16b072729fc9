/*
 * Draws free lines while a cross-period state is active. handle passes each down or move touch on
 * a free-line tag to onDown or onMove. Both paths get the primary helper for FREE_LINE and publish
 * its current line as the editing line. Both set the current line type and add the touch as a
 * point. After adding a point, both deselect the line and press its last point through the
 * operation-node proxy. onMove needs an earlier point, so a down must come before any move.
 */
package com.zenvivo.b2c.android.drawline.rule.gesture

import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineHelperCache
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

class DrawLineFreeLinesGestureExecutor : DrawLineGestureRuleExecutor {

    companion object {
        /**
         * Minimum gap, in the motion event's coordinate units, between the last key point and a
         * new move point.
         */
        private const val minDistance: Float = 2.0f
    }

    /**
     * Starts a stroke and notifies the draw and detach callbacks before any point is added.
     */
    private fun onDown(param: DrawLineParam) {
        val lineType = LineType.FREE_LINE
        val helper = DrawLineHelperCache.getPrimaryHelper(lineType)
        // The editing line is published before the null check, so it is set even when the helper
        // has no current line.
        DrawLineCache.mEditingLine.value = helper.currentLine
        // 设置当前线型
        DrawLineBasicManager.currentLineType = lineType
        // 通知画线开始绘制回调
        DrawLineProxyManager.basicProxy.notifyDraw()
        DrawLineProxyManager.basicProxy.onDetach()
        // Without a current line, the callbacks above have already run but no point is added.
        val line = helper.currentLine ?: return
        helper.addPoint(param)
        DrawLineProxyManager.operationNodeProxy?.onLineDeselected(line)
        val point = helper.lastPoint ?: return
        DrawLineProxyManager.operationNodeProxy?.onPointPressed(point, param.motionEvent)
    }

    /**
     * Extends the stroke. Moves too close to the last key point are dropped to limit point
     * density.
     */
    private fun onMove(param: DrawLineParam) {
        val lineType = LineType.FREE_LINE
        val helper = DrawLineHelperCache.getPrimaryHelper(lineType)
        DrawLineCache.mEditingLine.value = helper.currentLine
        // 设置当前线型
        DrawLineBasicManager.currentLineType = lineType
        val line = helper.currentLine ?: return
        // No point has been added yet when there was no earlier down, so the move is ignored.
        if (line.keyPoints.isEmpty()) return
        val lastPoint = line.keyPoints.last()
        val distance = DrawLineCalculateUtil.distance(
            param.motionEvent.x, param.motionEvent.y, lastPoint.pointX, lastPoint.pointY
        )
        // For example, a computed distance of 1.5 is dropped, while 2.0 is kept.
        if (distance < minDistance) {
            return
        }
        helper.addPoint(param)
        DrawLineProxyManager.operationNodeProxy?.onLineDeselected(line)
        val point = helper.lastPoint ?: return
        DrawLineProxyManager.operationNodeProxy?.onPointPressed(point, param.motionEvent)
    }

    private fun isFreeLine(lineType: String) =
        DrawLineUtils.findLineType(lineType) == LineType.FREE_LINE

    override fun handle(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType,
    ): Boolean {
        if (!isFreeLine(line.tag)) {
            return false
        }
        // Free lines outside the cross-period state return false and are not handled here.
        if (DrawLineState.isCrossPeriodActive().not()) {
            return false
        }
        when (event) {
            DrawLineMotionEventType.EVENT_DOWN -> onDown(drawLineParam)
            DrawLineMotionEventType.EVENT_MOVE -> onMove(drawLineParam)
        }
        // Both down and move touches report true once they reach this point, even if onDown or
        // onMove returned early.
        return true
    }
}
