package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.Crosshair
import com.evtanix.android.finance.chart.renders.CrosshairLineStyle
import com.evtanix.android.finance.chart.renders.CrosshairRenderer
import com.evtanix.android.finance.chart.renders.CrosshairRendererData
import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.LineStyle
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * Pane view for the crosshair; renderer data is rebuilt lazily from the crosshair model.
 */
class CrosshairPaneView(private val crosshair: Crosshair) : IPaneView {

    private val tag: String = "CrosshairPaneView"
    private var dirty: Boolean = true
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
    /**
     * The same renderer instance is always returned; only its shared rendererData is refreshed
     * when dirty.
     */
    override val renderer: IPaneRenderer = CrosshairRenderer(rendererData)
        get() {
            if (dirty) {
                syncRendererData()
                dirty = false
            }
            return field
        }

    private fun syncRendererData() {
        // Throws if the crosshair has no pane, so the renderer must not be read before one is
        // attached.
        val pane = requireNotNull(crosshair.pane)
        // The horizontal line takes the vertLine option's color and the vertical line the horzLine
        // option's color.
        rendererData.readHorzLine().color = crosshair.options.vertLine?.colorValue
        rendererData.readVertLine().color = crosshair.options.horzLine?.colorValue
        rendererData.readHorzLine().visible = crosshair.isPriceVisible(pane)
        rendererData.readVertLine().visible = crosshair.isTimeVisible()
        rendererData.x = crosshair.x
        rendererData.y = crosshair.y
    }

    /**
     * Call after crosshair state changes; otherwise the renderer keeps stale position and
     * visibility.
     */
    fun markDirty() {
        dirty = true
    }
}
