/*
 * Draws a user-defined horizontal price line for a series. It fills the inherited horizontal-line
 * renderer data from the line's options, or hands back a custom renderer supplied through those
 * options instead.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CustomPriceLine
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.renders.IPaneRenderer

class CustomPriceLinePaneView(
    series: Series,
    private val priceLine: CustomPriceLine
) : SeriesHorizontalLinePaneView(series) {

    private fun formatPrice(price: Double): String = series.priceScale2.formatPrice(price)
    override fun prepareRenderer() {
        val data = rendererData
        val options = priceLine.getOptions()
        // The line is hidden first, so an early return for a series without data or a hidden line
        // draws nothing.
        data.visible = false
        if (!series.hasData() || !options.isLineVisible()) return
        data.visible = true
        data.yPosition = priceLine.getCoordinate() ?: return
        var priceText = formatPrice(options.price)
        options.labelFormatter?.let {
            // A formatter that returns null keeps the default formatted price.
            priceText = it(priceText) ?: priceText
        }
        data.text = priceText
        val hideCrossHair = !series.chartModel.crosshairState.visible
        data.textVisible = !hideCrossHair && options.axisLabelVisible
        data.width = options.lineWidth
        data.color = options.color
        data.style = options.lineStyle
    }

    override fun getRenderer(): IPaneRenderer?
        {
            // Without a custom renderer the base class renderer is used; with one, a null
            // lineVisible also yields no renderer.
            val customRender = priceLine.getOptions().customRender ?: return super.getRenderer()
            // The custom renderer is only shown when explicitly enabled
            return if (priceLine.getOptions().lineVisible == true) {
                customRender
            } else {
                null
            }
        }
}
