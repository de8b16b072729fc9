/*
 * Draws a run of text as a boxed label inside Android text layout. getSize reports the width the
 * label takes, and draw paints it at the position the layout gives. Both apply textSize to the
 * paint and add left and right padding and margin to the measured text width, so the reserved
 * width and the painted box agree. draw first works out a vertical offset from verticalAlign. It
 * then paints, in order, an optional rounded background, an optional border, the text, and an
 * optional underline or strike line.
 */
package com.zenvivo.android.b2c.dslrender.components.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.style.ReplacementSpan

class CustomTextSpan : ReplacementSpan() {
    var textSize = 0
    var textColor = 0
    var backgroundColor = 0
    /**
     * Overwritten by getSize with the full reserved width, padding and margins included; draw
     * measures into its own local instead.
     */
    var textWidth = 0
    var cornerRadius // 默认圆角半径
            = 0
    var borderWidth = 0f // 默认边框宽度
    var borderColor = 0

    private var defaultPadding = 0

    fun getDefaultPadding(): Int {
        return defaultPadding
    }

    fun setDefaultPadding(defaultPadding: Int) {
        if (this.defaultPadding >= 0) {
            this.defaultPadding = defaultPadding
        }
    }

    fun getPaddingLeft(): Int {
        // Zero or negative counts as unset, and that side reports defaultPadding, so a side cannot
        // read 0 while defaultPadding is positive.
        return if (paddingLeft > 0) paddingLeft else getDefaultPadding()
    }

    fun setPaddingLeft(padding: Int) {
        this.paddingLeft = padding
    }

    fun getPaddingRight(): Int {
        return if (paddingRight > 0) paddingRight else getDefaultPadding()
    }

    fun setPaddingRight(padding: Int) {
        this.paddingRight = padding
    }

    fun getPaddingTop(): Int {
        return if (paddingTop > 0) paddingTop else getDefaultPadding()
    }

    fun setPaddingTop(padding: Int) {
        this.paddingTop = padding
    }

    fun getPaddingBottom(): Int {
        return if (paddingBottom > 0) paddingBottom else getDefaultPadding()
    }

    fun setPaddingBottom(padding: Int) {
        this.paddingBottom = padding
    }

    // 设置各边边距
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        this.paddingLeft = left
        this.paddingTop = top
        this.paddingRight = right
        this.paddingBottom = bottom
    }

    fun getMarginLeft(): Int {
        // Same fallback rule as padding, against fallbackMargin: after setMarginLeft(0) with
        // fallbackMargin 4, this returns 4.
        return if (marginLeft > 0) marginLeft else fallbackMargin
    }

    fun setMarginLeft(margin: Int) {
        this.marginLeft = margin
    }

    fun getMarginRight(): Int {
        return if (marginRight > 0) marginRight else fallbackMargin
    }

    fun setMarginRight(margin: Int) {
        this.marginRight = margin
    }

    var fallbackMargin = 0

    fun getMarginTop(): Int {
        return if (marginTop > 0) marginTop else fallbackMargin
    }

    fun setMarginTop(margin: Int) {
        this.marginTop = margin
    }

    fun getMarginBottom(): Int {
        return if (marginBottom > 0) marginBottom else fallbackMargin
    }

    fun setMarginBottom(margin: Int) {
        this.marginBottom = margin
    }

    // 设置各边间距
    fun setMargin(left: Int, top: Int, right: Int, bottom: Int) {
        this.marginLeft = left
        this.marginTop = top
        this.marginRight = right
        this.marginBottom = bottom
    }

    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0
    var decoration: String? = ""
    var verticalAlign: String? = ""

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
        // The paint passed in is changed here; a zero or negative textSize keeps the paint's
        // current size.
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        val textWidth = paint.measureText(text, start, end).toInt()
        // 计算内边距
        val textMargin = getPaddingLeft() + textWidth + getPaddingRight()
        // Equals what getSize returns, so the drawn box fills exactly the width the layout
        // reserved.
        val widthTotal = getMarginLeft() + textMargin + getMarginRight()

        // 使用fontMetrics来精确计算基线位置
        val fontMetrics = paint.fontMetrics
        // baseLineY is subtracted from y, so a positive value moves the baseline up. The default
        // case centres the glyph box on the line: with y 40, top 0, bottom 50, ascent -30 and
        // descent 8, (8+80-30)/2 = 29 minus 25 gives 4, so the baseline moves to 36 and the glyph
        // middle lands on 25; marginBottom then raises it and marginTop lowers it.
        val baseLineY = when (verticalAlign) {
            "top" -> {
                // Net effect: the baseline lands at (top + bottom) / 2 + marginTop, the line
                // middle pushed down by the top margin.
                y - (top + bottom) / 2 - getMarginTop()
            }

            "bottom" -> {
                //基线贴底部,不用变
                0 + getMarginBottom()
            }

            else -> {
                // 文字绘制基线位置 = (实际文字中心 - 居中线中心) + 基线位置
                (((fontMetrics.descent + y + y + fontMetrics.ascent) / 2 - (top + bottom) / 2).toInt() + getMarginBottom()) - getMarginTop()
            }
        }

        // 计算绘制区域
        val rectF = RectF(
            x + getMarginLeft() + borderWidth / 2,
            paint.ascent() + y - baseLineY - getPaddingTop(),
            x + widthTotal - getMarginRight() - borderWidth / 2,
            paint.descent() + y - baseLineY + getPaddingBottom()
        )

        // A colour of 0 means no background is painted.
        if (backgroundColor != 0) {
            // 1. 绘制背景
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
            canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }

        // 2. 绘制边框
        if (borderWidth > 0) {
            // The stroke is centred on rectF's edge; the half-border inset on the left and right
            // keeps it inside the reserved width.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            paint.isAntiAlias = true
            paint.color = borderColor
            canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }

        // 3. 绘制文字
        paint.color = textColor
        // FILL must be restored after a border, or the text would be drawn as outlines.
        paint.style = Paint.Style.FILL
        canvas.drawText(
            text,
            start,
            end,
            (x + getPaddingLeft()) + getMarginLeft(),
            (y - baseLineY).toFloat(),  //决定字符串垂直方向的绘制位置。默认的绘制参考线是baseline。
            paint
        )

        //4. 绘制下划线
        if (!TextUtils.isEmpty(decoration)) {
            // Lines drawn here use textColor set above; the 3 px stroke width stays on the paint
            // after draw returns.
            paint.strokeWidth = 3f
            if (decoration == "underline") {
                canvas.drawLine(
                    x + getPaddingLeft() + getMarginLeft(), y - baseLineY.toFloat(),
                    x + getPaddingLeft() + getMarginLeft() + textWidth,
                    y - baseLineY.toFloat(),
                    paint
                )
            } else if (decoration == "line-through") {
                // (ascent + descent) / 2 is negative, so this line sits halfway between the ascent
                // and descent above the baseline.
                canvas.drawLine(
                    x + getPaddingLeft() + getMarginLeft(),
                    y - baseLineY.toFloat() + (paint.ascent() + paint.descent()) / 2,
                    x + getPaddingLeft() + getMarginLeft() + textWidth,
                    y - baseLineY.toFloat() + (paint.ascent() + paint.descent()) / 2,
                    paint
                )
            }
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Must match draw's textSize step, or the reserved width and the painted width would
        // differ.
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        // 计算文字宽度，增加内边距
        textWidth =
            paint.measureText(text, start, end).toInt() + getPaddingLeft() + getPaddingRight() + getMarginLeft() + getMarginRight()
        // Only width is returned and fm is left unchanged, so top and bottom padding and margins
        // add no line height.
        return textWidth
    }
}
