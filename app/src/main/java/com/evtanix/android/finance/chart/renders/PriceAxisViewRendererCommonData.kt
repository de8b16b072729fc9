/*
 * Pointer coordinates and price read by PriceAxisViewRenderer; price defaults to NaN.
 */
package com.evtanix.android.finance.chart.renders

data class PriceAxisViewRendererCommonData(
    var yCoordinate: Float = 0f,
    var xCoordinate: Float = 0f,
    var price: Double = Double.NaN
)
