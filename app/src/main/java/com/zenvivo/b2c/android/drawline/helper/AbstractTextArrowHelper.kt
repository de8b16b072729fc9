/*
 * Draws a text annotation anchored at a line's first key point: a filled triangle tip, a small box
 * at its base, then the line's text centered beyond the box. While the line is empty and being
 * edited, a placeholder bubble with default text takes the text's place. isArrowBelow picks the
 * direction, and every shape extends either down (+y) or up from the key point. onDrawFinished is
 * the drawing entry point, and calculateOffset hit-tests against the same triangle, box and text
 * geometry.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.util.dimenOf
import com.zenvivo.b2c.android.drawline.util.inflate
import com.zenvivo.b2c.android.drawline.util.stringOf

abstract class AbstractTextArrowHelper : AbstractTextHelper() {

    /**
     * Each size is held in a Lazy, so its resource lookup runs once, on first use, not at
     * construction.
     */
    private val rectHeightLazy = lazy { dimenOf(R.dimen.dp_12) }
    private val rectHeight by rectHeightLazy

    private val rectWidthLazy = lazy { dimenOf(R.dimen.dp_10) }
    private val rectWidth by rectWidthLazy

    private val arrowHeightLazy = lazy { dimenOf(R.dimen.dp_12) }
    private val arrowHeight by arrowHeightLazy

    private val arrowWidthLazy = lazy { dimenOf(R.dimen.dp_21) }
    private val arrowWidth by arrowWidthLazy

    private val cornerRadiusLazy = lazy { dimenOf(R.dimen.dp_2).toFloat() }
    private val cornerRadius by cornerRadiusLazy

    /**
     * Applied only to the triangle in drawArrowBorder, which clears the paint's path effect again
     * before drawing the box.
     */
    private val cornerPathEffectLazy = lazy { CornerPathEffect(cornerRadius) }
    private val cornerPathEffect by cornerPathEffectLazy

    private val defaultTextLazy = lazy { stringOf(R.string.draw_line_text_line_default_content) }
    private val defaultText by defaultTextLazy

    private val defaultInternalLazy = lazy { dimenOf(R.dimen.dp_3) }
    private val defaultInternal by defaultInternalLazy

    private val arrowIntervalLazy = lazy { dimenOf(R.dimen.dp_5) }
    private val arrowInterval by arrowIntervalLazy

    private val textLeftRightPaddingLazy = lazy { dimenOf(R.dimen.dp_12) }
    private val textLeftRightPadding by textLeftRightPaddingLazy

    private val textTopBottomPaddingLazy = lazy { dimenOf(R.dimen.dp_8) }
    private val textTopBottomPadding by textTopBottomPaddingLazy

    /**
     * True places the triangle base, box and text below the key point; false mirrors them above
     * it.
     */
    abstract val isArrowBelow: Boolean

    protected override fun getLineColor(line: BaseLine) = line.style

    /**
     * A line counts as valid only on a hit, since calculateOffset returns either 17.5 or
     * Float.MAX_VALUE.
     */
    protected override fun isLineValid(param: DrawLineParam, line: BaseLine) =
        calculateOffset(param) < TOUCH_HIT_THRESHOLD

    /**
     * Triangle with its apex on the key point and a base arrowWidth wide, arrowHeight away;
     * pointing down from (100, 200) with width 20 and height 12, the vertices are (100, 200),
     * (110, 212) and (90, 212).
     */
    private fun createArrowPath(keyPoint: KeyPoint): Path {
        return Path().apply {
            moveTo(keyPoint.pointX, keyPoint.pointY)
            if (isArrowBelow) {
                lineTo(keyPoint.pointX + arrowWidth / 2, keyPoint.pointY + arrowHeight)
                lineTo(keyPoint.pointX - arrowWidth / 2, keyPoint.pointY + arrowHeight)
            } else {
                lineTo(keyPoint.pointX + arrowWidth / 2, keyPoint.pointY - arrowHeight)
                lineTo(keyPoint.pointX - arrowWidth / 2, keyPoint.pointY - arrowHeight)
            }
            close()
        }
    }

    /**
     * Box of rectWidth centered on the key point, starting at the triangle base. bottom is always
     * the edge farthest from the key point, so in the upward case bottom is smaller than top; the
     * placement code below uses rectF.bottom as that far edge.
     */
    private fun getTextRect(keyPoint: KeyPoint): RectF {
        val left = keyPoint.pointX - rectWidth / 2
        val right = keyPoint.pointX + rectWidth / 2
        val top: Float
        val bottom: Float
        if (isArrowBelow) {
            top = keyPoint.pointY + arrowHeight
            bottom = top + rectHeight
        } else {
            top = keyPoint.pointY - arrowHeight
            bottom = top - rectHeight
        }
        return RectF(left, top, right, bottom)
    }

    /**
     * Rounds two corners, at rectF.bottom when pointing down and at rectF.top otherwise, leaving
     * the other two square. Each arcTo adds a quarter circle of cornerRadius, joined to the
     * current point by a straight line.
     */
    private fun createBubblePath(rectF: RectF): Path {
        return Path().apply {
            if (!isArrowBelow) {
                //填充圆角矩形（无目标三角）
                moveTo(rectF.left + cornerRadius, rectF.top)
                lineTo(rectF.right - cornerRadius, rectF.top)
                // 右上圆角
                arcTo(
                    RectF(
                        rectF.right - cornerRadius * 2, rectF.top, rectF.right, rectF.top + cornerRadius * 2
                    ), -90f, 90f
                )
                // 右边
                lineTo(rectF.right, rectF.bottom)
                // 底边
                lineTo(rectF.left, rectF.bottom)
                // 左边
                lineTo(rectF.left, rectF.top + cornerRadius)
                // 左上圆角
                arcTo(
                    RectF(rectF.left, rectF.top, rectF.left + cornerRadius * 2, rectF.top + cornerRadius * 2), -180f, 90f
                )
            } else {
                moveTo(rectF.left, rectF.top)
                lineTo(rectF.right, rectF.top)
                //（无目标三角）
                lineTo(rectF.right, rectF.bottom - cornerRadius)
                // 右下圆角
                arcTo(
                    RectF(
                        rectF.right - cornerRadius * 2, rectF.bottom - cornerRadius * 2, rectF.right, rectF.bottom
                    ), 0f, 90f
                )
                // 底边
                lineTo(rectF.left + cornerRadius, rectF.bottom)
                // 左下圆角
                arcTo(
                    RectF(
                        rectF.left, rectF.bottom - cornerRadius * 2, rectF.left + cornerRadius * 2, rectF.bottom
                    ), 90f, 90f
                )
            }
            close()
        }
    }

    /**
     * Places the placeholder bubble beyond the box: its near edge sits textTopBottomPadding +
     * defaultInternal past rectF.bottom, and a small triangle with its apex arrowInterval past
     * rectF.bottom points back at the box. Pointing down with rectF.bottom 224, padding 8, gap 3,
     * interval 5 and height 30, the rect spans 235 to 265 and the apex is at 229.
     */
    private fun buildBubble(rectF: RectF, left: Float, right: Float, height: Float): Pair<Path, RectF> {
        val top: Float
        val bottom: Float
        val triTop = if (isArrowBelow) {
            top = rectF.bottom + textTopBottomPadding + defaultInternal
            bottom = top + height
            rectF.bottom + arrowInterval
        } else {
            top = rectF.bottom - textTopBottomPadding - defaultInternal
            bottom = top - height
            rectF.bottom - arrowInterval
        }
        val bubbleRect = RectF(left, top, right, bottom)
        return Path().apply {
            val cx = bubbleRect.centerX()
            moveTo(cx, triTop)
            lineTo(cx + arrowInterval, top)
            lineTo(cx - arrowInterval, top)
            addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CW)
        } to bubbleRect
    }

    /**
     * Estimates the text area for hit testing with the draw code's placement rules. Empty content
     * yields the placeholder bubble rect while editing and an empty rect otherwise.
     */
    private fun measureTextBounds(textLine: BaseTextLine): RectF {
        val keyPoint = textLine.keyPoints[0]
        val textPaint = preparePaint(textLine)
        val rectF = getTextRect(keyPoint)
        if (textLine.content.isEmpty()) {
            return if (isEditingLine()) {
                val width = textPaint.measureText(defaultText) + textLeftRightPadding * 2
                val height = textPaint.descent() - textPaint.ascent() + textTopBottomPadding * 2
                buildBubble(rectF, keyPoint.pointX - width / 2, keyPoint.pointX + width / 2, height).second
            } else RectF(0f, 0f, 0f, 0f)
        }
        // Width limit: the plain limit while editing or when clipping is off, otherwise the limit
        // for displayText; the layout itself always uses the full content.
        val textStaticLayout = StaticLayout(
            textLine.content, textPaint,
            if (isEditingLine() || !textLine.clipEnabled) textLine.getMaxTextWidth(textPaint)
            else textLine.getMaxTextWidth(textPaint, textLine.displayText),
            Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false
        )
        val textWidth = textStaticLayout.width
        val textHeight = textStaticLayout.height
        // Downward, the text starts defaultInternal past the box; upward, it ends defaultInternal
        // short of it, hence the extra -textHeight. drawTextLayout translates by the same
        // expression.
        val topCord =
            rectF.bottom + if (isArrowBelow) defaultInternal else -defaultInternal - textHeight
        return RectF(
            keyPoint.pointX - textWidth / 2,
            topCord,
            keyPoint.pointX + textWidth / 2,
            topCord + textHeight
        )
    }

    private fun drawArrowBorder(line: BaseTextLine, canvas: Canvas) {
        val keyPoint = line.keyPoints[0]
        // 画目标三角形
        val tPath = createArrowPath(keyPoint)
        val cPath = getTextRect(keyPoint)
        val paint = getLabelPaint(line)
        // 【绘制尖角】
        paint.pathEffect = cornerPathEffect
        canvas.drawPath(tPath, paint)
        // 【绘制Bubble】
        paint.pathEffect = null
        // A copy of the box rect is passed. The path effect was cleared first, so the box corners
        // come only from createBubblePath's arcs.
        canvas.drawPath(createBubblePath(RectF(cPath)), paint)
    }

    private fun drawArrowAndText(textLine: BaseTextLine, canvas: Canvas) {
        // Nothing is drawn until the line has all the points it needs.
        if (!needsMorePoints()) {
            // 画目标三角形和bubble
            drawArrowBorder(textLine, canvas)
            // 绘制headLine文字
            drawLineText(textLine, canvas)
        }
    }

    private fun drawLineText(textLine: BaseTextLine, canvas: Canvas) {
        if (textLine.content.isEmpty()) drawDefaultTextBubble(textLine, canvas)
        else drawTextLayout(textLine, canvas)
    }

    private fun drawDefaultTextBubble(textLine: BaseTextLine, canvas: Canvas) {
        // The placeholder exists only in edit mode; an empty line that is not being edited draws
        // no text or bubble.
        if (!isEditingLine()) return
        val keyPoint = textLine.keyPoints[0]
        val textPaint = preparePaint(textLine)
        val labelPaint = getLabelPaint(textLine)
        val width = textPaint.measureText(defaultText) + textLeftRightPadding * 2
        val height = textPaint.descent() - textPaint.ascent() + textTopBottomPadding * 2
        val rectF = getTextRect(keyPoint)
        val bubbleRect = buildBubble(rectF, keyPoint.pointX - width / 2, keyPoint.pointX + width / 2, height)
        val bubblePath = bubbleRect.first
        val textRect = bubbleRect.second
        val left = textRect.left + textLeftRightPadding
        // drawText takes a baseline y, offset back from the bubble edge by padding and gap:
        // pointing down with bottom 265, padding 8 and gap 3, the baseline is 254.
        val topText = if (isArrowBelow) textRect.bottom - textTopBottomPadding - defaultInternal
        else textRect.top - textTopBottomPadding - defaultInternal
        // 绘制空原值Bubble和空文字
        canvas.drawPath(bubblePath, labelPaint)
        canvas.drawText(defaultText, left, topText, textPaint)
    }

    /**
     * Renders displayText, not content, centered horizontally on the key point.
     */
    private fun drawTextLayout(textLine: BaseTextLine, canvas: Canvas) {
        val text = textLine.displayText
        val keyPoint = textLine.keyPoints[0]
        val textPaint = preparePaint(textLine)
        val rectF = getTextRect(keyPoint)
        // 动态布局
        val textStaticLayout = StaticLayout(
            text,
            textPaint,
            textLine.getMaxTextWidth(textPaint, text),
            Layout.Alignment.ALIGN_CENTER,
            1.0f,
            0.0f,
            false
        )
        val textWidth = textStaticLayout.width
        val textHeight = textStaticLayout.height
        // 画文字
        canvas.save()
        // Moves the origin to the layout's top-left; save and restore keep this translation from
        // reaching later drawing.
        canvas.translate(
            keyPoint.pointX - textWidth / 2,
            rectF.bottom + if (isArrowBelow) defaultInternal else -defaultInternal - textHeight
        )
        textStaticLayout.draw(canvas)
        canvas.restore()
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        // 画箭头和bubble
        currentLine?.let { textLine ->
            if (hasMinXPoint()) return
            // The return above leaves onDrawFinished altogether when hasMinXPoint() is true. While
            // editing, onDraw runs again here, before the tip and text.
            if (isEditingLine()) {
                onDraw(canvas, param)
            }
            if (textLine is BaseTextLine) {
                // Tip and text are clipped to param.clipRect, and restore undoes the clip
                // afterwards.
                canvas.save()
                canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
                drawArrowAndText(textLine, canvas)
                canvas.restore()
            }
        }
    }

    /**
     * Same test as isLineValid: touchable only when calculateOffset reports a hit.
     */
    override fun isTouchable(param: DrawLineParam) = calculateOffset(param) < TOUCH_HIT_THRESHOLD

    /**
     * Returns TIP_TOUCH_OFFSET (17.5) on a hit and Float.MAX_VALUE otherwise, so a hit always
     * passes the 35 threshold in isTouchable and isLineValid; no current line, a non-text line,
     * hasMinXPoint() or needsMorePoints() all count as a miss.
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint() || needsMorePoints()) {
            return Float.MAX_VALUE
        }
        currentLine?.let { line ->
            if (line is BaseTextLine) {
                resetXY(param, line)
                val keyPoint = line.keyPoints[0]
                val x = param.motionEvent.x
                val y = param.motionEvent.y
                val tPath = createArrowPath(keyPoint)
                val cPath = getTextRect(keyPoint)
                // Adding the box to the triangle path lets one computeBounds call cover both
                // shapes.
                tPath.addRect(cPath, Path.Direction.CW)
                //点击区域为bubble和箭头
                val arrowRectF = RectF()
                tPath.computeBounds(arrowRectF, true)
                //点击区域为文字
                val textRectF = measureTextBounds(line)
                // Either area counts as a hit once padded by TIP_TOUCH_OFFSET; the text rect is
                // copied before inflating.
                return if (arrowRectF.inflate(TIP_TOUCH_OFFSET).contains(x, y) ||
                    RectF(textRectF).inflate(TIP_TOUCH_OFFSET).contains(x, y)
                ) {
                    TIP_TOUCH_OFFSET
                } else Float.MAX_VALUE
            }
        }
        return Float.MAX_VALUE
    }

    /**
     * Hits on this helper are never skipped.
     */
    override fun shouldSkipHit(param: DrawLineParam) = false

    companion object {
        // 命中距离须小于该值
        private const val TOUCH_HIT_THRESHOLD = 35f

        /**
         * Half of TOUCH_HIT_THRESHOLD (17.5). It pads the touch areas and is also the reported hit
         * distance.
         */
        private const val TIP_TOUCH_OFFSET = 35f * 0.5f
    }

}
