/*
 * A priced, timed item that also carries a color string, built on PriceItemValue.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

class CircleRenderItem(
    timedValue: TimedValue,
    pricedValue: PricedValue,
    val color: String
) : PriceItemValue(timedValue, pricedValue) {
}
