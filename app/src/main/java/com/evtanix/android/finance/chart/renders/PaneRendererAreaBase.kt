/*
 * Fills the area under a series with a vertical gradient. On each render it reads the current data
 * and builds one path over the visible items. That path drops to the pane bottom at both ends and
 * at every gap of NaN coordinates. It then picks a base color and paints the path with a shader
 * that fades from partly opaque at the top to transparent at the bottom. The path and paint are
 * fields reused across calls, so each render overwrites the state left by the last one.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject

private const val TAG = "PaneRendererAreaBase"

/**
 * Base implementation for a pane renderer that draws a gradient area fill under a series.
 */
abstract class PaneRendererAreaBase : IPaneRenderer {
    /**
     * Data source containing the items
     */
    var data: PaneRendererAreaDataBase? = null

    /**
     * Reused for every frame; only its shader is replaced on each draw.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Holds one or more closed sub-areas, rebuilt from scratch by buildAreaPath before each draw.
     */
    private val areaPath = Path()

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        drawWithData(canvas, renderContext)
    }

    private fun drawWithData(canvas: Canvas, renderContext: RenderContext) {
        // Nothing is drawn while no data has been assigned; the local copy lets the rest use it as
        // non-null.
        val currentData = data ?: return
        drawGradientArea(canvas, renderContext, currentData)
    }

    /**
     * Calculate the base fill color for the area.
     */
    private fun calculateFillColor(
        data: PaneRendererAreaDataBase,
        visibleRange: IntRange,
        context: Context
    ): Int {
        val color = data.color
        val items = data.items
        val upAndDownColor = data.upAndDownColor
        // An explicit color name wins; otherwise the color follows the price trend over the
        // visible range.
        return if (color.isNotEmpty()) {
            ChartColorUtils.getColorByName(color, context, upAndDownColor)
        } else {
            // getOrNull yields null when a range end lies past the list, instead of throwing.
            val firstPrice = items.getOrNull(visibleRange.first)?.pricedValue2?.price
            val lastPrice = items.getOrNull(visibleRange.last)?.pricedValue2?.price
            if (firstPrice == null || lastPrice == null) {
                // With either end price missing, the same lookup as the explicit branch is used
                // with the blank name.
                ChartColorUtils.getColorByName(color, context, upAndDownColor)
            } else if (lastPrice >= firstPrice) {
                // A flat or rising range gets the up color; for example, a first price of 10.0 and
                // a last price of 10.0 count as up. Only a strict fall gets the down color.
                ChartColorUtils.getColorByName(
                    ChartColorUtils.QuoteColor.UP.toString(),
                    context,
                    upAndDownColor
                )
            } else {
                ChartColorUtils.getColorByName(
                    ChartColorUtils.QuoteColor.DOWN.toString(),
                    context,
                    upAndDownColor
                )
            }
        }
    }

    /**
     * Build the area path from visible items.
     */
    private fun buildAreaPath(
        visibleRange: IntRange,
        data: PaneRendererAreaDataBase,
        renderContext: RenderContext
    ) {
        // Cleared so sub-paths from the previous frame do not pile up.
        areaPath.reset()
        var isFirst = true
        var lastX = 0.0f

        for (i in visibleRange) {
            // Indexed directly, so every index in visibleRange must lie within items.
            val item = data.items[i]
            val timeX = item.timedValue2.xCoordinate
            val priceY = item.pricedValue2.value

            // A NaN x or y ends the current sub-area. The path drops to the bottom at the last
            // valid x and closes, and the next valid point starts a new sub-area.
            if (timeX.isNaN() || priceY.isNaN()) {
                // Break path on invalid point
                if (!isFirst) {
                    areaPath.lineTo(lastX, renderContext.height.toFloat())
                    areaPath.close()
                    isFirst = true
                }
                continue
            }

            // Each sub-area starts on the pane bottom below its first point. For points at x 10,
            // 20 and 30, the outline runs from the bottom at 10, up through the three points, then
            // down to the bottom at 30.
            if (isFirst) {
                areaPath.moveTo(timeX, renderContext.height.toFloat())
                areaPath.lineTo(timeX, priceY)
                isFirst = false
            } else {
                areaPath.lineTo(timeX, priceY)
            }

            lastX = timeX
        }

        // Close the path if we have an open area
        if (!isFirst) {
            // Closes the final sub-area when the loop ended inside one.
            areaPath.lineTo(lastX, renderContext.height.toFloat())
            areaPath.close()
        }
    }

    /**
     * Draw gradient area under the line.
     */
    private fun drawGradientArea(
        canvas: Canvas,
        renderContext: RenderContext,
        data: PaneRendererAreaDataBase
    ) {
        // No range means nothing to draw, and a negative start also skips drawing.
        val visibleRange = data.visibleRange ?: return
        if (data.items.isEmpty() || visibleRange.first < 0) return
        val context = renderContext.context

        // Build the area path
        buildAreaPath(visibleRange, data, renderContext)

        val fillColor = calculateFillColor(data, visibleRange, context)

        // Create gradient with multiple stops
        // Stop colors with decreasing opacity: 0.45 -> 0.15 -> 0.0
        val colors = intArrayOf(
            ColorUtils.setAlphaComponent(fillColor, 114), // ~0.45 * 255
            ColorUtils.setAlphaComponent(fillColor, 38),  // ~0.15 * 255
            ColorUtils.setAlphaComponent(fillColor, 0)    // 0.0 * 255
        )
        // The alpha is 114 at the top, 38 halfway down and 0 at the bottom, interpolated between
        // these stops.
        val positions = floatArrayOf(0.0f, 0.5f, 1.0f)

        // The gradient spans the whole pane height wherever the series lies, so an area low in the
        // pane begins already faded.
        val gradient = LinearGradient(
            0.0f, 0.0f, // start point (top)
            0.0f, renderContext.height.toFloat(), // end point (bottom)
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        // A new shader is built each frame because the height and color can change between frames.
        fillPaint.shader = gradient
        canvas.drawPath(areaPath, fillPaint)
    }

    /**
     * Always returns null, so the fill never becomes the hovered object.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        // Area renderer doesn't need hit testing
        return null
    }
}
