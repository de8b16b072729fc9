/*
 * Callback for changes to a line-chart legend's selected state.
 */
package com.evtanix.hexinuilib.component.chart_decoration

interface OnLineChartLegendSelectedListener {
    fun onLegendSelectedChanged(isSelected: Boolean)
}
