/*
 * Wraps a pane in a grid pane view, which is created once when the grid is built.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.views.pane.GridPaneView
import com.evtanix.android.finance.chart.views.pane.IUpdatablePaneView

/**
 * 网格
 *
 * **/
class Grid(pane: Pane) {

    val paneView: IUpdatablePaneView

    init {
        paneView = GridPaneView(pane)
    }
}
