/*
 * Mutable Y positions of a bar's open, high, low and close, defaulting to 0.
 */
package com.evtanix.android.finance.chart.model

data class BarCoordinates(
        var openY:Float=0F,
        var highY:Float=0F,
        var lowY:Float=0F,
        var closeY: Float=0F
) {
    /**
     * Aliases that return the same positions.
     */
    val openY2: Float get() = openY
    /**
     * These are getters, so the aliases follow later writes to the fields.
     */
    val highY2: Float get() = highY
    val lowY2: Float get() = lowY
    val closeY2: Float get() = closeY
}
