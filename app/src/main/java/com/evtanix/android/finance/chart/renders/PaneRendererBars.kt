package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.BarPrices
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * Renderer that draws OHLC bars in the chart.
 */
class PaneRendererBars : IPaneRenderer {

    companion object {
        /**
         * Shared by every instance, so the color is overwritten on each drawBar call and drawing
         * is not thread-safe across charts.
         */
        private val barPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = SizeUtils.getDimension2(R.dimen.dp_1)
        }

        /**
         * Draws a single bar item in the chart.
         *
         * @param bar The bar item to draw.
         * @param canvas The Canvas object to draw on.
         * @param color The color to use for drawing the bar.
         * @param barSpacing The horizontal space available for one bar.
         */
        internal fun drawBar(bar: CandleStickRender.BarCandlestickItemBase, canvas: Canvas, color: Int, barSpacing: Float) {
            val coordinates = bar.item.coordinates
            barPaint.color = color
            // Bar width is 60% of the slot, so for barSpacing 10 the half width is floor(3.0) = 3
            // and the open tick runs from centerX - 3 to centerX.
            val floorHalfWidth = floor(barSpacing * 0.6f * 0.5f)
            // Rounding the center to a whole pixel keeps the vertical line crisp; the tick ends
            // are derived from it.
            val centerX = round(bar.timedValue.xCoordinate)
            val leftX = centerX - floorHalfWidth
            // For barSpacing 10 and leftX 47, rightX = 6 + 47 - 1 = 52, so with centerX 50 the
            // close tick is 2 px long while the open tick is 3 px.
            val rightX = barSpacing * 0.6f + leftX - 1
            // Draw the high to low line
            canvas.drawLine(centerX, max(coordinates.highY, coordinates.lowY), centerX, min(coordinates.highY, coordinates.lowY), barPaint)

            // Draw the left tick
            canvas.drawLine(leftX, coordinates.openY, centerX, coordinates.openY, barPaint)

            // Draw the right tick
            canvas.drawLine(centerX, coordinates.closeY, rightX, coordinates.closeY, barPaint)
        }
    }

    private var data: PaneRendererBarsData? = null

    /**
     * Renders the visible bars on the specified canvas.
     *
     * @param canvas The Canvas object to draw on.
     * @param renderContext The render context.
     */
    override fun render(canvas: Canvas, renderContext: RenderContext) {

        val barItems = data?.bars
        val range = data?.visibleRange
        // A negative start means no bar is visible; the end of the range is not clamped, so it
        // must stay below bars.size or indexing throws.
        if (barItems.isNullOrEmpty() || range == null || range.first < 0) {
            return
        }

        val startIndex = range.first
        val endIndex = range.last
        for (i in startIndex..endIndex) {
            val bar = barItems[i]
            val prices = bar.item.prices
            // The data field is read again rather than captured, so a setData call during
            // rendering would mix two datasets.
            val color =
                resolveBarColor(data!!, bar.item.barColor, i, prices, renderContext.context)

            drawBar(bar, canvas, color, data!!.barSpacing)
        }
    }

    /**
     * Sets the data for the bars.
     *
     * @param data The PaneRendererBarsData object containing the bars data.
     */
    fun setData(data: PaneRendererBarsData) {
        this.data = data
    }

    /**
     * Checks if a point at the specified coordinates hits any bars in the chart.
     *
     * @param x The x-coordinate of the point.
     * @param y The y-coordinate of the point.
     * @return Always null; bars are not hit-testable.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        // Returning null lets hover lookup skip bars entirely.
        return null
    }

    /**
     * Resolves the color for a bar. Without an explicit color, a bar closing below
     * the previous bar's close (or the first bar) gets the down color, otherwise the up color.
     *
     * @param data The PaneRendererBarsData object containing the bars data.
     * @param barColor The explicit color name of the bar, or null.
     * @param index The index of the bar.
     * @param barPrices The prices of the bar.
     * @param context The context used to resolve colors.
     *
     * @return The resolved color for the bar.
     */
    private fun resolveBarColor(data: PaneRendererBarsData,
                                barColor: String?,
                                index: Int,
                                barPrices: BarPrices,
                                context: Context): Int {
        return if (barColor == null) {
            var resultColor = ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, data.upAndDownColor)
            // The first bar has no predecessor and keeps the down color; an equal close counts as
            // up.
            if (index >= 1) {
                val previousBarItem = data.bars[index - 1]
                resultColor = if (barPrices.close < previousBarItem.item.prices.close) {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, data.upAndDownColor)
                } else {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, context, data.upAndDownColor)
                }
            }
            resultColor
        } else {
            // An explicit color name always wins over the close-to-close comparison.
            ChartColorUtils.getColorByName(barColor, context, data.upAndDownColor)
        }
    }
}
