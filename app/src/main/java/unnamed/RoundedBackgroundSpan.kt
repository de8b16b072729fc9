/*
 * Replaces a span's characters with its own content string, drawn in bold over a rounded rectangle
 * in backgroundColor. getSize reserves the width of the covered text plus horizontal padding,
 * while draw sizes the background from content instead.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan

//圆角背景+文字的ReplacementSpan
class RoundedBackgroundSpan(
    private val content: CharSequence,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val cornerRadius: Float,
    private val textSize: Float,
    private val textTypeFace: Typeface,
    private val paddingStart: Float = 0f,
    private val paddingEnd: Float = 0f,
    private val paddingTop: Float = 0f,
    private val paddingBottom: Float = 0f
) : ReplacementSpan() {

    /**
     * Returns a same-length string of zeros, so the background width depends only on the content's
     * character count; for example, "ab1" measures as "000".
     */
    private fun maskWithZeros(input: String): String {
        return "0".repeat(input.length)
    }

    /**
     * The baseline centres the glyphs between top and bottom, shifted by paddingBottom: top 0,
     * bottom 40, ascent -30, descent 8 and paddingBottom 4 give (0+40-8+30-4)/2 = 29.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 用等长的0串测量文字宽度
        val fontWidth = paint.measureText(maskWithZeros(this.content.toString()))
        // 背景 rect
        val rect = RectF(
            x,
            top.toFloat() + paddingTop,
            x + fontWidth + paddingStart + paddingEnd,
            bottom.toFloat() - paddingBottom
        )

        // 计算文字的基线
        val textY = (top.toFloat() + bottom.toFloat() - paint.descent() - paint.ascent() - paddingBottom) / 2

        // 绘制圆角背景
        paint.run {
            // This changes the caller's paint; the text is drawn with a copy that overrides the
            // colour.
            color = backgroundColor
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // 复制一份画笔用于绘制文字
        val textPaint = Paint(paint)
        textPaint.apply {
            color = textColor
            this.textSize = this@RoundedBackgroundSpan.textSize
            typeface = Typeface.create(textTypeFace, Typeface.BOLD)
            style = Paint.Style.FILL
        }
        // Draws content rather than the span's text.
        canvas.drawText("" + this.content, 0, this.content.length, x + paddingStart, textY, textPaint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val width = paint.measureText(text, start, end)
        // Width is rounded up and paddings are truncated: 20.3 with paddings 4.5 and 4.5 gives
        // 21+4+4 = 29. fm is left untouched, so line height comes from the surrounding text.
        return Math.ceil(width.toDouble()).toInt() + paddingStart.toInt() + paddingEnd.toInt()
    }
}
