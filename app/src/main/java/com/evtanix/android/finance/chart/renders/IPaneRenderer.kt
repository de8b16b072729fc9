package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import com.evtanix.android.finance.chart.model.HoveredObject

/**
 * Scale factor shared by pane renderers; nothing shown here reads it, so its meaning comes only
 * from the code that uses it.
 */
const val PANE_RENDERER_RATIO = 0.6f

/**
 * Interface for pane renderer.
 *
 */
interface IPaneRenderer {
    /**
     * Renders the object.
     *
     * @param[canvas] Canvas to draw into.
     * @param[renderContext] Render context with useful information.
     */
    fun render(canvas: Canvas, renderContext: RenderContext)

    /**
     * Performs hit test and return [HoveredObject] if rendered object was actually hit.
     * If nothing was hit then it should return null.
     */
    fun hitTest(x: Float, y: Float): HoveredObject?
}
