/*
 * Supplies the price-line renderer for a series and rebuilds its data only when needed. Subclasses
 * fill rendererData in prepareRenderer, and the renderer was given this same object in init.
 * prepareRenderer runs on the first request while the line is shown, and again after each
 * markDirty.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.renders.HorizontalLineRenderer
import com.evtanix.android.finance.chart.renders.HorizontalLineRendererData
import com.evtanix.android.finance.chart.renders.IPaneRenderer

abstract class SeriesHorizontalLinePaneView(val series: Series) : IPaneView {
    val rendererData: HorizontalLineRendererData = HorizontalLineRendererData()

    private val lineRenderer = HorizontalLineRenderer()

    private var dirty = true

    init {
        lineRenderer.setData(rendererData)
    }

    fun markDirty() {
        dirty = true
    }

    override fun getRenderer(): IPaneRenderer? {
        // A priceLineVisible of null counts as hidden. A hidden line or an empty series gets no
        // renderer, and the dirty flag then stays set until the next shown request.
        return if (series.options.priceLineVisible == true && series.hasData()) {
            if (dirty) {
                prepareRenderer()
                dirty = false
            }

            lineRenderer
        } else null
    }

    abstract fun prepareRenderer()
}
