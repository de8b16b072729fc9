/*
 * Draws a horizontal price line at the series' last value, reusing the line drawing of
 * SeriesHorizontalLinePaneView.
 */
package com.evtanix.android.finance.chart.views.pane

import android.util.Log
import com.evtanix.android.finance.chart.model.Series

/**
* 价格线
 */
class SeriesPriceLinePaneView(series: Series): SeriesHorizontalLinePaneView(series) {
    /**
     * Hides the line first, so it stays hidden when the option is off, the series has no data, or
     * no last value exists. The line color is the trend color from priceLineColor for the last
     * price, or the last value's own color when that is null.
     */
    override fun prepareRenderer() {
        val data = rendererData
        data.visible = false
        val options = series.options
        if (options.priceLineVisible == true && series.hasData()) {
            val lastValueData = series.lastValueData(true) ?: return
            data.visible = true
            data.yPosition = lastValueData.coordinate
            data.color = options.priceLineColor?.getTrend(lastValueData.price) ?: lastValueData.color
            Log.d("SeriesPriceLinePaneView", "color: ${data.color}")
        }
    }
}
