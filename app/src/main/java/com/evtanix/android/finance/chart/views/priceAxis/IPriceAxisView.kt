/*
 * Contract for an axis label: whether it shows, and the renderer that draws it on a given scale.
 */
package com.evtanix.android.finance.chart.views.priceAxis

import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.renders.IPriceAxisViewRenderer

interface IPriceAxisView {

    fun isVisible(): Boolean

    fun getRenderer(priceScale: PriceScale): IPriceAxisViewRenderer
}
