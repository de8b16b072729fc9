/*
 * A triangle item: one time point, edge and vertex prices, and a color string.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

class TriangleRenderItem(
    timedValue: TimedValue, val edgeValue: PricedValue, val vertexValue: PricedValue,
    val color: String
) : AbstractBaseItem(timedValue) {

}
