/*
 * Provides the pane's grid renderer. It rebuilds the renderer data from the grid options, the
 * labeled time marks and the primary scale's price marks, but only after invalidate has marked it
 * dirty.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.Pane
import com.evtanix.android.finance.chart.renders.GridRenderer
import com.evtanix.android.finance.chart.renders.GridRendererData

class GridPaneView(private val pane: Pane) : IUpdatablePaneView {

    private var dirty = true
    private val gridRenderer = GridRenderer()

    override fun getRenderer(): GridRenderer?
        {
            if (dirty) {
                val options = pane.chartModel.options.grid

                // A null visibility option counts as visible.
                val vertLinesVisible = options.getVertLines().getVisible() ?: true
                val horzLinesVisible = options.getHorzLines().getVisible() ?: true

                if (!vertLinesVisible && !horzLinesVisible) {
                    // Returning here leaves dirty set, so the options are read again on every call
                    // while both line sets are hidden.
                    return null
                }

                val visibleHorzLineStyle = options.getHorzLines().getStyle()
                val visibleVertLineStyle = options.getVertLines().getStyle()
                // When there are no labeled time marks, an empty list is used.
                val timeLabels = pane.timeScale.getLabeledTimeMarks() ?: emptyList()
                val data = GridRendererData(
                    timeLabels,
                    pane.getPrimaryScale().priceMarks,
                    vertLinesVisible,
                    horzLinesVisible,
                    visibleVertLineStyle,
                    visibleHorzLineStyle
                )
                gridRenderer.setData(data)
                dirty = false
            }
            return gridRenderer
        }

    override fun invalidate(updateType: UpdateType?) {
        // The update type is ignored; every invalidation forces a rebuild.
        dirty = true
    }

}
