package com.evtanix.android.finance.chart.model

/**
 * value (the y coordinate) stays NaN until a coordinate is assigned.
 */
class PricedValue(val price: Double, var value: Float = Float.NaN) : IPriceValue {
    override val pricedValue: PricedValue
        get() = this
}
