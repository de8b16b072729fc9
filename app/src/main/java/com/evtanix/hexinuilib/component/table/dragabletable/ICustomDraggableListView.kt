package com.evtanix.hexinuilib.component.table.dragabletable

/**
 * Contract exposing a mutable itemScrollX and a read-only measuring flag.
 */
interface ICustomDraggableListView {
    var itemScrollX: Int
    val isOnMeasuring: Boolean
}
