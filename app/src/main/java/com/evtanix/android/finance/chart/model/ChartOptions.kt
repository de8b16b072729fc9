/*
 * Holds the chart-wide settings: localization, time-scale handling, crosshair, grid, colors, the
 * event listener and custom render hooks. copyFrom updates an existing instance from another one,
 * reading only the grid, the fore-render callback and the up/down color.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Canvas
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.renders.RenderContext
import com.evtanix.android.finance.chart.renders.SeriesMarkersRenderer

/**
 * 表示图表的不同选项。
 */
class ChartOptions(
    var localization: LocalizationOptions = LocalizationOptions(),
    val handleTimeScaleOptions: HandleTimeScaleOptions? = null,
    val crosshair: CrosshairOptions = CrosshairOptions(),
    val grid: GridOptions = GridOptions(),
    val isAlignLeftAndRight: Boolean = false,
    var upAndDownColor: UpAndDownColor? = null,
    val eventListener: ChartEventListener? = null,
    val customMarkerRender: SeriesMarkersRenderer.CustomMarkerRender? = null,
    var customStateForeRender: ((canvas: Canvas, context: RenderContext) -> Unit)? = null
) {

    /**
     * The grid is a val, so it is merged in place rather than replaced.
     */
    fun copyFrom(another: ChartOptions) {
        this.grid.merge(another.grid)

        // If the callback or color in another is null, this instance keeps its current value
        // instead of clearing it.
        another.customStateForeRender?.let {
            this.customStateForeRender = another.customStateForeRender
        }

        another.upAndDownColor?.let {
            this.upAndDownColor = another.upAndDownColor
        }
    }
}
