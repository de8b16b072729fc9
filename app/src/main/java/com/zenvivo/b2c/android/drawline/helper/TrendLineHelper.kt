/*
 * Draws and hit-tests a trend arrow annotation: an arrow-shaped path from the first key point to
 * the second, plus a text label, or while editing an empty placeholder box, anchored at the first
 * point. onDrawFinished clips to the chart area, then drawCurve builds the arrow from
 * computeCurvePoints and drawTextLine chooses between the placeholder box and wrapped StaticLayout
 * text. calculateOffset reuses the same geometry for touch tests and returns a fixed 17.5 on any
 * hit, so isTouchable's threshold of 35 passes. The label goes below the start point when the end
 * is level with or above it on screen, and above it otherwise.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.text.Layout
import android.text.StaticLayout
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.TrendLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.dimenOf
import com.zenvivo.b2c.android.drawline.util.distanceTo
import com.zenvivo.b2c.android.drawline.util.inflate
import com.zenvivo.b2c.android.drawline.util.normalized
import com.zenvivo.b2c.android.drawline.util.stringOf
import com.zenvivo.b2c.android.drawline.util.toPath
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class TrendLineHelper : AbstractTextHelper() {

    companion object {
        /**
         * Half of this, 30 degrees, is applied to each side of the shaft to place the two outer
         * barb points, so the head opens 60 degrees in all.
         */
        private const val MAX_ANGLE = 60.0 // 箭头最大张角
        /**
         * Rotation used when stepping from each barb point back toward the tip to place the inner
         * notch point.
         */
        private const val INNER_ANGLE = 37.0 // 控制点角度

    }

    /**
     * Placeholder text that is measured and drawn when the line has no content.
     */
    private val mDefaultText by lazy { stringOf(R.string.draw_line_text_line_default_content) }
    /**
     * Gap between the start point and the label.
     */
    private val mDefaultInternal by lazy { dimenOf(R.dimen.dp_3) }
    private val mArrowInterval by lazy { dimenOf(R.dimen.dp_5) }
    private val mTextLeftRightPadding by lazy { dimenOf(R.dimen.dp_12) }
    private val mTextTopBottomPadding by lazy { dimenOf(R.dimen.dp_8) }
    private val mCornerRadius by lazy { dimenOf(R.dimen.dp_2).toFloat() }

    override fun getLineColor(line: BaseLine): Int {
        return line.style
    }

    override fun getRequiredPointCount(): Int {
        return LineType.TREND_ARROW.get().standardPointSize
    }

    override fun onEditFinished() {
        // Replaces the current line with a fresh TrendLine that carries the type defaults and the
        // text settings stored in DrawLineSp.
        currentLine = TrendLine().apply {
            tag = LineType.TREND_ARROW.type
            description = LineType.TREND_ARROW.get().name
            applyDefaults()
            textSetting = DrawLineSp.textSize
            fixedWidth = DrawLineSp.defaultTextColor
        }
    }

    /**
     * True when the touch lands on a key point of the current line; false when there is no line.
     */
    override fun shouldSkipHit(param: DrawLineParam): Boolean {
        return currentLine?.let {
            DrawLineCalculateUtil.findNearestKeyPoint(param.motionEvent.x, param.motionEvent.y, it) != null
        } ?: false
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
        // The curve is drawn before the text so the label sits on top; the clip keeps both inside
        // param.clipRect, and restore removes it again.
        if (line is BaseTextLine) {
            canvas.save()
            canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
            drawCurve(line, canvas)
            drawTextLine(line, canvas)
            canvas.restore()
        }
    }

    override fun isTouchable(param: DrawLineParam): Boolean {
        // calculateOffset yields either 17.5 or Float.MAX_VALUE, so this is true exactly when one
        // of its three hit tests succeeds.
        return calculateOffset(param) < 35f
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = TrendLine()
        }
        // Creates a TrendLine on first use, then stamps it with the key built from param and a new
        // anchor point.
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Until both points are placed there is no shape to hit.
        if (needsMorePoints()) {
            return Float.MAX_VALUE
        }
        val line = currentLine
        if (line is BaseTextLine) {
            val touchX = param.motionEvent.x
            val touchY = param.motionEvent.y

            // 1️⃣ 曲线命中
            val curvePoints = computeCurvePoints(line.keyPoints[0], line.keyPoints[1])
            val curvePath = curvePoints.toPath()
            val bounds = RectF()
            curvePath.computeBounds(bounds, true)
            val region = Region()
            // Region.setPath fills the path interior, clipped to the path's own bounds, so only
            // touches inside the arrow shape count; the touch coordinates are truncated to ints
            // first.
            region.setPath(curvePath, Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
            if (region.contains(touchX.toInt(), touchY.toInt())) {
                return 17.5f
            }

            // 2️⃣ 文字区域命中
            val textBounds = getTextBounds(line)
            // The upward placeholder box has top greater than bottom, so it is normalized before
            // being widened by 17.5 px on each side and tested.
            if (textBounds.normalized().inflate(17.5f).contains(touchX, touchY))
                return 17.5f

            // 3️⃣ 端点命中
            if (DrawLineCalculateUtil.findNearestKeyPoint(touchX, touchY, line) != null) return 17.5f
        }
        return Float.MAX_VALUE
    }

    /** ---------------- 私有方法 ---------------- */

    private fun getTextBounds(textLine: BaseTextLine): RectF {
        // Computes the label rectangle with the same placement rules used for drawing, for hit
        // testing.
        val start = textLine.keyPoints[0]
        val end = textLine.keyPoints[1]
        val textPaint = preparePaint(textLine)
        // Screen y grows downward, so start y >= end y means the end is level with or above the
        // start, and the label then goes below the start.
        val isIncrease = start.pointY >= end.pointY

        return if (textLine.content.isEmpty()) {
            // 空文本 → 虚影
            val textWidth = textPaint.measureText(mDefaultText) + mTextLeftRightPadding * 2
            val textHeight = textPaint.descent() - textPaint.ascent() + mTextTopBottomPadding * 2
            val (_, boxRegion) = createArrowBox(start, isIncrease, start.pointX - textWidth / 2, start.pointX + textWidth / 2, textHeight)
            boxRegion
        } else {
            // 有文本 → 实际文本
            val layout = StaticLayout(
                textLine.content,
                textPaint,
                if (!isEditingLine() && textLine.clipEnabled) textLine.getMaxTextWidth(
                    textPaint,
                    textLine.displayText
                ) else textLine.getMaxTextWidth(textPaint),
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false
            )
            // The layout width comes from getMaxTextWidth: it is sized to displayText when not
            // editing with clipping enabled, and to the full content otherwise.
            val textWidth = layout.width
            val textHeight = layout.height
            // E.g. start y 500, gap 9, text height 60: placed below, the label spans 509 to 569;
            // placed above, it spans 431 to 491.
            val top = start.pointY + if (isIncrease) mDefaultInternal else (-mDefaultInternal - textHeight)
            val bottom = top + textHeight
            RectF(start.pointX - textWidth / 2, top, start.pointX + textWidth / 2, bottom)
        }
    }

    private fun computeCurvePoints(startPoint: KeyPoint, endPoint: KeyPoint): MutableList<KeyPoint> {
        val distance = startPoint.distanceTo(endPoint)
        // 控制点长度由两点距离的二次式得出
        val firstLength = -0.0003323 * distance * distance + 0.444 * distance - 9.5
        val secondLength = firstLength / 3
        // Barb points lie firstLength from the end point, 30 degrees to either side of the line
        // back toward the start. Notch points lie secondLength from each barb, turned 37 degrees
        // from the barb-to-end line.
        val firLeftPoint = computeControlPoint(startPoint, endPoint, MAX_ANGLE / 2, firstLength)
        val secondLeftPoint = computeControlPoint(endPoint, firLeftPoint, INNER_ANGLE, secondLength)
        val firRightPoint = computeControlPoint(startPoint, endPoint, -MAX_ANGLE / 2, firstLength)
        val secondRightPoint = computeControlPoint(endPoint, firRightPoint, -INNER_ANGLE, secondLength)
        // The order traces the outline: left barb, left notch, tail at start, right notch, right
        // barb, tip at end.
        return mutableListOf(
            firLeftPoint, secondLeftPoint, startPoint,
            secondRightPoint, firRightPoint, endPoint
        )
    }

    private fun drawTextLine(line: BaseTextLine, canvas: Canvas) {
        if (needsMorePoints()) {
            return
        }
        // Empty content shows the placeholder box, and only in edit mode; otherwise the wrapped
        // text is drawn.
        if (line.content.isEmpty()) {
            drawTextBox(line, canvas)
        } else {
            drawMultilineText(line, canvas)
        }
    }

    /**
     * 绘制空文本盒子+占位文字
     */
    private fun drawTextBox(line: BaseTextLine, canvas: Canvas) {
        // Outside editing, a line with no text shows only the arrow.
        if (!isEditingLine()) {
            return
        }
        val points = line.keyPoints
        val startPoint = points[0]
        val endPoint = points[1]
        val textPaint = preparePaint(line)
        val backgroundPaint = getLabelPaint(line)

        val textWidth = textPaint.measureText(mDefaultText) + (mTextLeftRightPadding * 2)
        val textHeight = (textPaint.descent() - textPaint.ascent()) + mTextTopBottomPadding * 2
        val isIncrease = startPoint.pointY >= endPoint.pointY

        val (arrowBox, textBox) = createArrowBox(startPoint, isIncrease, startPoint.pointX - textWidth / 2, startPoint.pointX + textWidth / 2, textHeight)
        val textX = textBox.left + mTextLeftRightPadding
        val textY = if (isIncrease) textBox.bottom - mTextTopBottomPadding - mDefaultInternal else textBox.top - mTextTopBottomPadding - mDefaultInternal

        // The background path holds the pointer triangle and the rounded box, drawn before the
        // text so the text stays visible.
        canvas.drawPath(arrowBox, backgroundPaint)
        canvas.drawText(mDefaultText, textX, textY, textPaint)
    }

    /**
     * 绘制多行文字
     */
    private fun drawMultilineText(line: BaseTextLine, canvas: Canvas) {
        val displayText = line.displayText
        val startPoint = line.keyPoints[0]
        val endPoint = line.keyPoints[1]
        val textPaint = preparePaint(line)
        val isIncrease = startPoint.pointY >= endPoint.pointY
        // Wraps displayText, centred, within the width from getMaxTextWidth.
        val layout = StaticLayout(displayText, textPaint, line.getMaxTextWidth(textPaint, displayText), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)

        val textWidth = layout.width
        val textHeight = layout.height
        canvas.save()
        val dx = startPoint.pointX - textWidth / 2
        val dy = startPoint.pointY + if (isIncrease) mDefaultInternal else (-mDefaultInternal - textHeight)
        // The translate moves the layout origin to the label's top-left corner; restore undoes it
        // so later drawing is unaffected.
        canvas.translate(dx, dy)
        layout.draw(canvas)
        canvas.restore()
    }

    private fun drawCurve(line: BaseLine, canvas: Canvas) {
        if (needsMorePoints()) {
            return
        }
        // Uses the same point list as the hit test, so the drawn shape and the touchable shape
        // match.
        val curvePoints = computeCurvePoints(line.keyPoints[0], line.keyPoints[1]).toPath()
        canvas.drawPath(curvePoints, getLabelPaint(line))
    }

    /**
     * 创建箭头盒子 Path + RectF
     */
    private fun createArrowBox(
        startPoint: KeyPoint,
        isIncrease: Boolean,
        left: Float,
        right: Float,
        textHeight: Float
    ): Pair<Path, RectF> {
        // The box starts the gap plus the vertical padding away from the start point, going
        // downward when isIncrease. Upward it also extends upward, which gives a RectF whose top
        // exceeds its bottom.
        val top = if (isIncrease) startPoint.pointY + mDefaultInternal + mTextTopBottomPadding
        else startPoint.pointY - mDefaultInternal - mTextTopBottomPadding

        val bottom = if (isIncrease) top + textHeight else top - textHeight
        val arrowTop = if (isIncrease) startPoint.pointY + mArrowInterval else startPoint.pointY - mArrowInterval
        val boxRegion = RectF(left, top, right, bottom)
        // A small triangle runs from arrowTop to the box's near edge and is 2 × mArrowInterval
        // wide; the rounded box follows as a separate contour.
        val path = Path().apply {
            moveTo(boxRegion.centerX(), arrowTop)
            lineTo(boxRegion.centerX() + mArrowInterval, top)
            lineTo(boxRegion.centerX() - mArrowInterval, top)
            addRoundRect(boxRegion, mCornerRadius, mCornerRadius, Path.Direction.CW)
        }
        return Pair(path, boxRegion)
    }

    /**
     * 根据锚点和方向计算控制点
     */
    private fun computeControlPoint(
        anchPoint: KeyPoint,
        point: KeyPoint,
        innerAngle: Double,
        firstLength: Double
    ): KeyPoint {
        var controlX: Float
        var controlY: Float
        // Angle of the segment measured from vertical. Float division by zero gives infinity when
        // the y values match, so atan gives 90 degrees; it gives NaN when the points coincide.
        val angle =
            atan((abs(point.pointX - anchPoint.pointX) / abs(point.pointY - anchPoint.pointY)).toDouble())
                .toFloat()
        // Each branch covers one quadrant of anchor relative to point and flips signs, so the
        // result lies firstLength from point along the direction back toward anchor, rotated by
        // innerAngle. E.g. anchor (100,400), point (100,100), innerAngle 30, length 93.79: the
        // first branch gives (146.9, 181.2), and innerAngle -30 gives (53.1, 181.2).
        when {
            anchPoint.pointX <= point.pointX && anchPoint.pointY >= point.pointY -> {
                controlX = (point.pointX - firstLength * sin(angle - Math.toRadians(innerAngle))).toFloat()
                controlY = (point.pointY + firstLength * cos(angle - Math.toRadians(innerAngle))).toFloat()
            }

            anchPoint.pointX < point.pointX && anchPoint.pointY < point.pointY -> {
                controlX = (point.pointX - firstLength * sin(angle + Math.toRadians(innerAngle))).toFloat()
                controlY = (point.pointY - firstLength * cos(angle + Math.toRadians(innerAngle))).toFloat()
            }

            anchPoint.pointX >= point.pointX && anchPoint.pointY <= point.pointY -> {
                controlX = (point.pointX + firstLength * sin(angle - Math.toRadians(innerAngle))).toFloat()
                controlY = (point.pointY - firstLength * cos(angle - Math.toRadians(innerAngle))).toFloat()
            }

            else -> {
                controlX = (point.pointX + firstLength * sin(angle + Math.toRadians(innerAngle))).toFloat()
                controlY = (point.pointY + firstLength * cos(angle + Math.toRadians(innerAngle))).toFloat()
            }
        }
        return KeyPoint(controlX, controlY)
    }

}
