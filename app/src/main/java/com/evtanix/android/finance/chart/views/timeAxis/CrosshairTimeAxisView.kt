/*
 * Builds the time-axis label for a crosshair's vertical line. One renderer and one mutable data
 * object are reused across reads. The data is rebuilt from the chart model, the crosshair options
 * and the value provider only after invalidate() marks it stale. Every read of axisRenderer first
 * does any pending rebuild, then pushes the data and the crosshair's current time-axis render
 * options into the renderer.
 */
package com.evtanix.android.finance.chart.views.timeAxis

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.Crosshair
import com.evtanix.android.finance.chart.model.CrosshairTimeAndCoordinate
import com.evtanix.android.finance.chart.renders.TimeAxisViewRenderer
import com.evtanix.android.finance.chart.renders.TimeAxisViewRendererData
import com.evtanix.android.finance.chart.views.pane.ITimeAxisView

class CrosshairTimeAxisView(
    private val crosshair: Crosshair,
    private val model: ChartModel,
    private val valueProvider: () -> CrosshairTimeAndCoordinate?,
) : ITimeAxisView {

    private val renderer = TimeAxisViewRenderer()

    /**
     * Starts hidden with empty text, so nothing is drawn until updateRendererData has succeeded at
     * least once.
     */
    private val rendererData: TimeAxisViewRendererData = TimeAxisViewRendererData(
        coordinate = 0f,
        text = "",
        width = 0,
        background = "white",
        color = "#4c525e",
        visible = false,
        tickVisible = true
    )

    /**
     * Starts true so that the first read of axisRenderer fills rendererData before anything is
     * rendered.
     */
    private var needsUpdate = true

    override val axisRenderer: TimeAxisViewRenderer
        get() {
            if (this.needsUpdate) {
                updateRendererData()
                needsUpdate = false
            }

            val options = crosshair.options
            // Runs on every read, even when no rebuild happened, so a change in
            // crosshair.options.timeAxisRender reaches the renderer without a call to
            // invalidate().
            renderer.update(rendererData, options.timeAxisRender)
            return renderer
        }

    /**
     * Only sets the flag. Callers must call this after the crosshair or time scale changes, or the
     * label keeps its old text and coordinate.
     */
    fun invalidate() {
        needsUpdate = true
    }

    private fun updateRendererData() {
        // Hides the label first, so each early return below leaves it hidden instead of showing
        // stale values.
        rendererData.visible = false

        val options = crosshair.options

        // Only an explicit false stops here. A null vertLine goes on, and its null colors are
        // copied below.
        if (options.vertLine?.labelVisible == false) {
            return
        }

        val timeScale = model.timeScale

        if (timeScale.isNotReady()) {
            return
        }

        rendererData.width = timeScale.width

        // When the provider yields null, the label stays hidden, but the width set above is
        // already updated.
        val currentTime = valueProvider() ?: return

        rendererData.coordinate = currentTime.coordinate

        val crosshairOptions = options.vertLine
        rendererData.backColor = crosshairOptions?.labelBackgroundColor
        rendererData.textColor = crosshairOptions?.labelTextColor
        // Formats the time-scale point at the crosshair's index. If there is no point, it falls
        // back to an empty string.
        rendererData.text =
            timeScale.getPointAt(crosshair.getIndex())?.run { timeScale.formatPointLabel(this) }
                .orEmpty()
        // The final visibility follows the crosshair itself, so a hidden crosshair still gets
        // fresh data but shows no label.
        rendererData.visible = crosshair.visible
    }
}
