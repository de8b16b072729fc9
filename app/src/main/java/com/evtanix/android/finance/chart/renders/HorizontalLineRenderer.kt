/*
 * Draws one horizontal line across the pane at data.yPosition and, when enabled, a right-aligned
 * text label on a rounded background at that height. render skips everything when no data is set,
 * when the data is hidden or when y lies outside the pane. It then calls drawHorizontalLine before
 * drawLabel, and the label relies on that order: its background is filled with the line colour and
 * stroke width left on the shared paint, and only the text colour is set afterwards.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * 渲染横线
 */
class HorizontalLineRenderer : IPaneRenderer {

    private var data: HorizontalLineRendererData? = null

    val paint =
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 0.5f
            textSize = SizeUtils.getDimension2(R.dimen.dp_10)
        }


    private val dashSpacing = SizeUtils.getDimension2(R.dimen.dp_5)
    private val dashedEffect =
        DashPathEffect(floatArrayOf(dashSpacing, dashSpacing), 0f)

    private val dottedSpacing = SizeUtils.getDimension2(R.dimen.dp_1)
    private val dottedEffect =
        DashPathEffect(floatArrayOf(dottedSpacing, dottedSpacing), 0f)

    private val textBounds = RectF()

    private val cornerRadius = SizeUtils.getDimension2(R.dimen.dp_4)

    private val textPaddingH = SizeUtils.getDimension2(R.dimen.dp_4)
    private val textPaddingV = SizeUtils.getDimension2(R.dimen.dp_2)

    private fun drawHorizontalLine(
        data: HorizontalLineRendererData,
        renderContext: RenderContext,
        canvas: Canvas
    ) {
        val y = data.yPosition
        val pain = paint

        // This replaces the initial 0.5 stroke width on every draw.
        pain.strokeWidth = data.width

        pain.color = ChartColorUtils.getColorByName(
            data.color, renderContext.context, null,
            ChartColorUtils.getTextDescColor(renderContext.context)
        )

        pain.style = Paint.Style.STROKE

        // Any style other than Solid or Dotted, including Dashed, gets the 5 dp dash.
        when (data.style) {
            LineStyle.Solid -> {
                pain.pathEffect = null
            }
            LineStyle.Dotted -> {
                pain.pathEffect = dottedEffect
            }
            else -> {
                pain.pathEffect = dashedEffect
            }
        }

        canvas.drawLine(0f, y, renderContext.width.toFloat(), y, pain)
    }

    private fun drawLabel(
        renderContext: RenderContext,
        data: HorizontalLineRendererData,
        canvas: Canvas
    ) {
        val pain = paint
        val y = data.yPosition
        val h = renderContext.height
        val w = renderContext.width
        val right = w.toFloat()

        // 调整让文字竖向居中
        val text = pain.fontMetrics
        // ascent is negative, so this is minus half the text's height, and shifting the baseline
        // by it centres the glyphs on y. With ascent -10 and descent 3 the baseline is y + 3.5.
        val textYOffset = (text.descent + text.ascent) / 2
        var textTop = y - textYOffset

        // 处理顶出去的 case
        if (textTop + text.ascent < 0) {
            textTop = -text.ascent
        }
        if (textTop + text.bottom > h) {
            textTop = (h - text.bottom)
        }

        // 测量一下宽度
        val textWidth = pain.measureText(data.text)
        pain.style = Paint.Style.FILL_AND_STROKE
        pain.pathEffect = null

        // 只要右对齐即可
        val left = right - textWidth - textPaddingH

        // 背景区域
        textBounds.set(
            left - textPaddingH,
            textTop + text.ascent - textPaddingV,
            right,
            textTop + text.descent + textPaddingV
        )

        canvas.drawRoundRect(textBounds, cornerRadius, cornerRadius, pain)

        // 绘制文字
        pain.color = data.textColor
        canvas.drawText(data.text, left, textTop, pain)
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val data = data
        if (data == null) return

        if (!data.visible) {
            // 不可见 跳过
            return
        }

        val y = data.yPosition
        // A line outside the pane is not drawn at all, so the label clamping only handles text
        // near the edges.
        if (y < 0 || y > renderContext.height) return

        // 负责横线绘制
        drawHorizontalLine(data, renderContext, canvas)

        if (data.text.isBlank() || !data.textVisible) {
            return
        }

        // 处理文字绘制
        drawLabel(renderContext, data, canvas)
    }

    fun setData(data: HorizontalLineRendererData) {
        this.data = data
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }

}
