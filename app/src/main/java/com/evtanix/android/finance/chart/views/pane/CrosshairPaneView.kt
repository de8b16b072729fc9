/*
 * Supplies a crosshair renderer whose data is refreshed lazily from the Crosshair model. A single
 * mutable CrosshairRendererData is shared with the renderer, so syncRendererData rewrites it in
 * place. Callers call markDirty after the crosshair changes, and the next getRenderer copies
 * colors, visibility and coordinates before returning the same renderer.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.Crosshair
import com.evtanix.android.finance.chart.renders.CrosshairLineStyle
import com.evtanix.android.finance.chart.renders.CrosshairRenderer
import com.evtanix.android.finance.chart.renders.CrosshairRendererData
import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.LineStyle
import com.zenvivo.b2c.android.wvb_chart.R

class CrosshairPaneView(private val crosshair: Crosshair) : IPaneView {

    private val tag: String = "CrosshairPaneView"
    private var dirty: Boolean = true
    /**
     * Both lines start solid and one dp wide; later syncs change only their color, visibility and
     * position.
     */
    private val rendererData = CrosshairRendererData(
        CrosshairLineStyle(
            LineStyle.Solid,
            SizeUtils.getDimension2(R.dimen.dp_1),
            null,
            false
        ),
        CrosshairLineStyle(
            LineStyle.Solid,
            SizeUtils.getDimension2(R.dimen.dp_1),
            null,
            false
        ),
        0f,
        0f
    )
    private val renderer: IPaneRenderer = CrosshairRenderer(rendererData)
    override fun getRenderer(): IPaneRenderer {
            // The sync runs before dirty is cleared, so if it throws, the next call tries again.
            if (dirty) {
                syncRendererData()
                dirty = false
            }
            return renderer
        }

    private fun syncRendererData() {
        // Throws IllegalArgumentException when the crosshair has no pane yet.
        val pane = requireNotNull(crosshair.pane)
        // The horizontal line takes the horzLine option's color and the vertical line the vertLine
        // option's color.
        rendererData.horzLine.color = crosshair.options.horzLine?.color
        rendererData.vertLine.color = crosshair.options.vertLine?.color
        rendererData.horzLine.visible = crosshair.isPaneLineVisible(pane)
        rendererData.vertLine.visible = crosshair.isTimeLineVisible
        rendererData.x = crosshair.timeC
        rendererData.y = crosshair.priceC
    }

    fun markDirty() {
        dirty = true
    }
}
