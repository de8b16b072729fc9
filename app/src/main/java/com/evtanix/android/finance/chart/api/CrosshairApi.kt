/*
 * Adapts a ChartModel to ICrosshairApi: bar-step moves and resets go to the model, while options
 * and visibility go to the model's crosshair state, which is read once at construction.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.CrosshairOptions

class CrosshairApi(model: ChartModel) : ICrosshairApi {

    val chartModel = model

    val crosshair = model.crosshairState

    override fun moveCrosshair(isMovePrev: Boolean) {
        chartModel.moveCrosshairByBar(isMovePrev)
    }

    override fun applyOptions(options: CrosshairOptions) {
        crosshair.setOptions(options)
    }

    override fun clear() {
        chartModel.reset()
    }

    override fun isVisible(): Boolean {
        return crosshair.visible
    }
}
