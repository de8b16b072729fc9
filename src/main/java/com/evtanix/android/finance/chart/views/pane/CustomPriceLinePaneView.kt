package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CustomPriceLine
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.renders.IPaneRenderer

class CustomPriceLinePaneView(
    series: Series,
    private val priceLine: CustomPriceLine
) : SeriesHorizontalLinePaneView(series) {

    private fun formatPrice(price: Double): String = series.priceScale2.formatPrice(price)
    /**
     * Visibility starts false so every early return leaves the line hidden.
     */
    override fun prepareRenderer() {
        val data = rendererData
        val options = priceLine.options
        data.visible = false
        if (!series.hasData() || !options.isLineVisible) return
        data.visible = true
        // With no coordinate it returns while visible is already true, so the remaining fields
        // keep their previous values.
        data.yPosition = priceLine.coordinate ?: return
        var priceText = formatPrice(options.priceValue)
        options.labelFormatter?.let {
            // A formatter returning null falls back to the default formatted price.
            priceText = it(priceText) ?: priceText
        }
        data.text = priceText
        val hideCrossHair = series.chartModel.crosshairState.isHidden
        // The axis label is hidden whenever the crosshair is hidden, even if axisLabelVisible is
        // set.
        data.textVisible = !hideCrossHair && options.axisLabelVisible
        data.width = options.lineWidth
        data.color = options.color
        data.style = options.lineStyle
    }

    override val renderer: IPaneRenderer?
        get() {
            // Without a custom renderer the default horizontal-line renderer is used.
            val customRender = priceLine.options.customRender ?: return super.renderer
            // The custom renderer is only shown when explicitly enabled
            return if (priceLine.options.customRenderVisible == true) {
                customRender
            } else {
                null
            }
        }
}
