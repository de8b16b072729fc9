package com.evtanix.hexinuilib.component.table.dragabletable

/**
 * Single-method callback onSort, receiving an id and the isIncre flag.
 */
interface QuotationDragableSortListener {
    fun onSort(id: Int, isIncre: Boolean)
}
