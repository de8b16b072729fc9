/*
 * Draws a dashed crosshair over the pane from CrosshairRendererData. It draws a vertical line at x
 * across the full height and a horizontal line at y across the full width, each only when its
 * style is visible. One Paint serves both lines, so stroke width and colour are set again before
 * each draw. hitTest always returns null.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.meituan.robust.ChangeQuickRedirect
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * 十字线绘制
 */

internal class CrosshairRenderer(private val data: CrosshairRendererData?) : IPaneRenderer{

    companion object {
        @JvmField
        @Suppress("ConstantName")
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val tag: String = "CrosshairRenderer"

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        val dp3 = SizeUtils.instance.getDimension2(R.dimen.dp_3)
        val dp4 = SizeUtils.instance.getDimension2(R.dimen.dp_4)
        // Fixed dash pattern of 3dp drawn and 4dp gap, used for both lines whatever their
        // lineStyle.
        pathEffect = DashPathEffect(floatArrayOf(dp3, dp4), 0f)
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val crosshair = this.data?: return

        val drawVertical = crosshair.vertLine.visible
        val drawHorizontal = crosshair.horzLine.visible
        // Returns early when neither line is visible.
        if (!drawVertical && !drawHorizontal) {
            return
        }
        val paneHeight = renderContext.height
        val paneWidth = renderContext.width
        if (drawVertical) {
            // The check below is written as !(x >= 0), so a NaN x is clamped to 0 just like a
            // negative one; x = -5 draws at 0.
            var centerX = crosshair.x
            //避免出现和y坐标轴重合的情况，x>=0
            if (!(centerX >= 0f)) centerX = 0f

            val lineStyle = crosshair.vertLine
            val lineWidth = lineStyle.lineWidth
            // A null style colour falls back to the crosshair colour resource.
            val color = lineStyle.color ?: ChartColorUtils.getColorFromResource(R.color.wvb_chart_crosshair_color, renderContext.context)
            this.paint.strokeWidth = lineWidth
            this.paint.color = color
            canvas.drawLine(centerX, 0f, centerX, paneHeight.toFloat(), this.paint)
        }
        if (drawHorizontal) {
            val centerY = crosshair.y
            // Unlike x, a negative or NaN y is not clamped; the horizontal line is skipped, and
            // since it is drawn last the vertical line is unaffected.
            if (!(centerY >= 0f)) return
            val lineStyle = crosshair.horzLine
            val lineWidth = lineStyle.lineWidth
            val color = lineStyle.color ?: ChartColorUtils.getColorFromResource(R.color.wvb_chart_crosshair_color, renderContext.context)

            this.paint.strokeWidth = lineWidth
            this.paint.color = color

            canvas.drawLine(0f, centerY, paneWidth.toFloat(), centerY, this.paint)
        }
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }


}
