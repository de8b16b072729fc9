/*
 * Lists the two price scale modes: Normal and Percentage.
 */
package com.evtanix.android.finance.chart.model

enum class PriceScaleMode {
    Normal,
    Percentage,
}
