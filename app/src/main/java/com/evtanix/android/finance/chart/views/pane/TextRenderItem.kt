/*
 * Pairs a text label with the time and price point where it is drawn.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

class TextRenderItem(
    timedValue: TimedValue,
    pricedValue: PricedValue,
    val textItem: TextItem
) : PriceItemValue(timedValue, pricedValue)
