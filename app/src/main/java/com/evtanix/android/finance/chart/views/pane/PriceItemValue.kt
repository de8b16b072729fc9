/*
 * Chart item that pairs a time value from AbstractBaseItem with a price value; pricedValue2
 * returns that same price value.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.IPriceValue
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

open class PriceItemValue(
    time: TimedValue,
    override val pricedValue: PricedValue
) : AbstractBaseItem(time), IPriceValue {

    val pricedValue2: PricedValue
        get() = pricedValue
}
