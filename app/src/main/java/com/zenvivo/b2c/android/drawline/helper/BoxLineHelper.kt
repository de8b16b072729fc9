/*
 * Builds, draws and hit-tests a box between two key points in time, whose top and bottom are the
 * highest and lowest prices over the bars between them, with a label underneath or above.
 * computeBoxData turns the key points into bar indices and folds price, high and low into a range,
 * a bar count and a percentage; computeBoxRect maps that range to pixels. Editing (addPoint,
 * onMove), drawing (onDraw, onDrawFinished) and hit-testing (calculateOffset) all recompute these
 * from currentLine and snap both key points to the box's vertical centre. DrawLineFormatRepository
 * must be initialised from the param before the label text is formatted.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.TimeRuleLine
import com.zenvivo.b2c.android.drawline.data.param.AbsorbentParam
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCrossPeriodUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.minAllFloat
import com.zenvivo.b2c.android.drawline.util.toRect

/**
 * 时间框线。
 *
 * 外部状态：[currentLine] 与 [textPaint]；[DrawLineFormatRepository] 提供格式化所用的 `DecimalFormat`。
 */
internal class BoxLineHelper : DrawLineHelper() {
    companion object {
        /**
         * Turns the range-to-price ratio into a percentage.
         */
        private const val PERCENT_SCALE = 100
        /**
         * Pixel gap between box and label, also used as the text inset inside the label.
         */
        private const val PADDING = 8
    }

    /**
     * Sets both key points' pointY to the box's vertical centre. When fixOriginData is true it
     * also rewrites their yData to the value at that centre, so stored data follows the snapped
     * points. It does nothing if the data, line or rectangle can't be built.
     */
    private fun DrawLineParam.alignKeyPoints(fixOriginData: Boolean = true) {
        val boxData = computeBoxData() ?: return
        val activeLine = currentLine ?: return
        val frameRect = computeBoxRect(boxData) ?: return

        // Indexing is reached only after computeBoxData succeeded, which needs needsMorePoints()
        // to be false.
        val topLeft = activeLine.keyPoints[0]
        val bottomRight = activeLine.keyPoints[1]
        val centerY = frameRect.centerY()

        topLeft.pointY = centerY
        bottomRight.pointY = centerY

        if (fixOriginData) {
            // Uses the same shifted range edges as computeBoxRect, passed bottom first and then
            // top.
            val originValue = DrawLineCalculateUtil.mapPixelToValue(
                centerY,
                clipRect.bottom + thickness,
                clipRect.top + count,
                offset,
                ratio
            )
            topLeft.yData = originValue
            bottomRight.yData = originValue
        }
    }

    /**
     * Returns null if the line, prices or absorbent are missing, if the absorbent is incomplete,
     * or if the end bar precedes the start bar. Points are ordered by pointX first, so a box
     * dragged right to left gives the same data.
     */
    private fun DrawLineParam.computeBoxData(): BoxData? {
        val activeLine = currentLine ?: return null
        if (needsMorePoints()) return null
        val (startPoint, endPoint) = orderEndPoints(
            activeLine.keyPoints[0],
            activeLine.keyPoints[1]
        )
        val data = prices ?: return null
        val value = absorbent ?: return null
        if (value.isIncomplete()) return null
        val startIndex = DrawLineCrossPeriodUtil.findIndex(data, startPoint.xTime, true)
        val endIndex = DrawLineCrossPeriodUtil.findIndex(data, endPoint.xTime, false)
        // Equal indices are allowed and give a one-bar box.
        if (endIndex < startIndex) return null
        // Duration in bars counts both ends: start index 3 and end index 7 give 5. It is null
        // whenever price is present.
        val duration = if (value.price != null) {
            null
        } else {
            endIndex - startIndex + 1
        }
        // NaN means no value seen yet; extendPriceRange seeds each extreme with the first value it
        // gets.
        var maxValueAlt = Double.NaN
        var minValueAlt = Double.NaN
        for (index in startIndex..endIndex) {
            // Bars that fail isValidIndex add nothing to the range.
            if (value.isValidIndex(index)) {
                val heuristicObject = value.high?.getOrNull(index)
                val secondaryObject = value.low?.getOrNull(index)
                val (newMax, newMin) = extendPriceRange(
                    value.price?.getOrNull(index),
                    maxValueAlt,
                    minValueAlt,
                    heuristicObject,
                    secondaryObject
                )
                maxValueAlt = newMax
                minValueAlt = newMin
            }
        }
        // The start price falls back from price at the start index, to the close one bar earlier,
        // to the open at the start index; if none exists, no box is produced.
        val constantValue = getPriceAt(value, startIndex) ?: return null
        // The percentage is the range relative to the start price: max 110, min 100 and start
        // price 50 give |10/50| × 100 = 20. A zero start price gives null, so there is no division
        // by zero.
        val percentage = if (constantValue == 0.0) {
            null
        } else {
            Math.abs((maxValueAlt - minValueAlt) / constantValue) * PERCENT_SCALE
        }
        return BoxData(maxValueAlt, minValueAlt, duration, percentage)
    }

    /**
     * Accepts a nullable argument so onDraw can pass computeBoxData's result straight through.
     * Horizontal edges are ordered with min/max so the width is never negative; the max value maps
     * to the top edge and the min value to the bottom edge.
     */
    private fun DrawLineParam.computeBoxRect(boxData: BoxData?): RectF? {
        boxData ?: return null
        val activeLine = currentLine ?: return null

        if (needsMorePoints()) return null

        val xLeft = activeLine.keyPoints[0].pointX
        val xRight = activeLine.keyPoints[1].pointX

        val yTop = DrawLineCalculateUtil.mapValueToPixel(
            boxData.maxValue,
            ratio,
            offset,
            clipRect.top + count,
            clipRect.bottom + thickness
        )
        val yBottom = DrawLineCalculateUtil.mapValueToPixel(
            boxData.minValue,
            ratio,
            offset,
            clipRect.top + count,
            clipRect.bottom + thickness
        )

        return RectF(
            Math.min(xLeft, xRight),
            yTop,
            Math.max(xLeft, xRight),
            yBottom
        )
    }

    private fun DrawLineParam.computeLabelRect(
        textPaint: Paint,
        rectF: RectF,
        text: String
    ): RectF {
        val left = rectF.left
        val verticalPadding = 16f

        // The same 16-pixel padding is added to both height and width.
        val labelHeight = textPaint.descent() - textPaint.ascent() + verticalPadding
        val labelWidth = textPaint.measureText(text) + verticalPadding

        // 优先放在框下方，放不下时放在框上方
        val top = rectF.bottom + labelHeight + PADDING < clipRect.bottom
        val textTopY = if (top) {
            rectF.bottom + PADDING
        } else {
            // If neither side fits, the label's bottom sits PADDING above the box bottom,
            // overlapping the box.
            val aboveBox = rectF.top - labelHeight - PADDING > clipRect.top
            (if (aboveBox) rectF.top else rectF.bottom) - PADDING - labelHeight
        }

        return RectF(left, textTopY, left + labelWidth, textTopY + labelHeight)
    }

    /**
     * Draws nothing if no decimal format is available. The baseline is set one descent plus
     * PADDING above the label's bottom, and the text is inset PADDING from its left edge.
     */
    private fun drawLabel(rectF: RectF, boxData: BoxData, canvas: Canvas, param: DrawLineParam) {
        currentLine ?: return
        val textPaint = getTextPaint()
        val decimalFormat = DrawLineFormatRepository.getDecimalFormat()
        val twoDigitFormat = DrawLineFormatRepository.twoDigitFormat()
        if (decimalFormat == null) return
        val text = boxData.toDisplayString(twoDigitFormat, decimalFormat)
        val labelRect = param.computeLabelRect(textPaint, rectF, text)
        val left = labelRect.left
        val baseline = labelRect.bottom - textPaint.descent() - PADDING
        canvas.drawText(text, left + PADDING, baseline, textPaint)
    }

    /**
     * Paints the rectangle with the label paint first and then with the stroke paint, so the
     * stroke lies over the first pass.
     */
    private fun drawBoxFrame(rectF: RectF, canvas: Canvas) {
        val activeLine = currentLine ?: return
        val linePaint = getStrokePaint(activeLine)
        canvas.drawRect(rectF, getLabelPaint(activeLine))
        canvas.drawRect(rectF, linePaint)
    }

    /** 绘制时间框线的框线本体与标签文本数据。 */
    private fun drawBoxContent(param: DrawLineParam, canvas: Canvas) {
        // Only pixel positions are snapped here; yData is left unchanged while drawing.
        param.alignKeyPoints(fixOriginData = false)
        val boxData = param.computeBoxData() ?: return
        val frameRect = param.computeBoxRect(boxData) ?: return
        // Must run before drawLabel reads the decimal format.
        DrawLineFormatRepository.initDecimalFormat(param)
        drawBoxFrame(frameRect, canvas)
        drawLabel(frameRect, boxData, canvas, param)
    }

    override fun getRequiredPointCount(): Int = LineType.BOX_LINE.get().standardPointSize

    /**
     * Creates the line only once; every call then refreshes its name from the param key and its
     * anchor point from a new key point.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null)
            currentLine = (TimeRuleLine())
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /**
     * Returns Float.MAX_VALUE when no box can be built, so this line is never the closest. The
     * format is initialised first because the label text is needed to test label hits.
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        currentLine ?: return Float.MAX_VALUE
        DrawLineFormatRepository.initDecimalFormat(param)
        val boxData = param.computeBoxData() ?: return Float.MAX_VALUE
        val frameRect = param.computeBoxRect(boxData) ?: return Float.MAX_VALUE
        val motionEventX = param.motionEvent.x
        val motionEventY = param.motionEvent.y
        val decimalFormat = DrawLineFormatRepository.getDecimalFormat()
        // While editing, a touch inside the label counts as a hit at a fixed distance of 17.5.
        if (isEditingLine()) {
            val textPaint = getTextPaint()
            val twoDigitFormat = DrawLineFormatRepository.twoDigitFormat()
            // A missing format ends the test with Float.MAX_VALUE only on this editing path.
            val text = boxData.toDisplayString(twoDigitFormat, decimalFormat ?: return Float.MAX_VALUE)
            val labelRect = param.computeLabelRect(textPaint, frameRect, text)
            if (labelRect.contains(motionEventX, motionEventY)) {
                return 17.5f
            }
        }
        // Otherwise the result is the smallest distance to the four edges, taken in order from
        // top-left; a touch 10 pixels right of the left edge inside the box gives 10 if no other
        // edge is nearer.
        val cornerPoints = arrayOf(
            KeyPoint(frameRect.left, frameRect.top),
            KeyPoint(frameRect.right, frameRect.top),
            KeyPoint(frameRect.right, frameRect.bottom),
            KeyPoint(frameRect.left, frameRect.bottom)
        )
        return minAllFloat(
            DrawLineCalculateUtil.distanceToSegment(motionEventX, motionEventY, cornerPoints[0], cornerPoints[1]),
            DrawLineCalculateUtil.distanceToSegment(motionEventX, motionEventY, cornerPoints[1], cornerPoints[2]),
            DrawLineCalculateUtil.distanceToSegment(motionEventX, motionEventY, cornerPoints[2], cornerPoints[3]),
            DrawLineCalculateUtil.distanceToSegment(motionEventX, motionEventY, cornerPoints[3], cornerPoints[0])
        )
    }

    /**
     * The line counts as valid when its box, converted with toRect, lies inside or overlaps the
     * clip rectangle.
     */
    override fun isLineValid(param: DrawLineParam, baseLine: BaseLine): Boolean {
        val boxData = param.computeBoxData() ?: return false
        val frameRect = param.computeBoxRect(boxData) ?: return false
        val rect = frameRect.toRect()
        return param.clipRect.contains(rect) ||
            param.clipRect.intersects(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Replaces the finished line with a fresh, empty box line carrying the type tag, name and
     * defaults, ready for the next drawing.
     */
    override fun onEditFinished() {
        currentLine = (TimeRuleLine().apply {
            tag = LineType.BOX_LINE.type
            description = LineType.BOX_LINE.get().name
            applyDefaults()
        })
    }

    override fun addPoint(param: DrawLineParam) {
        super.addPoint(param)
        // Runs after the base class has placed the point, so the new point is snapped too and its
        // yData rewritten.
        param.alignKeyPoints()
    }

    override fun onMove(param: DrawLineParam) {
        super.onMove(param)
        // Keeps both points on the box centre while dragging, and updates their yData.
        param.alignKeyPoints()
    }

    override fun onDraw(canvas: Canvas, param: DrawLineParam) {
        val activeLine = currentLine
        // Snapping happens only when the line has exactly the required number of points, before
        // the base class draws them; yData is not touched.
        if (activeLine != null && getRequiredPointCount() == activeLine.keyPoints.size) {
            val boxData = param.computeBoxData()
            val frameRect = param.computeBoxRect(boxData)
            if (frameRect != null) {
                val topLeft = activeLine.keyPoints[0]
                val bottomRight = activeLine.keyPoints[1]
                val centerY = frameRect.centerY()

                topLeft.pointY = centerY
                bottomRight.pointY = centerY
            }
        }

        super.onDraw(canvas, param)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)

        // While editing, the line is redrawn first. Once enough points exist, the box and label
        // are drawn clipped to the chart area, and save/restore keeps that clip from affecting
        // later drawing.
        if (!hasMinXPoint()) {
            if (isEditingLine()) {
                onDraw(canvas, param)
            }
            if (needsMorePoints()) return

            canvas.save()
            canvas.clipRect(
                param.clipRect.left,
                param.clipRect.top,
                param.clipRect.right,
                param.clipRect.bottom
            )
            drawBoxContent(param, canvas)
            canvas.restore()
        }
    }

    /**
     * For the 2 end points, return the one with smaller pointX at first, and the other one at second.
     */
    private fun orderEndPoints(
        keyPoint1: KeyPoint,
        keyPoint2: KeyPoint
    ): Pair<KeyPoint, KeyPoint> {
        val keyPointLeft: KeyPoint
        val keyPointRight: KeyPoint
        // Equal pointX puts keyPoint2 first.
        if (keyPoint1.pointX < keyPoint2.pointX) {
            keyPointLeft = keyPoint1
            keyPointRight = keyPoint2
        } else {
            keyPointLeft = keyPoint2
            keyPointRight = keyPoint1
        }
        return Pair(keyPointLeft, keyPointRight)
    }

    /**
     * At startPosition 0 the close lookup asks for index -1, which getOrNull turns into null, so
     * the open is used.
     */
    private fun getPriceAt(absorbentParam: AbsorbentParam, startPosition: Int) =
        absorbentParam.price?.getOrNull(startPosition)
            ?: absorbentParam.close?.getOrNull(startPosition - 1)
            ?: absorbentParam.open?.getOrNull(startPosition)

    /**
     * 输入现价、当前极值与最高/最低价，返回新的极值组合（最大值, 最小值）
     */
    private fun extendPriceRange(
        newPrice: Double?,
        maxPrice: Double,
        minPrice: Double,
        alternativePrice1: Double?,
        alternativePrice2: Double?
    ): Pair<Double, Double> {
        var max = maxPrice
        var min = minPrice

        // A present price widens both extremes and replaces NaN ones.
        if (newPrice != null) {
            val newValue = newPrice
            if (max.isNaN()) {
                max = newValue
            }
            if (min.isNaN()) {
                min = newValue
            }
            max = Math.max(max, newValue)
            min = Math.min(min, newValue)
        }

        // High and low count only when both are present; high can only raise the max and low can
        // only lower the min. Max 10, min 8, price 9, high 12 and low 7 give (12, 7).
        if (alternativePrice1 != null) {
            val candidateHigh = alternativePrice1
            if (alternativePrice2 != null) {
                val candidateLow = alternativePrice2
                max = if (!max.isNaN()) Math.max(candidateHigh, max) else candidateHigh
                min = if (!min.isNaN()) Math.min(candidateLow, min) else candidateLow
            }
        }

        return Pair(max, min)
    }

}
