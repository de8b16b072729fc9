/*
 * Draws and hit-tests a Gann fan: a main ray from the first key point through the second, plus
 * support rays from the first point toward points along the horizontal and vertical sides of the
 * box the two points span. Each custom-config scale that parses as a number yields up to two rays,
 * and a ray is kept only if its screen segment is visible. supportLines is shared state that
 * validity checks, drawing and offset calculation all rebuild, and it must be refreshed before
 * drawSupportLines reads it.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.GannFanLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.toPath
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.isPairVisible

class GannFanHelper : RayHelper() {
    companion object {
        const val RATIO_LABEL = "1"
        const val TEXT_OFFSET = 10f
    }

    /**
     * Format string filled with the folded angle in drawAngleText; it is read lazily, so
     * appContext is first touched when the angle label is drawn.
     */
    private val mGannAngleContent by lazy {
        DrawLineProxyManager.appContext.resources
            .getString(R.string.draw_line_gann_fan_angle_content)
    }

    override fun getRequiredPointCount() = LineType.GANN_FAN_LINE.get().standardPointSize
    override fun reverseEquation() = true

    /**
     * Rebuilt from scratch by each updateSupportLines call, and holds only rays whose segment
     * passed the visibility check.
     */
    private val supportLines = ArrayList<GannFanSupportLine>()

    // Angle of the main line, folded into the range 0..90 degrees
    private fun getAngle(): Int? {
        super.updateLinearEquation()
        val angle = linearEquation?.getAngle() ?: return null
        // Example: an equation angle of -120 becomes 60 and stays 60, while 135 stays 135 here and
        // folds to 45 below.
        val angleRight = if (angle < 0) {
            angle + 180
        } else {
            angle
        }
        val newAngle = if (angleRight > 90) {
            180 - angleRight
        } else {
            angleRight
        }
        return newAngle.toInt()
    }

    /**
     * Builds a ray from the start point through target, taking its screen segment from
     * calculateIntersection; target is kept as the anchor for the ratio label.
     */
    private fun createSupportLine(
        currentLine: BaseLine,
        startPointScreen: KeyPoint,
        endPointScreen: KeyPoint,
        drawLineParam: DrawLineParam,
        ratio: Float,
        ratioString: String
    ): GannFanSupportLine {
        val linearEquation =
            DrawLineCalculateUtil.createLinearEquation(startPointScreen, endPointScreen)
        val pointInScreen =
            calculateIntersection(
                startPointScreen, endPointScreen,
                linearEquation, drawLineParam, currentLine
            )
        return GannFanSupportLine(
            endPointScreen, pointInScreen, linearEquation,
            ratio, ratioString
        )
    }

    private fun updateSupportLines(drawLineParam: DrawLineParam) {
        // Cleared first, so a line that is absent or still missing points leaves no stale rays to
        // draw or hit-test.
        supportLines.clear()
        if (needsMorePoints()) return
        val line = currentLine ?: return

        val startPointScreen = line.keyPoints[0]
        val endPointScreen = line.keyPoints[1]
        // RectF keeps its arguments unsorted, so left/top are the start point and width/height are
        // signed, and the ratio moves from start toward end in any direction. Example: start
        // (100,200), end (300,100) and ratio 0.5 give xPoint (200,100) and yPoint (300,150).
        val viewRect =
            RectF(
                startPointScreen.pointX, startPointScreen.pointY,
                endPointScreen.pointX, endPointScreen.pointY
            )
        line.customConfigs.forEach {
            val ratioString = it.scale
            // A scale that does not parse as a number is skipped without adding any ray.
            val ratio = ratioString.toFloatOrNull() ?: return@forEach
            // xPoint lies on the horizontal through the end point, and yPoint below lies on the
            // vertical through it, each a ratio of the way from the start's coordinate.
            val xPoint = KeyPoint(
                viewRect.left + viewRect.width() * ratio,
                endPointScreen.pointY
            )
            val xLine =
                createSupportLine(
                    line,
                    startPointScreen,
                    xPoint,
                    drawLineParam,
                    ratio,
                    ratioString
                )
            val inRange = xLine.pointInScreen.isPairVisible(drawLineParam)
            if (inRange) {
                supportLines.add(xLine)
            }
            val yPoint = KeyPoint(
                endPointScreen.pointX,
                viewRect.top + viewRect.height() * ratio
            )
            val yLine = createSupportLine(
                line, startPointScreen, yPoint,
                drawLineParam, ratio, ratioString
            )
            val inRange1 = yLine.pointInScreen.isPairVisible(drawLineParam)
            if (inRange1) {
                supportLines.add(yLine)
            }
        }
    }

    override fun onEditFinished() {
        // Replaces the finished line with a new default Gann fan line for the next drawing.
        currentLine = GannFanLine().also {
            it.tag = LineType.GANN_FAN_LINE.type
            it.description = LineType.GANN_FAN_LINE.get().name
            it.applyDefaults()
        }
    }

    override fun isLineValid(drawLineParam: DrawLineParam, line: BaseLine): Boolean {
        // Configs are refreshed before the rays are rebuilt; the line is valid only when at least
        // one support ray survived the visibility filter.
        createCustomConfigList(line)
        updateSupportLines(drawLineParam)
        return supportLines.any { it.pointInScreen.isPairVisible(drawLineParam) }
    }

    override fun onDrawFinished(canvas: Canvas, drawLineParam: DrawLineParam) {
        val line = currentLine ?: return
        if (currentLine == null) return
        resetXY(drawLineParam, line)
        line.setInvalid(false)
        // Drawing stops here when hasMinXPoint() is set, so neither the ray nor the support lines
        // are drawn.
        if (hasMinXPoint()) return
        if (isEditingLine()) {
            onDraw(canvas, drawLineParam)
        }
        if (needsMorePoints()) return
        createCustomConfigList(line)
        updateSupportLines(drawLineParam)

        // Support rays are clipped to the param's clip rect, and save/restore keeps that clip from
        // affecting later drawing on this canvas.
        canvas.save()
        canvas.clipRect(
            drawLineParam.clipRect.left, drawLineParam.clipRect.top,
            drawLineParam.clipRect.right, drawLineParam.clipRect.bottom
        )
        drawSupportLines(canvas)
        canvas.restore()
    }


    override fun prepareParam(drawLineParam: DrawLineParam) {
        if (currentLine == null) {
            currentLine = GannFanLine()
        }
        initLine(currentLine, drawLineParam)
    }

    override fun finishLine() {
        val line = currentLine ?: return
        if (needsMorePoints()) return
        // Configs are refreshed so the finished line carries its current ratios; a line still
        // missing points is not finished.
        createCustomConfigList(line)
        super.finishLine()
    }

    override fun calculateOffset(drawLineParam: DrawLineParam): Float {
        // Float.MAX_VALUE is returned whenever there is nothing to measure, so it loses any
        // smaller-wins comparison.
        if (hasMinXPoint()) return Float.MAX_VALUE
        if (needsMorePoints()) return Float.MAX_VALUE
        val line = currentLine ?: return Float.MAX_VALUE
        createCustomConfigList(line)

        updateSupportLines(drawLineParam)
        // The result is the smaller of the main ray's offset and the touch's distance to the
        // nearest support segment; with no support rays, the main offset is returned.
        val originOffset = super.calculateOffset(drawLineParam)
        var supportOffset = Float.MAX_VALUE
        supportLines.forEach {
            val calculateOffset = DrawLineCalculateUtil.distanceToSegment(
                drawLineParam.motionEvent.x, drawLineParam.motionEvent.y,
                it.pointInScreen.first, it.pointInScreen.second
            )
            if (calculateOffset < supportOffset) {
                supportOffset = calculateOffset
            }
        }
        return originOffset.coerceAtMost(supportOffset)
    }

    override fun resetXY(drawLineParam: DrawLineParam, line: BaseLine) {
        super.resetXY(drawLineParam, line)
        if (needsMorePoints()) return
        val current = currentLine ?: return
        createCustomConfigList(current)
    }

    private fun drawSupportLines(canvas: Canvas) {
        val line = currentLine ?: return
        // All segments are drawn before any label, so the text sits on top of the lines.
        val linePaint = getStrokePaint(line)
        supportLines.forEach {
            canvas.drawPath(
                it.pointInScreen.first.toPath(it.pointInScreen.second),
                linePaint
            )
        }

        val textPaint = getTextPaint()
        supportLines.forEach {
            canvas.drawText(
                it.scaleString,
                it.targetPoint.pointX,
                it.targetPoint.pointY,
                textPaint
            )
        }

        // A null angle skips both the angle label and the ratio-1 label.
        val angle = getAngle() ?: return
        drawAngleText(line, textPaint, angle, canvas)
    }

    private fun drawAngleText(
        currentLine: BaseLine,
        textPaint: Paint,
        angle: Int,
        canvas: Canvas
    ) {
        val startPointScreen = currentLine.keyPoints[0]
        val endPointScreen = currentLine.keyPoints[1]
        val viewRect =
            RectF(
                startPointScreen.pointX, startPointScreen.pointY,
                endPointScreen.pointX, endPointScreen.pointY
            )
        // Screen y grows downward, so reverse means the start point lies below the end point.
        val reverse = startPointScreen.pointY > endPointScreen.pointY
        // ascent() is negative and descent() is positive, so textHeight is minus the full text
        // height.
        val textHeight = textPaint.ascent() - textPaint.descent()
        val angleString = String.format(mGannAngleContent, angle)
        // The angle label sits at the start point with its baseline the text height plus
        // TEXT_OFFSET below it when reverse and above it otherwise, which is the side away from
        // the end point.
        canvas.drawText(
            angleString, viewRect.left,
            if (reverse) {
                viewRect.top - textHeight + TEXT_OFFSET
            } else {
                viewRect.top + textHeight - TEXT_OFFSET
            }, textPaint
        )
        canvas.drawText(
            RATIO_LABEL, viewRect.right,
            viewRect.bottom, textPaint
        )
    }
}
