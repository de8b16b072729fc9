/*
 * Draws an amplitude box between two key points. It paints a box with the label paint, horizontal
 * lines at both points' heights, and a vertical centre line ending in an arrow toward the second
 * point. It also labels both values, their difference and the percent change. prepareParam creates
 * the line and anchor, onDrawFinished draws only once enough points exist, and onEditFinished
 * replaces the line with a fresh default one. calculateOffset measures the touch distance to the
 * same three lines.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.AmplitudeScaleLine
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.applyParam
import com.zenvivo.b2c.android.drawline.util.dimenOf
import com.zenvivo.b2c.android.drawline.util.minAllFloat
import java.math.RoundingMode
import java.text.DecimalFormat

class AmplitudeScaleHelper : DrawLineHelper() {
    private val textStartEndMargin by lazy {
        dimenOf(R.dimen.dp_2)
    }
    private val textTopBottomMargin by lazy {
        dimenOf(R.dimen.dp_10)
    }
    private val arrowLength by lazy {
        dimenOf(R.dimen.dp_9)
    }
    /**
     * Percent values are rounded HALF_UP to two decimals; y0=12 and y1=13 give 8.3333… → "8.33".
     */
    private val percentFormat by lazy {
        DecimalFormat("0.00").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }

    override fun getRequiredPointCount(): Int = LineType.AMPLITUDE_SCALE.get().standardPointSize

    /**
     * Swaps in a new default line tagged with this type; the helper keeps no reference to the
     * finished line.
     */
    override fun onEditFinished() {
        val newLine = AmplitudeScaleLine().apply {
            tag = LineType.AMPLITUDE_SCALE.type
            description = LineType.AMPLITUDE_SCALE.get().name
            this.applyDefaults()
        }
        currentLine = newLine
    }

    /**
     * The box needs both points, so needsMorePoints returns before anything is clipped or drawn,
     * after onDraw has had its turn.
     */
    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        if (hasMinXPoint()) {
            return
        }
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        if (needsMorePoints()) {
            return
        }
        canvas.save()
        canvas.clipRect(
            param.clipRect.left,
            param.clipRect.top,
            param.clipRect.right,
            param.clipRect.bottom
        )
        drawAmplitudeScale(canvas, param)
        canvas.restore()
    }

    /**
     * Creates the line only on first use, but renames it with the param key and gives it a new
     * anchor point on every call.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = AmplitudeScaleLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    private fun drawAmplitudeScale(canvas: Canvas, param: DrawLineParam) {
        currentLine?.let { line ->
            DrawLineFormatRepository.twoDigitFormat().applyParam(param)

            // The rect is built from the raw coordinates without sorting, so rect.bottom is always
            // keyPoint1's y, and the arrow and centre line end at the second point.
            val keyPoint0 = line.keyPoints[0]
            val keyPoint1 = line.keyPoints[1]
            val rect = RectF(
                keyPoint0.pointX,
                keyPoint0.pointY,
                keyPoint1.pointX,
                keyPoint1.pointY
            )
            val topLine = Path().apply {
                moveTo(keyPoint0.pointX, keyPoint0.pointY)
                lineTo(keyPoint1.pointX, keyPoint0.pointY)
            }
            val bottomLine = Path().apply {
                moveTo(keyPoint0.pointX, keyPoint1.pointY)
                lineTo(keyPoint1.pointX, keyPoint1.pointY)
            }
            val highlightPaint = getHighlightPaint(line)
            // isTop2Bottom means the second point is lower on screen (larger y), so the arrow
            // points downward.
            val arrowHead = createArrowHead(rect, keyPoint1.pointY > keyPoint0.pointY, highlightPaint)
            val centerLine = createCenterLine(rect, keyPoint1.pointY > keyPoint0.pointY)
            val strokePaint = getStrokePaint(line)

            // The box is painted first so the lines and arrow lie over it, and the arrow is
            // painted after the centre line.
            drawBox(rect, line, canvas)
            canvas.drawPath(topLine, strokePaint)
            canvas.drawPath(bottomLine, strokePaint)
            canvas.drawPath(centerLine, highlightPaint)
            canvas.drawPath(arrowHead, getFillPaint(line))

            drawLabels(keyPoint0, keyPoint1, rect, canvas, param)
        }
    }

    /**
     * 绘制框体
     */
    private fun drawBox(rectF: RectF, line: BaseLine, canvas: Canvas) {
        val boxPaint = getLabelPaint(line)
        canvas.drawRect(rectF, boxPaint)
    }

    private fun drawLabels(
        keyPoint0: KeyPoint,
        keyPoint1: KeyPoint,
        rectF: RectF,
        canvas: Canvas,
        param: DrawLineParam,
    ) {
        val decimalFormat = DrawLineFormatRepository.twoDigitFormat()
        val isTop2Bottom = keyPoint1.pointY > keyPoint0.pointY
        getTextPaint().let { paint ->
            val text0 = DrawLineCalculateUtil.trimNumericString(decimalFormat.format(keyPoint0.yData))
            val width0 = paint.measureText(text0)
            val text1 = DrawLineCalculateUtil.trimNumericString(decimalFormat.format(keyPoint1.yData))
            val width1 = paint.measureText(text1)
            var amplitudeText = decimalFormat.format(keyPoint1.yData - keyPoint0.yData)
            amplitudeText = DrawLineCalculateUtil.trimNumericString(amplitudeText)

            // The percent is omitted when the first value is 0.0, which avoids dividing by zero;
            // y0=10 and y1=12 give "2.00(20.00%)" before trimming.
            val percentText = if (keyPoint0.yData == 0.0) {
                null
            } else {
                DrawLineCalculateUtil.trimNumericString(
                    percentFormat.format((keyPoint1.yData - keyPoint0.yData) / keyPoint0.yData * 100)
                )
            }
            amplitudeText = percentText?.let { "$amplitudeText($percentText%)" } ?: amplitudeText
            val amplitudeWidth = paint.measureText(amplitudeText)

            // Half the line height is added to each point's y so that the value text sits roughly
            // centred on the point's level.
            val textHeight = (paint.descent() - paint.ascent()) / 2
            val textY = computeLabelY(isTop2Bottom, keyPoint0, keyPoint1, param)

            val boxRect = RectF(rectF)
            canvas.drawText(
                amplitudeText,
                rectF.centerX() - amplitudeWidth / 2,
                textY,
                paint
            )
            // Since the rect's left was set from keyPoint0.pointX, text0 lands to the left of
            // point 0; text1 goes left only when both x values are equal and to the right of point
            // 1 otherwise.
            canvas.drawText(
                text0,
                if (boxRect.left == keyPoint0.pointX) {
                    keyPoint0.pointX - width0 - textStartEndMargin
                } else {
                    keyPoint0.pointX + textStartEndMargin
                },
                keyPoint0.pointY + textHeight,
                paint
            )
            canvas.drawText(
                text1,
                if (boxRect.left == keyPoint1.pointX) {
                    keyPoint1.pointX - width1 - textStartEndMargin
                } else {
                    keyPoint1.pointX + textStartEndMargin
                },
                keyPoint1.pointY + textHeight,
                paint
            )
        }
    }

    /**
     * The change label goes below the second point for a downward move and above it otherwise,
     * then flips to the opposite side of the first point past the limit; for example, p1.y=590
     * with margin 10 gives 600, and if clipRect.bottom + thickness is 595, p0.y-10 is used
     * instead.
     */
    private fun computeLabelY(
        isTop2Bottom: Boolean,
        keyPoint0: KeyPoint,
        keyPoint1: KeyPoint,
        param: DrawLineParam
    ): Float {
        return if (isTop2Bottom) {
            keyPoint1.pointY + textTopBottomMargin
        } else {
            keyPoint1.pointY - textTopBottomMargin
        }.run {
            if (isTop2Bottom && this >= param.clipRect.bottom + param.thickness) {
                keyPoint0.pointY - textTopBottomMargin
            } else if (!isTop2Bottom && this <= param.clipRect.top + param.count) {
                keyPoint0.pointY + textTopBottomMargin
            } else {
                this
            }
        }
    }

    /**
     * The triangle's tip sits at rect.bottom, pulled half a stroke width toward the box so the
     * stroke does not overshoot; its base spans centerX ± arrowLength/2 at arrowLength from the
     * edge.
     */
    private fun createArrowHead(rectF: RectF, isTop2Bottom: Boolean, paint: Paint): Path {
        val arrowHead = Path()
        if (isTop2Bottom) {
            arrowHead.moveTo(rectF.centerX(), rectF.bottom - paint.strokeWidth / 2)
            arrowHead.lineTo(
                rectF.centerX() - arrowLength / 2,
                rectF.bottom - arrowLength
            )
            arrowHead.lineTo(
                rectF.centerX() + arrowLength / 2,
                rectF.bottom - arrowLength
            )
        } else {
            arrowHead.moveTo(rectF.centerX(), rectF.bottom + paint.strokeWidth / 2)
            arrowHead.lineTo(
                rectF.centerX() - arrowLength / 2,
                rectF.bottom + arrowLength
            )
            arrowHead.lineTo(
                rectF.centerX() + arrowLength / 2,
                rectF.bottom + arrowLength
            )
        }
        arrowHead.close()
        return arrowHead
    }

    /**
     * The centre line stops at the arrow's base instead of reaching the tip.
     */
    private fun createCenterLine(rectF: RectF, isTop2Bottom: Boolean): Path {
        return Path().apply {
            moveTo(rectF.centerX(), rectF.top)
            lineTo(
                rectF.centerX(),
                if (isTop2Bottom) {
                    rectF.bottom - arrowLength
                } else {
                    rectF.bottom + arrowLength
                }
            )
        }
    }

    /**
     * 获取手指当前位置距当前曲线线段的最小距离
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        // The three test segments mirror the drawn lines, except that the centre segment runs the
        // full height to the second point's y; the box interior itself is not measured, and the
        // smallest of the three distances wins.
        val line = currentLine ?: return Float.MAX_VALUE
        if (needsMorePoints()) {
            return Float.MAX_VALUE
        }
        val keyPoint0 = line.keyPoints[0]
        val keyPoint1 = line.keyPoints[1]
        val topLine = SegmentLine().apply {
            keyPoints.add(
                KeyPoint(
                    keyPoint0.pointX,
                    keyPoint0.pointY
                )
            )
            keyPoints.add(
                KeyPoint(
                    keyPoint1.pointX,
                    keyPoint0.pointY
                )
            )
        }
        val bottomLine = SegmentLine().apply {
            keyPoints.add(
                KeyPoint(
                    keyPoint0.pointX,
                    keyPoint1.pointY
                )
            )
            keyPoints.add(
                KeyPoint(
                    keyPoint1.pointX,
                    keyPoint1.pointY
                )
            )
        }
        val centerLine = SegmentLine().apply {
            // Midpoint of the two x values, the same as rect.centerX() used when drawing.
            val centerX = keyPoint0.pointX + (keyPoint1.pointX - keyPoint0.pointX) / 2
            keyPoints.add(
                KeyPoint(
                    centerX,
                    keyPoint0.pointY
                )
            )
            keyPoints.add(
                KeyPoint(
                    centerX,
                    keyPoint1.pointY
                )
            )
        }
        return minAllFloat(
            DrawLineCalculateUtil.distanceToLine(
                mLine = centerLine,
                param = param
            ),
            DrawLineCalculateUtil.distanceToLine(
                mLine = topLine,
                param = param
            ),
            DrawLineCalculateUtil.distanceToLine(
                mLine = bottomLine,
                param = param
            )
        )
    }
}
