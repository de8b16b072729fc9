/*
 * A pane view that can be invalidated, optionally with an update type.
 */
package com.evtanix.android.finance.chart.views.pane

interface IUpdatablePaneView : IPaneView {

    fun invalidate(updateType: UpdateType? = null)
}
