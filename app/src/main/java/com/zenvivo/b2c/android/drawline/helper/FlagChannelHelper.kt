/*
 * Draws and hit-tests a flag channel built from four key points, where points 0 and 2 define one
 * side line and points 1 and 3 the other. updateIntersection turns those sides into two line
 * equations and their crossing point, and it must run before findEndPoint and
 * computeOppositePoint, which read both. Those two then give the end and opposite corners of a
 * triangle with the crossing point. The triangle is filled in drawing, measured in hit testing and
 * checked against the visible area for validity. Each key point gets a price label placed above or
 * below it.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.FlagChannelLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineNumberUtils
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.findMaxKeyPoint
import com.zenvivo.b2c.android.drawline.util.findMinKeyPoint

/**
 * @desc 旗型画线
 */
internal class FlagChannelHelper : DrawLineHelper() {
    companion object {
        /**
         * Pixel gap between a key point and its price label, used both above and below the point.
         */
        private const val TEXT_PADDING = 8
    }

    // 交点
    private var intersection: KeyPoint? = null

    /**
     * After a successful updateIntersection this holds exactly two equations: index 0 through
     * points 0 and 2, index 1 through points 1 and 3.
     */
    private val equations = ArrayList<LinearEquation>()

    override fun getRequiredPointCount(): Int {
        return LineType.FLAG_CHANNEL_LINE.get().standardPointSize
    }

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // A line also counts as valid when only its filled triangle reaches the visible area, even
        // if the base check fails.
        return super.isLineValid(param, line) || isIntersectingArea(param)
    }

    override fun onEditFinished() {
        val line = FlagChannelLine().apply {
            tag = LineType.FLAG_CHANNEL_LINE.type
            description = LineType.FLAG_CHANNEL_LINE.get().name
            applyDefaults()
        }
        currentLine = (line)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        if (hasMinXPoint()) {
            return
        }
        // Must run before drawLine, because drawLabel reads this format and falls back to an empty
        // label without it.
        DrawLineFormatRepository.initDecimalFormat(param)
        if (isEditingLine()) {
            // 如果当前线段正在被编辑，才显示边框
            onDraw(canvas, param)
        }
        // The clip keeps the channel inside the chart area, and save/restore stops that clip from
        // affecting later drawing.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        drawLine(canvas, param, line)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (FlagChannelLine())
        }
        // Cannot be null here, because the branch above assigns it.
        val line = currentLine!!
        line.name = DrawLineUtils.buildParamKey(param)
        line.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE is the largest possible distance, so this line will not be picked by a
        // touch.
        if (hasMinXPoint()) {
            return Float.MAX_VALUE
        }
        var offset = Float.MAX_VALUE
        val line = currentLine ?: return offset
        val keyPoints = line.keyPoints
        // The crossing point needs all four points; with fewer, the line reports the largest
        // possible distance.
        if (keyPoints.size < 4) {
            return offset
        }
        // Refreshes the equations and crossing point that findEndPoint and computeOppositePoint
        // read below.
        updateIntersection()

        // With four points, this measures the segments 0-1, 1-2 and 2-3 and keeps the smallest
        // distance.
        for (index in 1 until keyPoints.size) {
            val distance = DrawLineCalculateUtil.distanceToSegment(
                param.motionEvent.x,
                param.motionEvent.y,
                keyPoints[index - 1],
                keyPoints[index],
            )
            if (distance < offset) {
                offset = distance
            }
        }

        val endPoint = findEndPoint()
        val oppositePoint = computeOppositePoint(endPoint)
        // A touch near the edges of the filled triangle also selects the line.
        if (intersection != null && oppositePoint != null && endPoint != null) {
            val distance = DrawLineCalculateUtil.distanceToPolyline(
                param.motionEvent.x,
                param.motionEvent.y,
                arrayListOf(intersection!!, oppositePoint, endPoint)
            )
            if (distance < offset) {
                offset = distance
            }
        }
        return offset
    }

    private fun updateIntersection() {
        val keyPoints = currentLine?.keyPoints ?: return
        // Returning early leaves the previous crossing point and equations unchanged.
        if (needsMorePoints()) return

        val left1 = keyPoints[0]
        val right1 = keyPoints[1]
        val left2 = keyPoints[2]
        val right2 = keyPoints[3]

        equations.clear()
        val equation1 = DrawLineCalculateUtil.createLinearEquation(left1, left2)
        val equation2 = DrawLineCalculateUtil.createLinearEquation(right1, right2)
        equations.add(equation1)
        equations.add(equation2)

        // 计算两条边所在直线的交点
        intersection = DrawLineCalculateUtil.intersectLines(equation1, equation2)
    }

    private fun drawLine(canvas: Canvas, param: DrawLineParam, line: BaseLine) {
        val keyPoints = line.keyPoints
        // A single point has no neighbour to compare with, so its label always goes below it.
        if (keyPoints.size < 2) {
            if (keyPoints.size == 1) {
                drawLabel(
                    canvas,
                    param,
                    keyPoints[0].pointX,
                    keyPoints[0].pointY,
                    false
                )
            }
            return
        }
        resetXY(param, line)

        updateIntersection()
        val path = Path()
        keyPoints.forEachIndexed { index, point ->
            if (index == 0) {
                // A point higher on screen (smaller y) than its neighbour gets its label above it.
                // The first point compares with the next point, and later points compare with the
                // previous one. For example, y=50 against a neighbour at y=80 puts the label on
                // top.
                val isXMinPoint = point.pointY < keyPoints[index + 1].pointY
                drawLabel(
                    canvas,
                    param,
                    point.pointX,
                    point.pointY,
                    isXMinPoint
                )
                path.moveTo(point.pointX, point.pointY)
            } else {
                val isXMinPoint = point.pointY < keyPoints[index - 1].pointY
                drawLabel(
                    canvas,
                    param,
                    point.pointX,
                    point.pointY,
                    isXMinPoint
                )
                path.lineTo(point.pointX, point.pointY)
            }
        }
        // The fill is painted first, so the stroke and border lie on top of it.
        drawFill(canvas)
        canvas.drawPath(path, getStrokePaint(line))
        // 如果当前线段正在被编辑，才显示边框
        if (isEditingLine()) {
            canvas.drawPath(path, getBorderPaint(line))
        }
    }

    private fun drawFill(canvas: Canvas) {
        val line = currentLine ?: return
        val endPoint = findEndPoint()
        val oppositePoint = computeOppositePoint(endPoint)
        // The triangle needs its end corner, its opposite corner and the crossing point.
        if (oppositePoint == null || intersection == null || endPoint == null) {
            return
        }
        val path = Path()
        val fillPaint = getLabelPaint(line)
        // Triangle path: end corner, then the crossing point, then the opposite corner, closed
        // back to the start.
        path.moveTo(endPoint.pointX, endPoint.pointY)
        path.lineTo(intersection!!.pointX, intersection!!.pointY)
        path.lineTo(oppositePoint.pointX, oppositePoint.pointY)
        path.close()

        canvas.drawPath(path, fillPaint)

        val borderPaint = getHighlightPaint(line)
        canvas.drawPath(path, borderPaint)
    }

    private fun drawLabel(
        canvas: Canvas,
        param: DrawLineParam,
        x: Float,
        y: Float,
        topOf: Boolean,
    ) {
        // Converts the pixel y into a chart value using the clip bounds, thickness, count, offset
        // and ratio, then formats it. The label is empty when no format is set.
        val value = DrawLineFormatRepository.getDecimalFormat()?.format(
            DrawLineCalculateUtil.mapPixelToValue(
                y,
                param.clipRect.bottom + param.thickness,
                param.count + param.clipRect.top,
                param.offset,
                param.ratio,
            )
        ).orEmpty()

        val textPaint = getTextPaint()
        val textWidth = textPaint.measureText(value)
        val left = x - textWidth / 2
        // Example with ascent -20, descent 5, y=100: above gives baseline 100-5-8=87, and below
        // gives 100+20+8=128, so the text top sits 8px under the point.
        val top = if (topOf) {
            y - textPaint.descent() - TEXT_PADDING
        } else {
            y - textPaint.ascent() + TEXT_PADDING
        }

        canvas.drawText(
            value,
            left,
            top,
            textPaint,
        )
    }

    private fun isIntersectingArea(param: DrawLineParam): Boolean {
        currentLine?.keyPoints ?: return false
        if (needsMorePoints()) return false
        updateIntersection()

        val endPoint = findEndPoint()
        val oppositePoint = computeOppositePoint(endPoint)
        if (oppositePoint == null || intersection == null || endPoint == null) {
            return false
        }

        // Copied into a local RectF because RectF.intersect overwrites its receiver with the
        // overlap.
        val clipRect = RectF(
            param.clipRect.left.toFloat(),
            param.clipRect.top.toFloat(),
            param.clipRect.right.toFloat(),
            param.clipRect.bottom.toFloat(),
        )
        val path = Path()
        path.moveTo(endPoint.pointX, endPoint.pointY)
        path.lineTo(intersection!!.pointX, intersection!!.pointY)
        path.moveTo(oppositePoint.pointX, oppositePoint.pointY)

        val pathRect = RectF()
        path.computeBounds(pathRect, false)
        // True when the bounding box of the triangle's points lies within or overlaps the clip
        // area.
        return clipRect.contains(pathRect) || clipRect.intersect(pathRect)
    }

    /**
     * Uses the point from findMinKeyPoint when the crossing point lies to its right. Otherwise it
     * uses the point from findMaxKeyPoint.
     */
    private fun findEndPoint(): KeyPoint? {
        val line = currentLine ?: return null
        val minPoint = line.findMinKeyPoint() ?: return null
        val intersection = intersection ?: return null
        return if (intersection.pointX > minPoint.pointX) {
            minPoint
        } else {
            line.findMaxKeyPoint()
        }
    }

    private fun computeOppositePoint(sideKeyPoint: KeyPoint?): KeyPoint? {
        val keyPoints = currentLine?.keyPoints ?: return null
        this.intersection ?: return null
        if (equations.size < 2) return null
        if (sideKeyPoint == null) return null
        if (needsMorePoints()) return null

        // Points 0 and 2 lie on equation 0, so their opposite side is equation 1. Any other index,
        // including -1 for a point not in the list, uses equation 0.
        val oppositeEquation = if (keyPoints.indexOf(sideKeyPoint) in setOf(0, 2)) {
            equations[1]
        } else {
            equations[0]
        }
        // With b = 0 the side is vertical, so y cannot be solved from x.
        if (DrawLineNumberUtils.floatEquals(oppositeEquation.b, 0f)) return null
        val x = sideKeyPoint.pointX
        // Solves a·x + b·y + c = 0 for y at the same x. For a=1, b=-1, c=0 and x=5, this gives
        // y=5.
        val oppositeY =
            -(oppositeEquation.a * x + oppositeEquation.c) / oppositeEquation.b
        return KeyPoint(x, oppositeY)
    }
}
