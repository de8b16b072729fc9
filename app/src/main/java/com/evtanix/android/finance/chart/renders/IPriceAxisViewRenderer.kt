package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import com.evtanix.android.finance.chart.model.HoveredObject

/**
 * Interface for model that renders the price axis.
 *
 */
interface IPriceAxisViewRenderer {
    /**
     * Renders data to the specified [Canvas] with the specified [RenderContext].
     *
     */
    fun render(canvas: Canvas, renderContext: RenderContext)

    /**
     * Hit test callback.
     * Returns hovered object that contains the point with the specified [x] and [y] coordinates.
     */
    fun hitTest(x: Float, y: Float): HoveredObject?

    /**
     * Updates the renderer with its data and the common data.
     */
    fun updateData(data: PriceAxisViewRendererData, commonData: PriceAxisViewRendererCommonData)
}
