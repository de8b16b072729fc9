/*
 * Lets any type that carries a price expose it as a PricedValue.
 */
package com.evtanix.android.finance.chart.model

interface IPriceValue {
    val pricedValue: PricedValue
}
