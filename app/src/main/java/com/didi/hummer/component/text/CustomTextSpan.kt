/*
 * Draws a run of text as a boxed label inside a spanned string. The text sits inside padding, a
 * rounded background and an optional border sit inside the margin, and an underline or strike line
 * can follow the text. The layout pass calls getSize, which sets the paint size and returns the
 * text width plus horizontal padding and margin. draw then measures the text again, shifts the
 * baseline by verticalAlign, and paints fill, border, text and decoration in that order onto the
 * Paint it is given. Padding and margin getters fall back to defaultSpacing and defaultMargin for
 * any side not set to a positive value.
 */
package com.didi.hummer.component.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.style.ReplacementSpan

/**
 * 可设置样式的文本 Span
 */
class CustomTextSpan : ReplacementSpan() {

    private var textWidth = 0 // getSize 计算出的整体宽度（含 padding 和 margin）

    /**
     * Color for the glyphs and also for the decoration line, which is drawn with the same Paint
     * right after the text.
     */
    private var textColor = 0

    /**
     * Only used when strokeWidth is above 0.
     */
    private var strokeColor = 0

    /**
     * Used as both the x and y radius of the background and border rectangle.
     */
    private var cornerRadius = 0

    /**
     * Written into the Paint by getSize and draw; 0 or less keeps whatever size the Paint already
     * has.
     */
    private var textSize = 0

    /**
     * The border rectangle is inset by half this width on the left and right, so the stroke's
     * outer edge lines up with the margin.
     */
    private var strokeWidth = 0f

    private var defaultSpacing = 0 // 默认 padding
    /**
     * A side counts as set only when above 0; otherwise its getter returns defaultSpacing.
     */
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    private var defaultMargin = 0 // 默认 margin
    /**
     * A side counts as set only when above 0; otherwise its getter returns defaultMargin.
     */
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0

    /**
     * A value of 0 skips the background fill in draw.
     */
    private var backgroundColor = 0

    /**
     * draw recognises "underline" and "line-through"; null, empty or any other value draws no
     * line.
     */
    private var textDecoration: String? = ""

    private var verticalAlign: String? = ""  // 顶部 top，底部 bottom，其余居中

    fun setDefaultSpacing(defaultSpacing: Int) {
        // A negative argument is ignored and the current value is kept.
        if (defaultSpacing >= 0) {
            this.defaultSpacing = defaultSpacing
        }
    }

    fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        this.paddingLeft = paddingLeft
        this.paddingTop = paddingTop
        this.paddingRight = paddingRight
        this.paddingBottom = paddingBottom
    }

    fun setPaddingBottom(paddingBottom: Int) {
        this.paddingBottom = paddingBottom
    }

    fun setPaddingLeft(paddingLeft: Int) {
        this.paddingLeft = paddingLeft
    }

    fun setPaddingRight(paddingRight: Int) {
        this.paddingRight = paddingRight
    }

    fun setPaddingTop(paddingTop: Int) {
        this.paddingTop = paddingTop
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }

    fun setTextWidth(textWidth: Int) {
        this.textWidth = textWidth
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextDecoration(textDecoration: String?) {
        this.textDecoration = textDecoration
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    fun setVerticalAlign(verticalAlign: String?) {
        this.verticalAlign = verticalAlign
    }

    fun getBackgroundColor(): Int {
        return this.backgroundColor
    }

    fun getDefaultMargin(): Int {
        return this.defaultMargin
    }

    fun getMarginBottom(): Int {
        // A side set to 0 or a negative value falls back to defaultMargin, so while a default is
        // in place no side can be brought down to 0 margin.
        return if (this.marginBottom > 0) this.marginBottom else this.defaultMargin
    }

    fun getMarginLeft(): Int {
        return if (this.marginLeft > 0) this.marginLeft else this.defaultMargin
    }

    fun getMarginRight(): Int {
        return if (this.marginRight > 0) this.marginRight else this.defaultMargin
    }

    fun getMarginTop(): Int {
        return if (this.marginTop > 0) this.marginTop else this.defaultMargin
    }

    fun getDefaultSpacing(): Int {
        return this.defaultSpacing
    }

    fun getPaddingBottom(): Int {
        // As with margins, 0 or a negative value here falls back to defaultSpacing.
        return if (this.paddingBottom > 0) this.paddingBottom else this.defaultSpacing
    }

    fun getPaddingLeft(): Int {
        return if (this.paddingLeft > 0) this.paddingLeft else this.defaultSpacing
    }

    fun getPaddingRight(): Int {
        return if (this.paddingRight > 0) this.paddingRight else this.defaultSpacing
    }

    fun getPaddingTop(): Int {
        return if (this.paddingTop > 0) this.paddingTop else this.defaultSpacing
    }

    fun getCornerRadius(): Int {
        return this.cornerRadius
    }

    fun getTextWidth(): Int {
        return this.textWidth
    }

    fun getStrokeColor(): Int {
        return this.strokeColor
    }

    fun getStrokeWidth(): Float {
        return this.strokeWidth
    }

    fun getTextColor(): Int {
        return this.textColor
    }

    fun getTextDecoration(): String? {
        return this.textDecoration
    }

    fun getTextSize(): Int {
        return this.textSize
    }

    fun getVerticalAlign(): String? {
        return this.verticalAlign
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setDefaultMargin(margin: Int) {
        this.defaultMargin = margin
    }

    fun setMargin(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        this.marginLeft = marginLeft
        this.marginTop = marginTop
        this.marginRight = marginRight
        this.marginBottom = marginBottom
    }

    fun setMarginBottom(marginBottom: Int) {
        this.marginBottom = marginBottom
    }

    fun setMarginLeft(marginLeft: Int) {
        this.marginLeft = marginLeft
    }

    fun setMarginRight(marginRight: Int) {
        this.marginRight = marginRight
    }

    fun setMarginTop(marginTop: Int) {
        this.marginTop = marginTop
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The Paint is changed in place and keeps this size, plus the color, style and stroke
        // width set below, after draw returns.
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        // This is the width of the text alone and shadows the field. It sets where the decoration
        // line ends, while width adds padding and margin to place the box's right edge.
        val textWidth = paint.measureText(text, start, end).toInt()

        val width = getPaddingLeft() + textWidth + getPaddingRight() +
                getMarginLeft() + getMarginRight()

        val fontMetrics = paint.getFontMetrics()
        // Sets how far the baseline moves up from y. For example, with top 0, bottom 60, y 45,
        // ascent -30 and descent 8, the centered case gives (53 + 15) / 2 - 30 = 4. The baseline
        // then lands at 41, and the glyph box from 11 to 49 is centered on 30, the line's middle.
        // Margins then shift this by marginBottom minus marginTop. "bottom" lifts the baseline by
        // marginBottom only.
        val baseOffset = when (verticalAlign) {
            "top" -> (y - (bottom + top) / 2) - getMarginTop()
            "bottom" -> getMarginBottom() + 0
            else -> {
                (((y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - (bottom + top) / 2)).toInt() + getMarginBottom() - getMarginTop()
            }
        }

        // Vertically, the box spans ascent to descent around the shifted baseline, grown by top
        // and bottom padding. Horizontally, it covers the text plus both paddings, minus the
        // half-stroke inset on each side.
        val rect = RectF(
            x + getMarginLeft() + strokeWidth / 2,
            y + paint.ascent() - baseOffset - getPaddingTop(),
            x + width - getMarginRight() - strokeWidth / 2,
            y + paint.descent() - baseOffset + getPaddingBottom()
        )
        // The fill is drawn before the border, so the border stays on top of it.
        if (backgroundColor != 0) {
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.isAntiAlias = true
            paint.color = strokeColor
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        // Color and FILL style are reset here because the border branch may have left STROKE and
        // the border color on the Paint.
        paint.color = textColor
        paint.style = Paint.Style.FILL
        canvas.drawText(
            text,
            start,
            end,
            x + getPaddingLeft() + getMarginLeft(),
            (y - baseOffset).toFloat(),
            paint
        )
        if (!TextUtils.isEmpty(textDecoration)) {
            // Decoration lines are 3 px thick, drawn in textColor, and span only the measured
            // text, not the padding.
            paint.strokeWidth = 3f
            if (textDecoration == "underline") {
                canvas.drawLine(
                    x + getPaddingLeft() + getMarginLeft(),
                    (y - baseOffset).toFloat(),
                    x + getPaddingLeft() + getMarginLeft() + textWidth,
                    (y - baseOffset).toFloat(),
                    paint
                )
            } else if (textDecoration == "line-through") {
                // The strike line sits at the midpoint of ascent and descent, the vertical center
                // of the glyph box.
                canvas.drawLine(
                    x + getPaddingLeft() + getMarginLeft(),
                    y - baseOffset + (paint.ascent() + paint.descent()) / 2,
                    x + getPaddingLeft() + getMarginLeft() + textWidth,
                    y - baseOffset + (paint.ascent() + paint.descent()) / 2,
                    paint
                )
            }
        }
    }

    /**
     * Overwrites the textWidth field with the full advance. For example, text 40 wide with no side
     * set, defaultSpacing 6 and defaultMargin 2 gives 40 + 6 + 6 + 2 + 2 = 56. fm is left
     * unchanged, so vertical padding and margin do not enlarge the line.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        textWidth =
            paint.measureText(text, start, end).toInt() + getPaddingLeft() + getPaddingRight() +
                    getMarginLeft() + getMarginRight()

        return textWidth
    }
}
