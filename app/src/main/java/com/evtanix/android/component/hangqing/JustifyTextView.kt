/*
 * Draws a single-line text with its characters spread across the padded width: the first sits
 * flush left, the last flush right, and the middle ones are centred on evenly spaced slots. Empty
 * text, or text containing "--", falls back to normal `TextView` drawing.
 */
package com.evtanix.android.component.hangqing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.evtanix.android.biz_hangqing.customview.DigitalTextView

/**
 * 两端对齐的 TextView
 */
class JustifyTextView(context: Context,
                      attrs: AttributeSet?) : DigitalTextView(context, attrs) {
    
    private val textBounds = Rect()
    private val charBounds = Rect()
    private val textPaint = Paint()
    
    @Suppress("SpellCheckingInspection")
    override fun onDraw(canvas: Canvas?) {
        // The paint is refreshed on every draw, so typeface, size and colour changes take effect.
        textPaint.isAntiAlias = true
        textPaint.typeface = typeface
        textPaint.textSize = textSize
        textPaint.color = currentTextColor
        textPaint.textAlign = Paint.Align.LEFT
        val text = text?.toString().orEmpty()
        if (text.isEmpty() || text.contains(EMPTY_PLACEHOLDER)) {
            super.onDraw(canvas)
            return
        }
        /*TextView属性*/
        val paddingTop = paddingTop
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom
        val left = paddingLeft
        val top = paddingTop
        val right = width - paddingRight
        val bottom = height - paddingBottom
        val midHeight = (top + bottom) / 2
        val fontMetrics = textPaint.fontMetrics
        // Centres the glyph box vertically. For example, ascent -30, descent 8 and midHeight 50
        // give a baseline of 50 + 19 - 8 = 61.
        val baseY = midHeight + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
        /*标量属性*/
        textPaint.getTextBounds(text, 0, 1, textBounds)
        val countChar = text.length
        val charWidth = textBounds.width()
        val halfCharWidth = charWidth * 0.5f
        val maxIndex = countChar - 1
        val canvasWidthX = right - left - 2 * halfCharWidth
        // Example: width 100, no padding, charWidth 10 and 5 characters give 90 / 4 = 22.5.
        // Character 2 is then centred at 5 + 45 = 50. With one character only the index-0 branch
        // runs, so this value goes unused.
        val averageWidth = canvasWidthX / maxIndex
        /*绘制每个文字*/
        if (countChar > 0) {
            var i = 0
            do {
                val x = when (i) {
                    0 -> left.toFloat()
                    // The last character is placed using the first character's width, not its own.
                    maxIndex -> right - charWidth.toFloat()
                    else -> {
                        textPaint.getTextBounds(text, i, i + 1, charBounds)
                        left + halfCharWidth + i * averageWidth - charBounds.width() * 0.5f
                    }
                }
                canvas?.drawText(
                    text,
                    i,
                    i + 1,
                    x,
                    baseY,
                    textPaint
                )
                ++i
            } while (i < countChar)
        }
    }
    
    companion object {
        private const val EMPTY_PLACEHOLDER = "--"
    }
    
}
