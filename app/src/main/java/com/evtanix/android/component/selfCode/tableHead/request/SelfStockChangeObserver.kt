/*
 * Notified when a code and market pair is added or removed.
 */
package com.evtanix.android.component.selfCode.tableHead.request

interface SelfStockChangeObserver {
    fun onStockAdded(code: String?, market: String?)
    fun onStockRemoved(code: String?, market: String?)
}
