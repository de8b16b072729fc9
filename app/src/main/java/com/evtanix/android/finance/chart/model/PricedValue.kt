package com.evtanix.android.finance.chart.model

/**
 * y stays NaN until a coordinate is assigned.
 */
class PricedValue(val price: Double, var y: Float = Float.NaN) : IPriceValue {
    override val pricedValue: PricedValue
        get() = this
}
