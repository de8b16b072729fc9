/*
 * Contract for pane views that hand out a renderer, or null.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.renders.IPaneRenderer

interface IPaneView {
    fun getRenderer(): IPaneRenderer?
}
