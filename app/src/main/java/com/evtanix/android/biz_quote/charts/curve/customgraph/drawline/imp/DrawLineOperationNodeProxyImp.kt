/*
 * Bridges touch and lifecycle events from the drawing-line library to the app. Point presses and
 * releases are forwarded to DrawLineManager.pointInterface, and line creation and deselection go
 * to DrawLineManager.drawContainer; each forward is skipped when its target is null. Drag reports
 * go to DrawLineCbasUpload at most once per run of the same line, with lastMovedLine and
 * lastEditingLine kept as memory across calls. Most callbacks also write a log entry.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.imp

import android.view.MotionEvent
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas.DrawLineCbasUpload
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.toast.HXToast
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineOperationNodeProxy

class DrawLineOperationNodeProxyImp : DrawLineOperationNodeProxy {

    override fun onPointPressed(point: KeyPoint, event: MotionEvent) {
      val dlpi =  DrawLineManager.pointInterface
        dlpi?.onKeyPointDown(point, event)
        HXLog.drawLineLogger().i(TAG, "onPointSelected(): point = {}, event = {}", point, event)
    }

    override fun onPointReleased(point: KeyPoint, event: MotionEvent) {
        val dlpi =  DrawLineManager.pointInterface
        dlpi?.onKeyPointUp(point,event)
        HXLog.drawLineLogger().i(TAG, "onPointMoved(): point = {}, event = {}", point, event)
        val line = DrawLineCache.mEditingLine.value
        // Reports only when the cached editing line differs from the last reported one, so
        // releasing points on lines A, A, B, A sends three reports, not four.
        if (lastEditingLine != line && line != null) {
            DrawLineCbasUpload.reportDrag(
                DrawLineCbasUpload.getLineTypeCode(line.tag),
                "dwd"
            )
            lastEditingLine = line
        }
    }

    override fun onTouchCancel() {
    }


    /**
     * Last line reported by onLinePressed; further presses on an equal line send nothing more.
     */
    private var lastMovedLine: BaseLine? = null
    private var lastEditingLine: BaseLine? = null

    override fun onLinePressed(line: BaseLine, event: MotionEvent) {
        if (lastMovedLine != line) {
            lastMovedLine = line
            DrawLineCbasUpload.reportDrag(
                DrawLineCbasUpload.getLineTypeCode(line.tag),
                "xianxin"
            )
        }
        HXLog.drawLineLogger().i(TAG, "onLineMoved(): line = {}, event = {}", line, event)
    }

    override fun onLineReleased(line: BaseLine, event: MotionEvent) {
        super.onLineReleased(line, event)
        // Shows the locked-line message after every line release, whichever line it is.
        showLockedLineToast()
    }

    private fun showLockedLineToast() {
        HXToast.makeTyped(ApplicationUtil.getContext(), "已锁定画线不支持拖动", 2000, 0).show()
    }

    override fun onLineCreated(line: BaseLine) {
        super.onLineCreated(line)
        HXLog.drawLineLogger().i(TAG, "onAddComplete(), lineName = {}", line.description)
        val ldci =  DrawLineManager.drawContainer
        ldci?.onLineAdded(line)
    }

    override fun onLineSelected2(line: BaseLine) {
        HXLog.drawLineLogger().i(TAG, "onLineSelected(): line = {}", line)

    }

    override fun onLineDeselected(line: BaseLine) {
        val ldci =  DrawLineManager.drawContainer
        // Deselecting a line switches the container back into adding state.
        ldci?.setAddingState(true)
        HXLog.drawLineLogger().i(TAG, "onAddPoint(), line = {}", line)
    }
}
