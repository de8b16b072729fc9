/*
 * Groups a bar's prices, coordinates and a mutable, nullable colour; each item built without
 * coordinates gets its own zeroed instance.
 */
package com.evtanix.android.finance.chart.model

data class BarItem (
        val prices: BarPrices,
        val coordinates: BarCoordinates= BarCoordinates(0F,0F,0F,0F),
    var barColor: String?
) {
    /**
     * Aliases that return the same values.
     */
    val prices2: BarPrices get() = prices
    val coordinates2: BarCoordinates get() = coordinates
    val barColor2: String? get() = barColor
}
