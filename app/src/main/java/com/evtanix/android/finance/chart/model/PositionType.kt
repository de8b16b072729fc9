/*
 * Declares three placements: above, below and center.
 */
package com.evtanix.android.finance.chart.model

enum class PositionType {
    ABOVE, BELOW, CENTER
}
