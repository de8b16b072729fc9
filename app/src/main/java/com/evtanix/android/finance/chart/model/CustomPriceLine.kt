/*
 * Links a price line's options to its series and to a pane view that draws it, and maps the line's
 * price to a coordinate.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.views.pane.CustomPriceLinePaneView
import com.evtanix.android.finance.chart.views.pane.IPaneView

class CustomPriceLine(private val series: Series, private val options: PriceLineOptions) {

    private val paneView=CustomPriceLinePaneView(series,this)

    //更新Options
    fun applyOptions(options: PriceLineOptions) {
        // Copies into the held options object, then marks the view dirty and invalidates the whole
        // chart.
        this.options.copyFrom(options)
        this.updatePaneView()
        this.series.chartModel.invalidateFull()
    }

    fun getOptions(): PriceLineOptions {
        return options
    }

    fun getPaneView(): IPaneView {
        return paneView
    }

    fun updatePaneView() {
        this.paneView.markDirty()
    }

    fun getCoordinate():Float? {
        val priceScale = series.priceScale2
        // Returns null until the time scale is ready and the price scale is non-empty.
        if (!series.chartModel.timeScale.isNotReady() && !priceScale.isEmpty) {
            return priceScale.priceToCoordinate(options.price)
        }
       return null
    }
}
