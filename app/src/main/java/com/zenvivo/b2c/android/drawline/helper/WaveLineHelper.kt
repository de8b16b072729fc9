/*
 * Draws a wave-pattern line on a canvas and measures how close a touch lies to it. Consecutive key
 * points become straight segments; once the line has the required point count, a vertical line and
 * horizontal scale lines are added at the third key point, spaced by each custom config's scale
 * times the y-data difference of the first two points. The shared `lines` list is cleared and
 * rebuilt by both `drawWaveLine` and `calculateOffset`, so those two must not run interleaved.
 * Drawing runs from `onDrawFinished` through `drawWaveLine`, which builds the segments, then the
 * scale lines, then the paths and labels.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.HorizontalLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.StraightLine
import com.zenvivo.b2c.android.drawline.data.line.VerticalLine
import com.zenvivo.b2c.android.drawline.data.line.WaveLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineNumberUtils
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.applyParam

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.sqrt

class WaveLineHelper : DrawLineHelper() {

    /**
     * Pixel width of each horizontal scale line, centred on the third key point's x; resolved from
     * a resource on first use, so the app context must be set by then.
     */
    private val mCustomConfigLineWidth by lazy {
        DrawLineProxyManager.appContext.resources.getDimensionPixelOffset(R.dimen.dp_20)
    }

    /**
     * Rebuilt on every draw or hit test: first the straight segments in point order, then, only
     * for a complete line, the vertical line, the "0" scale line and one scale line per custom
     * config.
     */
    private val lines = mutableListOf<BaseLine>()

    override fun getRequiredPointCount() = LineType.THE_WAVE.get().standardPointSize

    /**
     * Replaces any current line with a fresh, default-configured wave line, so the next edit
     * starts from no points.
     */
    override fun onEditFinished() {
        currentLine = WaveLine().apply {
            tag = LineType.THE_WAVE.type
            description = LineType.THE_WAVE.get().name
            this.applyDefaults()
        }
    }

    /**
     * Editing handles are drawn before the wave so the wave is painted over them; the save/restore
     * pair keeps the clip from affecting later drawing on the same canvas.
     */
    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val currentLine = currentLine ?: return
        if (hasMinXPoint()) return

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
        drawWaveLine(canvas, param, currentLine)
        canvas.restore()
    }

    private fun drawWaveLine(canvas: Canvas, param: DrawLineParam, currentLine: BaseLine) {
        // Without this clear, each frame would append another copy of every segment and scale
        // line.
        lines.clear()
        resetXY(param, currentLine)
        // The shared two-digit formatter is configured here, before any label or point text below
        // is formatted with it.
        DrawLineFormatRepository.twoDigitFormat().applyParam(param)
        addStraightSegments(currentLine)
        // Configs are built before the scale lines because `addConfigScaleLines` reads
        // `customConfigs`.
        if (currentLine.keyPoints.size == getRequiredPointCount()) {
            createCustomConfigList(currentLine)
            addConfigScaleLines(param, currentLine)
        }

        val strokePaint = getStrokePaint(currentLine)
        val borderPaint = getBorderPaint(currentLine)
        val textPaint = getTextPaint()
        val path = Path()
        // Entries 0 to 2 extend one path, so each iteration redraws the chain so far; later
        // entries reset the path to a single line. Borders are drawn only for straight segments,
        // and only while editing.
        for ((index, line) in lines.withIndex()) {
            when {
                // 前三项：连成一条连续路径
                index < 3 -> {
                    buildPathSegment(index, path, line)
                }

                else -> {
                    createStraightPath(path, line)
                }
            }
            drawPathWithShadow(
                canvas,
                path,
                strokePaint,
                if (line is StraightLine) borderPaint else null
            )
            // 比例尺标签：从第四项起的每条刻度线
            if (index >= 3) {
                // Label sits beside the line's second key point.
                drawScaleLabel(canvas, line, textPaint, strokePaint.strokeWidth)
            }
        }
        // Every key point except the last gets its y-data value as a label.
        drawPointTexts(canvas, currentLine, textPaint, strokePaint.strokeWidth)
    }

    private fun createStraightPath(path: Path, line: BaseLine) {
        path.reset()
        val point0 = line.keyPoints[0]
        val point1 = line.keyPoints[1]
        path.moveTo(point0.pointX, point0.pointY)
        path.lineTo(point1.pointX, point1.pointY)
    }

    /**
     * Index 0 starts a new path; indexes 1 and 2 append only their end point, relying on each
     * segment starting at the previous one's end, which holds because `addStraightSegments` reuses
     * the same key points.
     */
    private fun buildPathSegment(index: Int, path: Path, line: BaseLine) {
        when {
            index == 0 -> {
                path.reset()
                val point0 = line.keyPoints[0]
                val point1 = line.keyPoints[1]
                path.moveTo(point0.pointX, point0.pointY)
                path.lineTo(point1.pointX, point1.pointY)
            }

            index < 3 -> {
                path.lineTo(line.keyPoints[1].pointX, line.keyPoints[1].pointY)
            }
        }
    }

    /**
     * The border pass draws the same path a second time over the fill, only while a line is being
     * edited.
     */
    private fun drawPathWithShadow(
        canvas: Canvas,
        path: Path,
        fillPaint: Paint,
        borderPaint: Paint?
    ) {
        canvas.drawPath(path, fillPaint)
        if (isEditingLine() && borderPaint != null) {
            canvas.drawPath(path, borderPaint)
        }
    }

    private fun drawPointTexts(
        canvas: Canvas,
        currentLine: BaseLine,
        textPaint: TextPaint,
        lineWidth: Float
    ) {
        // The `return` leaves `drawPointTexts` itself, but since it fires at the last index it
        // only skips that point. Text starts one stroke width right of the point, with its
        // baseline at the point's y.
        currentLine.keyPoints.forEachIndexed { index, keyPoint ->
            if (index == currentLine.keyPoints.size - 1) return
            canvas.drawText(
                DrawLineFormatRepository.twoDigitFormat().format(keyPoint.yData),
                keyPoint.pointX + lineWidth,
                keyPoint.pointY,
                textPaint
            )
        }
    }

    private fun drawScaleLabel(
        canvas: Canvas,
        tempLine: BaseLine,
        textPaint: TextPaint,
        lineWidth: Float
    ) {
        canvas.drawText(
            buildLabelText(tempLine),
            tempLine.keyPoints[1].pointX + lineWidth,
            tempLine.keyPoints[1].pointY,
            textPaint
        )
    }

    /**
     * A numeric scale becomes a percentage rounded half-up to two places with trailing zeros
     * removed, e.g. "0.382" gives 38.2 and then "38.2%", and "0" gives "0%"; a non-numeric scale
     * is shown as is. The first key point's formatted y-data follows after a space.
     */
    private fun buildLabelText(tempLine: BaseLine): String {
        val scale = tempLine.customConfigs[0].scale
        val yData = tempLine.keyPoints[0].yData
        val yText = DrawLineFormatRepository.twoDigitFormat().format(yData)
        val scaleText = if (with(DrawLineNumberUtils) { scale.isNumeric() }) {
            val scaleNum = scale.toDoubleOrNull() ?: 0.191
            BigDecimal(scaleNum * 100).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString() + "%"
        } else {
            scale
        }
        return "$scaleText $yText"
    }

    /**
     * n key points give n-1 two-point segments; zero or one point gives none. Segments share the
     * original KeyPoint objects rather than copies.
     */
    private fun addStraightSegments(currentLine: BaseLine) {
        currentLine.keyPoints.forEachIndexed { index, _ ->
            if (index == currentLine.keyPoints.size - 1) return

            val line = StraightLine().apply {
                keyPoints = mutableListOf(
                    currentLine.keyPoints[index],
                    currentLine.keyPoints[index + 1]
                )
            }
            lines.add(line)
        }
    }

    /**
     * Example: first two points have yData 100 and 120, so yDiff is 20; the third has 130; scales
     * "0.382" and "0.618" give scale lines at 130 ("0"), 137.64 and 142.36, and the vertical line
     * reaches the largest, 142.36. A non-numeric scale counts as 0.191, and no configs make the
     * fold 0.0. A negative yDiff places the lines on the other side of the third point.
     */
    private fun addConfigScaleLines(
        param: DrawLineParam, currentLine: BaseLine
    ) {
        if (currentLine.keyPoints.size != getRequiredPointCount()) return

        val yDiff = currentLine.keyPoints[1].yData - currentLine.keyPoints[0].yData
        val maxPoint = currentLine.keyPoints[2]
        // add vertical line
        val yDataValue =
            maxPoint.yData + (currentLine.customConfigs.fold(0.0) { acc, cfg ->
                maxOf(
                    acc,
                    cfg.scale.toDoubleOrNull() ?: 0.191
                )
            } * yDiff)
        lines.add(createVerticalLine(param, yDataValue, maxPoint.pointX, maxPoint.pointY))

        // add first scale line
        lines.add(createHorizontalScaleLine(param, maxPoint.yData, "0", maxPoint.pointX))
        // add sub scale lines
        currentLine.customConfigs.forEach { line ->
            lines.add(
                createHorizontalScaleLine(
                    param,
                    maxPoint.yData + (line.scale.toDoubleOrNull() ?: 0.191) * yDiff,
                    scale = line.scale,
                    x = maxPoint.pointX
                )
            )
        }
    }

    private fun createHorizontalScaleLine(
        param: DrawLineParam, yData: Double, scale: String, x: Float
    ): BaseLine {
        // Converts the data value to a pixel y with the same mapping arguments as
        // `createVerticalLine`, so both line types line up.
        val mappedY = DrawLineCalculateUtil.mapValueToPixel(
            value = yData,
            top = param.ratio,
            bottom = param.offset,
            viewHeight = param.clipRect.top + param.count,
            canvasHeight = param.clipRect.bottom + param.thickness
        )
        val line = HorizontalLine()

        // The width is halved in integer arithmetic, so an odd width loses a pixel (55 gives 27 on
        // each side).
        val keyPoint1 =
            KeyPoint(
                x = x - getCustomConfigLineWidth() / 2,
                y = mappedY,
                yData = yData
            )
        val keyPoint2 =
            KeyPoint(
                x = x + getCustomConfigLineWidth() / 2,
                y = mappedY,
                yData = yData
            )
        line.keyPoints = mutableListOf(keyPoint1, keyPoint2)
        // The scale string is kept on the line so `buildLabelText` can read it back as
        // `customConfigs[0]`.
        line.customConfigs.add(
            CustomConfig(
                scale = scale
            )
        )
        return line
    }

    private fun getCustomConfigLineWidth(): Int {
        return mCustomConfigLineWidth
    }

    /**
     * Runs from the third key point's existing pixel position up to the mapped y of the largest
     * scale value; its key points carry pixel coordinates only, not y-data.
     */
    private fun createVerticalLine(
        param: DrawLineParam, yData: Double, xPoint: Float, yPoint: Float
    ): BaseLine {
        val mappedY = DrawLineCalculateUtil.mapValueToPixel(
            value = yData,
            top = param.ratio,
            bottom = param.offset,
            viewHeight = param.clipRect.top + param.count,
            canvasHeight = param.clipRect.bottom + param.thickness
        )
        val line = VerticalLine()

        val keyPoint1 =
            KeyPoint(
                x = xPoint,
                y = yPoint
            )
        val keyPoint2 =
            KeyPoint(
                x = xPoint,
                y = mappedY
            )
        line.keyPoints = mutableListOf(keyPoint1, keyPoint2)
        return line
    }

    /**
     * A line with fewer or more than the required points is left unfinished; configs are built
     * before the base class finishes it.
     */
    override fun finishLine() {
        val currentLine = currentLine ?: return
        if (currentLine.keyPoints.size != getRequiredPointCount()) return

        createCustomConfigList(currentLine)
        super.finishLine()
    }

    /**
     * Creates the wave line on first use, then names it from the param key and sets its anchor
     * from the param.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = WaveLine()
        }
        val line = currentLine!!
        line.name = DrawLineUtils.buildParamKey(param)
        line.anchorPoint = createNewKeyPoint(param)
    }

    /**
     * Float.MAX_VALUE, returned when there is no line or `hasMinXPoint` holds, never wins a
     * nearest-line comparison. The result is the smallest distance from the touch to any segment
     * or scale line.
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val x = param.motionEvent.x
        val y = param.motionEvent.y
        var minDistance = Float.MAX_VALUE

        currentLine?.let { currentLine ->
            lines.clear()
            addStraightSegments(currentLine)
            createCustomConfigList(currentLine)
            // Returns without adding scale lines unless the point count matches, so incomplete
            // lines are measured only by their segments.
            addConfigScaleLines(param, currentLine)
            lines.forEach { line ->
                val distance = distanceToSegment(
                    x, y, line.keyPoints[0], line.keyPoints[1]
                )
                minDistance = distance.coerceAtMost(minDistance)
            }
        }
        return minDistance
    }

    /**
     * Projects the touch onto the segment and clamps the projection to the ends: for (0,0)-(10,0)
     * and touch (5,3), dot is 50 and lenSq is 100, so the ratio is 0.5, the projection is (5,0)
     * and the distance is 3.
     */
    private fun distanceToSegment(
        x: Float,
        y: Float,
        point1: KeyPoint,
        point2: KeyPoint
    ): Float {
        val x1 = point1.pointX
        val y1 = point1.pointY
        val x2 = point2.pointX
        val y2 = point2.pointY

        val dx = x2 - x1
        val dy = y2 - y1
        val px = x - x1
        val py = y - y1
        val dot = dx * px + dy * py
        val lenSq = dx * dx + dy * dy

        // A zero-length segment has dot 0, so it takes this branch and never divides by lenSq.
        val distance: Float = if (dot <= 0) {
            sqrt((px * px + py * py).toDouble()).toFloat()
        } else if (dot >= lenSq) {
            val dpx = x - (x2)
            val dpy = y - (y2)
            sqrt((dpx * dpx + dpy * dpy).toDouble()).toFloat()
        } else {
            val ratio = dot / lenSq
            val projX = x1 + dx * ratio
            val projY = y1 + dy * ratio
            val dpx = x - projX
            val dpy = y - projY
            sqrt((dpx * dpx + dpy * dpy).toDouble()).toFloat()
        }
        return distance
    }
}
