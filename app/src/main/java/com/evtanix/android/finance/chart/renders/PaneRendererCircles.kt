package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * A renderer for rendering circles within a pane/chart.
 */
class PaneRendererCircles : IPaneRenderer {
    private val paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.strokeWidth = SizeUtils.getDimension2(R.dimen.dp_1)
    }

    /**
     * The data used for rendering circles.
     */
    var data: PaneRendererCirclesData? = null

    /**
     * Renders the circles on the provided Canvas.
     *
     * @param canvas The Canvas to render on.
     * @param renderContext The context used for rendering.
     */
    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val items = data?.items
        val visibleRange = data?.visibleRange
        // Only the start of the range is checked; an end at or past items.size makes the loop
        // throw.
        if (items.isNullOrEmpty() || visibleRange == null || visibleRange.first < 0) {
            return
        }

        // Style is set on every render because the paint is reused across data sets with different
        // hollow flags.
        paint.style = if (data!!.isHollow) Paint.Style.STROKE else Paint.Style.FILL
        // A null stroke width keeps whatever width the previous render left, not necessarily the 1
        // dp default.
        data!!.strokeWidth?.let {
            paint.strokeWidth = it
        }

        val startIndex = visibleRange.first
        val endIndex = visibleRange.last
        for (i in startIndex..endIndex) {
            val item = items[i]
            // Color is resolved per item, since items in one set may carry different names.
            paint.color = ChartColorUtils.getColorByName(item.color, renderContext.context, data?.upAndDownColor)

            canvas.drawCircle(
                item.timedValue.xCoordinate,
                item.pricedValue.value,
                data!!.radius,
                paint
            )
        }
    }

    /**
     * Tests whether a given point (x, y) hits the circles.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return Always null; circles are not hit-testable.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        // Returning null lets hover lookup skip circles entirely.
        return null
    }
}
