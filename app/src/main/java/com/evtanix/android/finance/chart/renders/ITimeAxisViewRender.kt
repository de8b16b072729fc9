package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas

/**
 * Interface for model that renders the time axis.
 *
 */
interface ITimeAxisViewRender {
    /**
     * Renders data to the specified [Canvas] with the specified [RenderContext].
     *
     */
    fun render(canvas: Canvas, renderContext: RenderContext)
}
