/*
 * Draws and hit-tests a triangle annotation: its key points are joined into a closed path, which
 * is filled with the label paint and then outlined with the stroke paint, clipped to
 * param.clipRect. prepareParam creates the line and sets its anchor, onEditFinished swaps in a
 * fresh TriangleLine with the type defaults, and calculateOffset measures touch distance to the
 * polyline through the key points.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.TriangleLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

class TriangleLineHelper : DrawLineHelper() {

    override fun getRequiredPointCount(): Int {
        return LineType.TRIANGLE.get().standardPointSize
    }

    override fun onEditFinished() {
        // A new line replaces the finished one, so the next drawing starts empty.
        currentLine = TriangleLine().apply {
            tag = LineType.TRIANGLE.type
            description = LineType.TRIANGLE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        // Nothing is drawn when hasMinXPoint reports true.
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        drawTriangle(param, canvas, line)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = TriangleLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) {
            return Float.MAX_VALUE
        }
        val keyPoints = currentLine?.keyPoints ?: return Float.MAX_VALUE
        // With fewer than two points there is no segment to measure, so the touch is treated as
        // out of range.
        if (keyPoints.size < 2) {
            return Float.MAX_VALUE
        }
        return DrawLineCalculateUtil.distanceToPolyline(param.motionEvent.x, param.motionEvent.y, keyPoints)
    }

    private fun drawTriangle(param: DrawLineParam, canvas: Canvas, line: BaseLine) {
        if (line.keyPoints.size < 2) {
            return
        }
        // resetXY runs before the path is built from the key points.
        resetXY(param, line)
        val strokePaint = getStrokePaint(line)
        val path = Path()
        line.keyPoints.forEachIndexed { index, point ->
            if (index == 0) path.moveTo(point.pointX, point.pointY) else path.lineTo(point.pointX, point.pointY)
        }
        // close adds the edge from the last point back to the first; the fill is drawn before the
        // stroke so the outline stays on top.
        path.close()
        canvas.drawPath(path, getLabelPaint(line))
        canvas.drawPath(path, strokePaint)
    }

}
