/*
 * Mutable holder of four float offsets named for bar positions.
 */
package com.evtanix.android.finance.chart.views.pane

class Offsets(
    var aboveBar: Float,
    var belowBar: Float,
    var bottom: Float,
    var inBar: Float,
) {
}
