/*
 * Draws a last-price marker as two filled circles sharing one center, taken from lastPriceCircle,
 * which callers set before render; while it is null nothing is drawn. The color is resolved by
 * name through ChartColorUtils with the optional up/down colors. A fixed-size dot is painted
 * first, then the same RGB with the data's alpha at the data's radius. hitTest returns null, so
 * the marker is never hovered.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R

class SeriesLastPriceAnimationRenderer : IPaneRenderer {
    var lastPriceCircle: LastPriceCircleRendererData? = null

    /**
     * Half of the dp_6 dimension, so the inner dot's diameter equals that dimension.
     */
    private val radius = SizeUtils.instance.getDimension2(R.dimen.dp_6) / 2

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }


    override fun render(canvas: Canvas, renderContext: RenderContext) {

        this.lastPriceCircle ?: return

        val context = renderContext.context
        val lastPriceCircle = requireNotNull(this.lastPriceCircle)
        val centerX = lastPriceCircle.center.x
        val centerY = lastPriceCircle.center.y

        var lineColor = ChartColorUtils.getColorByName(
                lastPriceCircle.color,
                context,
                lastPriceCircle.upAndDownColor)

        paint.color = lineColor
        canvas.drawCircle(centerX, centerY,
                radius,
                paint)
        // Keeps the resolved RGB but swaps in the data's alpha byte; for example, 0xFF3366CC with
        // alpha 64 becomes 0x403366CC.
        lineColor = Color.argb(lastPriceCircle.alpha, lineColor shr 16 and 0xFF, lineColor shr 8 and 0xFF, lineColor and 0xFF)
        paint.color = lineColor
        canvas.drawCircle(centerX, centerY,
                lastPriceCircle.radius,
                paint)
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }


    /**
     * Last price circle data.
     */
    data class LastPriceCircleRendererData(
            val center: PointF, val radius: Float, val color: String, val alpha: Int,
            val upAndDownColor: UpAndDownColor?
    )
}
