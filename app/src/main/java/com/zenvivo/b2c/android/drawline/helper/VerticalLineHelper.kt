/*
 * Draws and hit-tests a vertical line through a single key point, bounded by the top and bottom of
 * param.clipRect. buildPoints turns that point and the line's tipText into a start and end point.
 * isLineValid, calculateOffset and drawVerticalLine all reuse it, so an empty result means
 * invalid, no hit and an empty path alike. New lines start out spanning the full height.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.VerticalLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineExtLineUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.isPairVisible

class VerticalLineHelper : DrawLineHelper() {

    override fun getRequiredPointCount(): Int {
        return LineType.VERTICAL_LINE.get().standardPointSize
    }

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        val segment = buildPoints(line, param.clipRect.top, param.clipRect.bottom)
        if (segment.isEmpty()) return false
        return Pair(segment.first(), segment.last()).isPairVisible(param)
    }

    override fun onEditFinished() {
        val line = VerticalLine()
        line.tag = LineType.VERTICAL_LINE.type
        line.description = LineType.VERTICAL_LINE.get().name
        // New lines store START_END's number as tipText.
        line.tipText = LineExtTypeDraw.START_END.drawNum
        line.applyDefaults()
        currentLine = (line)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        // super.onDrawFinished runs even when this method then returns early.
        super.onDrawFinished(canvas, param)

        val line = currentLine ?: return
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        drawVerticalLine(canvas, param, line)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (VerticalLine())
        }
        // Only the name key and anchor point are refreshed; key points are left as they are.
        val currentLine = currentLine!!
        currentLine.name = DrawLineUtils.buildParamKey(param)
        currentLine.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) {
            return Float.MAX_VALUE
        }
        val line = currentLine ?: return Float.MAX_VALUE
        val segment = buildPoints(line, param.clipRect.top, param.clipRect.bottom)
        // Float.MAX_VALUE marks no hit when there is no segment to measure.
        if (segment.isEmpty()) return Float.MAX_VALUE
        return DrawLineCalculateUtil.distanceToSegment(
            param.motionEvent.x,
            param.motionEvent.y,
            segment.first(),
            segment.last()
        )
    }

    private fun drawVerticalLine(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        // resetXY runs first so buildPoints reads the key point as resetXY leaves it.
        resetXY(param, line)
        val points = buildPoints(line, param.clipRect.top, param.clipRect.bottom)
        val path = Path()
        // An empty point list leaves the path empty, so nothing is drawn.
        points.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.pointX, point.pointY)
            } else {
                path.lineTo(point.pointX, point.pointY)
            }
        }
        val strokePaint = getStrokePaint(line)
        canvas.drawPath(path, strokePaint)

        if (isEditingLine()) {
            val borderPaint = getBorderPaint(line)
            canvas.drawPath(path, borderPaint)
        }
    }

    private fun buildPoints(line: BaseLine, top: Int, bottom: Int): List<KeyPoint> {
        // Exactly one key point is required; any other count gives no segment.
        if (line.keyPoints.size != 1) {
            return ArrayList()
        }

        val startPoint = KeyPoint()
        val endPoint = KeyPoint()

        val x = line.keyPoints[0].pointX
        val y = line.keyPoints[0].pointY
        val drawExtLine = DrawLineExtLineUtil.findDrawByNum(line.tipText)
        // START runs from the top edge down to the point and END from the point down to the bottom
        // edge; any other value spans the full height. With top 0, bottom 800 and point y 300,
        // START gives 0 to 300 and END 300 to 800.
        when(drawExtLine) {
            LineExtTypeDraw.START -> {
                // A point at or above the top edge leaves nothing for START, as a point at or
                // below the bottom does for END.
                if (y <= top) return ArrayList()
                startPoint.pointY = top.toFloat()
                endPoint.pointY = y
            }
            LineExtTypeDraw.END -> {
                if (y >= bottom) return ArrayList()
                startPoint.pointY = y
                endPoint.pointY = bottom.toFloat()
            }
            else -> {
                startPoint.pointY = top.toFloat()
                endPoint.pointY = bottom.toFloat()
            }
        }
        startPoint.pointX = x
        endPoint.pointX = x

        return ArrayList<KeyPoint>().apply {
            add(startPoint)
            add(endPoint)
        }
    }

}
