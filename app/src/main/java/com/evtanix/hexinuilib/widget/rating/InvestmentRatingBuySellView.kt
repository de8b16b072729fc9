/*
 * Draws a horizontal bar with a red-to-green gradient between two side labels, and places up to
 * two rating marks along it. update parses the rating strings, and onDraw maps each one from the
 * 1–5 range onto the bar. onDraw lays out the side labels, then the bar, then the marks through
 * drawMark. onMeasure reserves one label row above the bar and one below it, so marks on either
 * side fit. Colour setters and update only store values and invalidate, so the change appears on
 * the next draw.
 */
package com.evtanix.hexinuilib.widget.rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R

/**
 * 机构评级买卖刻度：左端“买入”、右端“卖出”的色条，评级系数 1（买入）到 5（卖出）线性落在色条上。
 * 左标记（最新评级）画在色条上方，右标记（一个月前）画在色条下方，各带一个指向色条的三角。
 */
class InvestmentRatingBuySellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Ratings outside this range are clamped to the nearest end of the bar instead of being drawn
     * beyond it.
     */
    companion object {
        const val MIN_RATING = 1f
        const val MAX_RATING = 5f
    }

    private val buyText = context.getString(R.string.hxmarket_string_buy)
    private val sellText = context.getString(R.string.hxmarket_string_sell)
    /**
     * One paint is shared by the side labels and the mark labels, so every draw step sets its
     * colour before drawing text.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dp(11f) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = dp(6f)
    private val gap = dp(4f)
    /**
     * Size of the triangle, both its half-width and its height.
     */
    private val arrow = dp(4f)

    private var sideTextColor = SkinManager.getInstance().getColor(R.color.color_T1)
    private var leftMarkColor = SkinManager.getInstance().getColor(R.color.color_T2)
    private var rightMarkColor = SkinManager.getInstance().getColor(R.color.color_T3)

    /** 评级系数（1-5），非数字时不画该标记 */
    private var leftMarkValue: Float? = null
    private var rightMarkValue: Float? = null
    private var leftMarkText = ""
    private var rightMarkText = ""

    /**
     * A value that is null or not a number, for example "n/a", becomes null, and that mark is then
     * skipped entirely; the text is kept but not drawn.
     */
    fun update(leftValue: String?, leftText: String?, rightValue: String?, rightText: String?) {
        leftMarkValue = leftValue?.toFloatOrNull()
        leftMarkText = leftText ?: ""
        rightMarkValue = rightValue?.toFloatOrNull()
        rightMarkText = rightText ?: ""
        invalidate()
    }

    fun setSideTextColor(color: Int) {
        sideTextColor = color
        invalidate()
    }

    fun setLeftMarkColor(color: Int) {
        leftMarkColor = color
        invalidate()
    }

    fun setRightMarkColor(color: Int) {
        rightMarkColor = color
        invalidate()
    }

    /** 评级在色条上的比例位置，0 为买入端，1 为卖出端 */
    private fun ratingFraction(value: Float): Float =
        ((value - MIN_RATING) / (MAX_RATING - MIN_RATING)).coerceIn(0f, 1f)

    /**
     * Height is the bar plus, on each side, a text line, a gap and an arrow. For example, with a
     * 15 px line, 8 px gap, 8 px arrow and 12 px bar, the content height is 2×31+12 = 74 px before
     * padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val line = textPaint.fontSpacing
        val height = paddingTop + paddingBottom + 2 * (line + gap + arrow) + barHeight
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val line = textPaint.fontSpacing
        // The bar sits below the space kept for the upper mark's label and arrow, which matches
        // the layout in onMeasure.
        val barTop = paddingTop + line + gap + arrow
        textPaint.color = sideTextColor
        // Both sides reserve the width of the wider label, so the bar stays centred even when the
        // two labels differ in width.
        val sideWidth = maxOf(textPaint.measureText(buyText), textPaint.measureText(sellText))
        val barLeft = paddingLeft + sideWidth + gap
        val barRight = width - paddingRight - sideWidth - gap
        // When the view is too narrow to hold both labels and a bar, nothing at all is drawn.
        if (barRight <= barLeft) return
        // Places the baseline so that the side labels are centred vertically on the bar.
        val baseline = barTop + barHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2
        canvas.drawText(buyText, paddingLeft.toFloat(), baseline, textPaint)
        canvas.drawText(sellText, barRight + gap, baseline, textPaint)

        // The shader is rebuilt on each draw from the current bar ends, so the gradient follows
        // width changes.
        barPaint.shader = LinearGradient(barLeft, 0f, barRight, 0f,
            SkinManager.getInstance().getColor(R.color.color_red_FF2436),
            SkinManager.getInstance().getColor(R.color.color_green_07AB4B), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(barLeft, barTop, barRight, barTop + barHeight), barHeight / 2, barHeight / 2, barPaint)

        // For example, a rating of 2 on a bar from 100 to 300 gives a fraction of 0.25, so x =
        // 150. The left mark points down at the bar's top edge and the right mark points up at its
        // bottom edge.
        leftMarkValue?.let { drawMark(canvas, barLeft + (barRight - barLeft) * ratingFraction(it), barTop, true, leftMarkText, leftMarkColor) }
        rightMarkValue?.let { drawMark(canvas, barLeft + (barRight - barLeft) * ratingFraction(it), barTop + barHeight, false, rightMarkText, rightMarkColor) }
    }

    private fun drawMark(canvas: Canvas, x: Float, edgeY: Float, above: Boolean, text: String, color: Int) {
        markPaint.color = color
        textPaint.color = color
        // The tip is 1 px off the bar edge, so the triangle does not touch the bar.
        val tipY = if (above) edgeY - 1 else edgeY + 1
        val baseY = if (above) tipY - arrow else tipY + arrow
        val path = Path()
        path.moveTo(x, tipY)
        path.lineTo(x - arrow, baseY)
        path.lineTo(x + arrow, baseY)
        path.close()
        canvas.drawPath(path, markPaint)
        // The label is centred on the mark but kept inside the view.
        val textWidth = textPaint.measureText(text)
        // The maxOf keeps the upper bound from dropping below the lower one when the text is wider
        // than the view; coerceIn would throw on that inverted range. The text then starts at the
        // left padding.
        val textX = (x - textWidth / 2).coerceIn(paddingLeft.toFloat(), maxOf(paddingLeft.toFloat(), width - paddingRight - textWidth))
        // Above the bar, the text's descent sits one gap above the triangle base. Below the bar,
        // the text's ascent sits one gap under it.
        val textY = if (above) baseY - gap - textPaint.descent() else baseY + gap - textPaint.ascent()
        canvas.drawText(text, textX, textY, textPaint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
