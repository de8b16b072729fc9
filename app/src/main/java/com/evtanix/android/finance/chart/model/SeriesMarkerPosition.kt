/*
 * Lists the four placements a SeriesMarker's position can take.
 */
package com.evtanix.android.finance.chart.model

enum class SeriesMarkerPosition {
    ABOVE_BAR,
    BELOW_BAR,
    BOTTOM,
    IN_BAR
}
