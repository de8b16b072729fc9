/*
 * Draws a pair of full-width horizontal lines through the two key points of an intelligent
 * resistance/support line, with a price label on each, and handles dragging and hit-testing for
 * it. onDrawFinished runs the drawing: it clips to param.clipRect, calls drawBoundLines, and
 * passes the upper and lower points it returns to drawPriceLabel. In edit mode, onDraw first draws
 * circular handles on the key points, and it recomputes any point whose coordinate is zero or
 * whose line is invalid. prepareParam creates currentLine lazily, and onEditFinished swaps in a
 * fresh default line. calculateOffset uses the stored pixel Y of both points for touch
 * hit-testing.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.IntelligentProppingLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.getRealSize
import kotlin.math.abs
import kotlin.math.min

/**
 * 类的介绍：智能阻力/支撑位
 */
internal class IntelligentProppingHelper : DrawLineHelper() {

    /**
     * 绘制智能阻力/支撑位
     */
    private fun drawBoundLines(
        canvas: Canvas,
        param: DrawLineParam,
        line: IntelligentProppingLine,
    ): Pair<KeyPoint, KeyPoint>? {
        // Returns null when the point count is wrong, so the caller then draws neither lines nor
        // labels.
        if (line.keyPoints.size != getRequiredPointCount()) {
            return null
        }
        // Refreshes the key points' pixel coordinates for the current param before their pointY
        // values are read.
        resetXY(param, line)
        val point1 = line.keyPoints[0]
        val point2 = line.keyPoints[1]
        val paint = getStrokePaint(line)

        // Each path spans the whole clip width at the point's Y, so only the Y of a point matters
        // here.
        val path1 = Path().apply {
            moveTo(param.clipRect.left.toFloat(), point1.pointY)
            lineTo(param.clipRect.right.toFloat(), point1.pointY)
        }
        val path2 = Path().apply {
            moveTo(param.clipRect.left.toFloat(), point2.pointY)
            lineTo(param.clipRect.right.toFloat(), point2.pointY)
        }

        canvas.drawPath(path1, paint)
        canvas.drawPath(path2, paint)
        // While editing, the border paint is drawn over the same paths on top of the normal
        // stroke.
        if (isEditingLine()) {
            getBorderPaint(line).let {
                canvas.drawPath(path1, it)
                canvas.drawPath(path2, it)
            }
        }
        // Puts the smaller pixel Y, which is the upper line on screen, first; e.g. pointY 300 and
        // 120 gives (point at 120, point at 300), so the caller labels 120 as pressure and 300 as
        // support.
        return if (point1.pointY > point2.pointY) Pair(point2, point1) else Pair(point1, point2)
    }

    /**
     * 绘制智能阻力/支撑位的价格标签
     */
    private fun drawPriceLabel(
        canvas: Canvas,
        param: DrawLineParam,
        yPoint: Float,
        yValue: Double,
        isPressure: Boolean,
    ) {
        // A value of exactly 0.0 gets no label.
        if (yValue == 0.0) {
            return
        }
        val formattedValue = VALUE_FORMAT.format(yValue)
        val labelText = (if (isPressure) PRESSURE_LABEL else SUPPORT_LABEL) + formattedValue

        val textPaint = getTextPaint()
        val textHeight = textPaint.descent() - textPaint.ascent()
        val textWidth = textPaint.measureText(labelText)

        val rectF = RectF().apply {
            // The pressure label sits above its line and the support label below it, each
            // LABEL_PADDING away; e.g. yPoint 200 and text height 30 give top 168 and bottom 198
            // for pressure, or top 202 and bottom 232 for support.
            if (isPressure) {
                this.top = yPoint - textHeight - LABEL_PADDING
                this.bottom = yPoint - LABEL_PADDING
            } else {
                this.bottom = yPoint + textHeight + LABEL_PADDING
                this.top = yPoint + LABEL_PADDING
            }
            left = param.clipRect.left.toFloat()
            right = left + textWidth + LABEL_WIDTH_EXTRA * 2
        }

        val fontMetrics = textPaint.fontMetricsInt
        // Centres the text vertically in the rect using the font's top and bottom metrics; e.g.
        // rect 100..130 with fm.top -28 and fm.bottom 7 gives (230 - 7 + 28) / 2 = 125.5.
        val baseLine = (rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2
        canvas.drawText(labelText, rectF.left, baseLine.toFloat(), textPaint)
    }

    override fun getRequiredPointCount(): Int {
        return LineType.INTELLIGENT_PROPPING_LINE.get().standardPointSize
    }

    override fun resetPointValue(
        keyPoint: KeyPoint,
        line: BaseLine,
        param: DrawLineParam,
    ) {
        // Only X is reset, to the horizontal middle of the clip rect; Y is left as it is.
        keyPoint.pointX =
            (param.clipRect.left + (param.clipRect.right - param.clipRect.left) / 2).toFloat()
    }

    /**
     * Replaces the finished line with a fresh one that has the type's tag, name and defaults,
     * ready for the next drawing.
     */
    override fun onEditFinished() {
        currentLine = IntelligentProppingLine().also { line ->
            line.tag = LineType.INTELLIGENT_PROPPING_LINE.type
            line.description =
                LineType.INTELLIGENT_PROPPING_LINE.get().name
            line.applyDefaults()
        }
    }

    override fun onDraw(canvas: Canvas, param: DrawLineParam) {
        // Draws the edit handles as filled circles for each key point of the current line.
        currentLine?.let { line ->
            val paint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = line.width.getRealSize()
                color = line.zIndex
            }

            // A zero X or Y, or an invalid line, makes the point's coordinates be recomputed here
            // before it is drawn. X goes to the clip rect's middle, and Y is mapped from yData.
            line.keyPoints.forEach { keyPoint ->
                if (keyPoint.pointX == 0f || line.isInvalid()) {
                    val lastX = param.clipRect.left + (param.clipRect.right - param.clipRect.left) / 2
                    keyPoint.pointX = lastX.toFloat()
                }
                if (keyPoint.pointY == 0f || line.isInvalid()) {
                    keyPoint.pointY =
                        DrawLineCalculateUtil.mapValueToPixel(
                            value = keyPoint.yData,
                            top = param.ratio,
                            bottom = param.offset,
                            viewHeight = param.clipRect.top + param.count,
                            canvasHeight = param.clipRect.bottom + param.thickness
                        ).toFloat()
                }
                // Handles are drawn only when the point lies at least 10 px inside every edge of
                // the clip rect.
                if (keyPoint.pointY <= param.clipRect.bottom - 10 && keyPoint.pointY >= param.clipRect.top + 10 &&
                    keyPoint.pointX >= param.clipRect.left + 10 && keyPoint.pointX <= param.clipRect.right - 10
                ) {
                    // An opaque dot of line width + 5 is drawn first, then a translucent halo
                    // (alpha 76 of 255) with the dp_10 radius.
                    paint.alpha = 255
                    canvas.drawCircle(keyPoint.pointX, keyPoint.pointY, line.width.getRealSize() + 5f, paint)
                    paint.alpha = 76
                    canvas.drawCircle(
                        keyPoint.pointX,
                        keyPoint.pointY,
                        DrawLineProxyManager.appContext.resources.getDimension(R.dimen.dp_10),
                        paint
                    )
                }
            }
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        // The base drawing runs first. The rest only applies to an IntelligentProppingLine that
        // has no minimum-X point.
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        if (line !is IntelligentProppingLine) {
            return
        }
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        // The save/restore pair keeps the clip limited to this line's drawing.
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        // The first point of the returned pair is the upper one and gets the pressure label; the
        // second gets the support label.
        drawBoundLines(canvas, param, line)?.let { (p1, p2) ->
            drawPriceLabel(canvas, param, p1.pointY, p1.yData, true)
            drawPriceLabel(canvas, param, p2.pointY, p2.yData, false)
        }
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // Creates the line lazily on first use, then always refreshes its name key and its anchor
        // point from the param.
        if (currentLine == null) {
            currentLine = IntelligentProppingLine()
        }

        val line = currentLine!!
        line.name = DrawLineUtils.buildParamKey(param)

        line.anchorPoint = createNewKeyPoint(param)
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE means "not hit", used while the line is incomplete or has a minimum-X
        // point.
        if (hasMinXPoint() || needsMorePoints()) {
            return Float.MAX_VALUE
        }
        val line = currentLine ?: return Float.MAX_VALUE
        val yCoordinate = param.motionEvent.y
        val keyPoint1 = line.keyPoints[0]
        val keyPoint2 = line.keyPoints[1]
        // Both lines span the full width, so only the vertical distance counts; e.g. touch y 210
        // with lines at 200 and 260 returns 10.
        return min(
            abs(yCoordinate - keyPoint1.pointY),
            abs(yCoordinate - keyPoint2.pointY)
        )
    }


    companion object {
        const val PRESSURE_LABEL = "压力位: " // 阻力位标签
        const val SUPPORT_LABEL = "支撑位: " // 支撑位标签
        const val VALUE_FORMAT = "%.2f" // 数值格式
        const val LABEL_PADDING = 2f // 标签内边距
        const val LABEL_WIDTH_EXTRA = 25f // 标签宽度额外空间
    }
}
