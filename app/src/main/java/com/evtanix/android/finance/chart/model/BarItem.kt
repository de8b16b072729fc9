package com.evtanix.android.finance.chart.model

/**
 * coordinates defaults to all zeros; barColor may be null or reassigned.
 */
data class BarItem (
        val prices: BarPrices,
        val coordinates: BarCoordinates= BarCoordinates(0F,0F,0F,0F),
    var barColor: String?
)
