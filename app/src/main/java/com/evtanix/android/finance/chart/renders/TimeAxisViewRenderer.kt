/*
 * Draws a time-axis label: a rounded rectangle as tall as the view, with the text inside, centered
 * on a given x coordinate and kept within the view. update stores the data and an optional custom
 * drawing function. render calls that function when present and otherwise uses the built-in
 * drawLabel. One Paint draws both the background and the text, so its color is set before each
 * draw.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.zenvivo.b2c.android.wvb_chart.R

class TimeAxisViewRenderer : ITimeAxisViewRender {

    private val backgroundRect = RectF()
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = SizeUtils.instance.getDimension2(R.dimen.dp_11)
    }
    private val verticalOffset = SizeUtils.instance.dp2
    private val horizontalPadding = SizeUtils.instance.dp4
    private val cornerRadius = SizeUtils.instance.dp4Margin
    /**
     * When set, this replaces the built-in label drawing entirely and receives the current data,
     * which may be null.
     */
    private var render: ((
        renderContext: RenderContext,
        data: TimeAxisViewRendererData?,
        canvas: Canvas
    ) -> Unit)? = null

    private var data: TimeAxisViewRendererData? = null

    private fun drawLabel(
        renderContext: RenderContext,
        data: TimeAxisViewRendererData,
        canvas: Canvas
    ) {
        // Hidden labels and labels with empty text draw nothing.
        if (!data.visible || data.text.isEmpty()) {
            return
        }
        val height = renderContext.height.toFloat()
        val totalWidth = renderContext.width.toFloat()
        val additionalOffset = horizontalPadding
        val lableText = data.text
        val textLength = textPaint.measureText(lableText)
        val origin = data.coordinate

        // Centers the text plus padding on coordinate and clamps the left edge to 0. For example,
        // text 40 wide, padding 4 and coordinate 10 give -14, which is clamped to 0, with the
        // right edge at 48.
        val popLeft = (origin - textLength / 2 - additionalOffset)
            .let {
                if (it < 0) 0f else it
            }
        var popRight = popLeft + textLength + 2 * additionalOffset
        // A box running past the right side is shifted to end at the view width; for example,
        // coordinate 295 in a 300-wide view gives 271 to 319, shifted to 252 to 300. If the text
        // plus padding is wider than the view, left becomes negative.
        val finalLeft = if (popRight > totalWidth) {
            popRight = totalWidth
            popRight - textLength - 2 * additionalOffset
        } else {
            popLeft
        }
        backgroundRect.set(
            finalLeft, 0f,
            popRight, height
        )
        val paintColor = data.backColor ?: ChartColorUtils.getCrosshairColor(renderContext.context)
        textPaint.color = paintColor
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, textPaint)

        textPaint.color =
            data.textColor ?: ChartColorUtils.getCrosshairTextColor(renderContext.context)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Places the baseline so the ascent-to-descent box is vertically centered in the view.
        var topY = height / 2.0f - (fontMetrics.ascent + textHeight / 2)
        // If the descent would fall below the view, the baseline moves up to leave room for the
        // font bottom and verticalOffset. The top check runs afterwards, so keeping the ascent
        // visible wins when both apply.
        if (topY + fontMetrics.descent > height) {
            topY = height - fontMetrics.bottom - verticalOffset
        }
        if (topY + fontMetrics.ascent < .0f) {
            topY = -fontMetrics.ascent
        }
        canvas.drawText(
            lableText,
            finalLeft + horizontalPadding,
            topY,
            textPaint
        )
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val renderFun = render
        if (renderFun != null) {
            renderFun.invoke(renderContext, data, canvas)
        } else {
            data?.run {
                drawLabel(renderContext, this, canvas)
            }
        }
    }

    /**
     * Each call replaces both data and render, so leaving out render drops any custom function set
     * earlier.
     */
    fun update(
        data: TimeAxisViewRendererData,
        render: ((
            renderContext: RenderContext,
            data: TimeAxisViewRendererData?,
            canvas: Canvas
        ) -> Unit)? = null
    ) {
        this.data = data
        this.render = render
    }
}
