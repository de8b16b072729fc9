/*
 * Builds the price-axis label for the crosshair's horizontal line. PriceAxisView calls
 * fillRendererData, which asks valueProvider for the crosshair price and y coordinate on this
 * scale and timeProvider for the x coordinate. It then formats the price as label text and copies
 * colours and alignment from the crosshair and scale options.
 */
package com.evtanix.android.finance.chart.views.priceAxis

import com.evtanix.android.finance.chart.model.Crosshair
import com.evtanix.android.finance.chart.model.CrosshairPriceAndCoordinate
import com.evtanix.android.finance.chart.model.CrosshairTimeAndCoordinate
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PriceScaleMode
import com.evtanix.android.finance.chart.renders.PriceAlign
import com.evtanix.android.finance.chart.renders.PriceAxisViewRendererCommonData
import com.evtanix.android.finance.chart.renders.PriceAxisViewRendererData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * valueProvider receives the scale so that the price and coordinate are resolved against it;
 * timeProvider may return null, which leaves xCoordinate as NaN.
 */
class CrosshairPriceAxisView(
    private val crosshair: Crosshair,
    private val priceScale: PriceScale,
    private val valueProvider: (PriceScale) -> CrosshairPriceAndCoordinate,
    private val timeProvider: () -> CrosshairTimeAndCoordinate?
) : PriceAxisView() {

    override fun fillRendererData(
        axisRendererData: PriceAxisViewRendererData,
        commonRendererData: PriceAxisViewRendererCommonData
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(axisRendererData, commonRendererData),
                this,
                changeQuickRedirect,
                false,
                41030,
                arrayOf<Class<*>>(
                    PriceAxisViewRendererData::class.java,
                    PriceAxisViewRendererCommonData::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The label is marked hidden first, so each early return below leaves it off instead of
        // showing data from the previous fill.
        axisRendererData.visible = false
        val options = crosshair.options.horzLine
        // Only an explicit false hides the label; a null horzLine or a null flag lets it show.
        if (options?.labelVisible == false) {
            return
        }

        // An empty scale has nothing to format against, so the label stays hidden.
        if (priceScale.isEmpty) {
            return
        }

        val priceAndCoordinate = valueProvider(priceScale)
        // Common data is written only after both checks pass, so while the label is hidden it
        // keeps the values from the last visible fill.
        commonRendererData.yCoordinate = priceAndCoordinate.coordinate
        commonRendererData.xCoordinate = timeProvider()?.coordinate ?: Float.NaN
        commonRendererData.price = priceAndCoordinate.price

        axisRendererData.text = priceScale.formatPrice(priceAndCoordinate.price)
        axisRendererData.visible = true
        axisRendererData.backColor = options?.labelBackgroundColor
        axisRendererData.textColor = options?.labelTextColor
        // Normal mode aligns the label left, and every other PriceScaleMode aligns it right.
        axisRendererData.align = if (priceScale.options.mode == PriceScaleMode.Normal) {
            PriceAlign.LEFT
        } else {
            PriceAlign.RIGHT
        }
        //是否画买卖价
        axisRendererData.drawBuyAndSell = crosshair.options.isDrawBuyAndSell == true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
