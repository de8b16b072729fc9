/*
 * Draws a percentage retracement: a diagonal between two key points, a horizontal segment at the
 * second point's height, and one horizontal level per custom config at y2 - scale * (y2 - y1),
 * each labelled with its price and percentage. createCustomConfigList is called when the line is
 * finished, when its points are reset and before every draw, ahead of reading customConfigs.
 * Labels take prices from DrawLineCalculateUtil.mapPixelToValue and format them with a
 * DecimalFormat that initDecimalFormat rebuilds on each draw and each offset calculation.
 * calculateOffset and isLineValid reuse the same level formula for hit testing and visibility.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.PercentageRetraceLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineNumberUtils
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.applyParam
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class PercentageRetraceLineHelper : DrawLineHelper() {

    companion object {
        /**
         * Gap, in canvas units, between a label's descent and the level line beneath it.
         */
        private const val TEXT_OFFSET = 8
    }

    /**
     * Null until initDecimalFormat first runs; until then drawLevelLabel falls back to
     * price.toString().
     */
    private var decimalFormat: DecimalFormat? = null

    override fun getRequiredPointCount(): Int =
        LineType.PERCENTAGE_RETRACEMENT_LINE.get().standardPointSize

    override fun finishLine() {
        val line = currentLine ?: return
        // Finishing is ignored until every key point is placed, so configs are only built for a
        // complete line.
        if (line.keyPoints.size != getRequiredPointCount()) return
        createCustomConfigList(line)
        super.finishLine()
    }

    override fun resetXY(param: DrawLineParam, line: BaseLine) {
        super.resetXY(param, line)
        // Configs are rebuilt only once no more points are needed, because the levels depend on
        // both key points.
        if (needsMorePoints()) return
        val line = currentLine ?: return
        createCustomConfigList(line)
    }

    override fun onEditFinished() {
        currentLine = PercentageRetraceLine().apply {
            tag = LineType.PERCENTAGE_RETRACEMENT_LINE.type
            description = LineType.PERCENTAGE_RETRACEMENT_LINE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        if (hasMinXPoint()) return

        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        // The base segment and levels need both key points, so a partial line stops after the
        // edit-mode drawing.
        if (needsMorePoints()) return

        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        initDecimalFormat(param)
        drawRetraceLines(canvas, param)
        canvas.restore()
    }

    /**
     * Visible when either key point's x lies within left..right inclusive and at least one level's
     * y lies strictly between top and bottom; a scale that does not parse counts as 1, which
     * places that level at the first point's y.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        val currentLine = currentLine ?: return false
        val keyPoint1 = currentLine.keyPoints[0]
        val keyPoint2 = currentLine.keyPoints[1]
        val clipRectLeft = param.clipRect.left
        val clipRectRight = param.clipRect.right
        if (
            (keyPoint1.pointX >= clipRectLeft && keyPoint1.pointX <= clipRectRight) ||
            (keyPoint2.pointX >= clipRectLeft && keyPoint2.pointX <= clipRectRight)
        ) {
            val currentLine = this.currentLine!!
            currentLine.customConfigs.forEach { customConfig ->
                val scale = customConfig.scale.toFloatOrNull() ?: 1f
                // Example: y1 = 100, y2 = 300 and scale 0.5 give 300 - 0.5 * 200 = 200; scale 0
                // gives y2 and scale 1 gives y1.
                val y = keyPoint2.pointY - (scale * (keyPoint2.pointY - keyPoint1.pointY))
                if (y > param.clipRect.top && y < param.clipRect.bottom) {
                    return true
                }
            }
        }
        return false
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = PercentageRetraceLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        val currentLine = currentLine ?: return Float.MAX_VALUE
        if (hasMinXPoint()) return Float.MAX_VALUE
        if (needsMorePoints()) return Float.MAX_VALUE
        initDecimalFormat(param)

        var mini = Float.MAX_VALUE
        val touchY = param.motionEvent.y
        val touchX = param.motionEvent.x
        val spanLeft = min(currentLine.keyPoints[0].pointX, currentLine.keyPoints[1].pointX)
        val spanRight = max(currentLine.keyPoints[0].pointX, currentLine.keyPoints[1].pointX)
        // dx is zero while the touch x is within the key points' span, and otherwise the gap to
        // the nearer end: a span of 100..200 with a touch at x 250 gives 50.
        val dx = max(0f, max(spanLeft - touchX, touchX - spanRight))

        // The key points' own heights are candidates along with every level.
        currentLine.keyPoints.forEach {
            // Every level is a horizontal segment between the two key points, so its distance
            // joins this vertical gap with dx, the gap beyond the span.
            if (abs(touchY - it.pointY) < mini) {
                mini = abs(touchY - it.pointY)
            }
        }

        currentLine.customConfigs.forEach { config ->
            val scale = config.scale.toFloatOrNull() ?: 1f
            val retracedY = currentLine.keyPoints[1].pointY -
                scale * (currentLine.keyPoints[1].pointY - currentLine.keyPoints[0].pointY)
            val retraceDiffY = touchY - retracedY
            if (abs(retraceDiffY) < mini) {
                mini = abs(retraceDiffY)
            }
        }
        // With dx 50 and a nearest vertical gap of 30, the result is hypot(50, 30) ≈ 58.3.
        return hypot(dx, mini)
    }

    private fun drawBaseSegment(line: BaseLine, canvas: Canvas) {
        val paint = getStrokePaint(line)
        val p = Path()
        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        // The segment starts at the first point's x but the second point's y, so it is horizontal
        // at y2, the height of the zero-scale level.
        p.moveTo(keyPoint1.pointX, keyPoint2.pointY)
        p.lineTo(keyPoint2.pointX, keyPoint2.pointY)
        canvas.drawPath(p, paint)
    }

    private fun drawRetraceLines(canvas: Canvas, param: DrawLineParam) {
        val line = currentLine ?: return
        createCustomConfigList(line)

        drawBaseSegment(line, canvas)

        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        val startX = min(keyPoint1.pointX, keyPoint2.pointX)

        drawLevelLines(line, canvas, param)

        // The diagonal is drawn after the levels, so it lies on top of them.
        val segmentPath = Path().apply {
            moveTo(keyPoint1.pointX, keyPoint1.pointY)
            lineTo(keyPoint2.pointX, keyPoint2.pointY)
        }
        canvas.drawPath(segmentPath, getHighlightPaint(line))

        if (isEditingLine()) {
            val borderPaint = getBorderPaint(line)
            canvas.drawPath(segmentPath, borderPaint)
        }

        // The end label uses scale 0 and isMinus false, so it shows the second point's price with
        // a zero percentage.
        drawEndLabel(canvas, param, keyPoint2, startX)
    }

    private fun drawLevelLines(line: BaseLine, canvas: Canvas, param: DrawLineParam) {
        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        // isMinus is true when the second point is higher on screen than the first (it has a
        // smaller y), which puts a minus sign before every level's percentage.
        val isMinus = keyPoint2.pointY < keyPoint1.pointY
        val startX = min(keyPoint1.pointX, keyPoint2.pointX)

        line.customConfigs.forEach { customConfig ->
            val scale = customConfig.scale.toFloatOrNull() ?: 1f
            val retracedY = keyPoint2.pointY - scale * (keyPoint2.pointY - keyPoint1.pointY)
            // Each level spans from the first key point's x to the second's at its retraced y.
            val levelLine = Path().apply {
                moveTo(keyPoint1.pointX, retracedY)
                lineTo(keyPoint2.pointX, retracedY)
            }
            drawSegmentWithColor(scale, line, canvas, levelLine)
            drawLevelLabel(
                isMinus,
                scale,
                canvas,
                DrawLineCalculateUtil.mapPixelToValue(
                    axisY = retracedY,
                    bottom = param.clipRect.bottom + param.thickness,
                    top = param.clipRect.top + param.count,
                    minPrice = param.offset,
                    maxPrice = param.ratio
                ),
                startX,
                retracedY
            )
        }
    }

    private fun drawLevelLabel(
        isMinus: Boolean,
        scale: Float,
        canvas: Canvas,
        price: Double,
        textLeft: Float,
        textBottom: Float
    ) {
        currentLine ?: return
        val textPaint = getTextPaint()
        val priceData = decimalFormat?.format(price) ?: price.toString()
        val formattedScale = formatPercent(scale)
        // The label is the price, then a comma, then the percentage, with a minus sign after the
        // comma when isMinus is set.
        val label = if (isMinus) {
            "$priceData,-${formattedScale}%"
        } else {
            "$priceData,${formattedScale}%"
        }

        val descent = textPaint.descent()
        // The baseline is lifted by the descent and TEXT_OFFSET, so the text sits above the line
        // at textBottom.
        canvas.drawText(label, textLeft, textBottom - descent - TEXT_OFFSET, textPaint)
    }

    private fun drawEndLabel(
        canvas: Canvas,
        param: DrawLineParam,
        keyPoint2: KeyPoint,
        textLeft: Float
    ) {
        drawLevelLabel(
            false,
            0f,
            canvas,
            DrawLineCalculateUtil.mapPixelToValue(
                axisY = keyPoint2.pointY,
                minPrice = param.offset,
                top = param.clipRect.top + param.count,
                bottom = param.clipRect.bottom + param.thickness,
                maxPrice = param.ratio
            ),
            textLeft,
            keyPoint2.pointY
        )
    }

    private fun formatPercent(value: Float): String {
        // A scale of 0.382 becomes 38.2 before twoDigitFormat formats it.
        val percentage = value * 100
        return DrawLineFormatRepository.twoDigitFormat().format(percentage)
    }

    private fun drawSegmentWithColor(
        scale: Float,
        line: BaseLine,
        canvas: Canvas,
        levelLine: Path
    ) {
        // The zero-scale level uses the plain stroke paint and every other level uses the
        // highlight paint; floatEquals decides zero rather than ==.
        val paint = if (isZeroScale(scale)) {
            getStrokePaint(line)
        } else {
            getHighlightPaint(line)
        }
        canvas.drawPath(levelLine, paint)
    }

    private fun initDecimalFormat(param: DrawLineParam) {
        // A new format is built on every call from the pattern 0.00, adjusted by applyParam, with
        // rounding set to half up.
        this.decimalFormat = DecimalFormat("0.00")
            .applyParam(param)
            .apply {
                roundingMode = RoundingMode.HALF_UP
            }
    }

    private fun isZeroScale(value: Float): Boolean {
        return DrawLineNumberUtils.floatEquals(value, 0f)
    }
}
