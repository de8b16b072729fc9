/*
 * Contract for views that expose a renderer for the time axis.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.renders.TimeAxisViewRenderer

interface ITimeAxisView {
    val axisRenderer: TimeAxisViewRenderer
}
