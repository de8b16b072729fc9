/*
 * Extends SelfStockChangeListener with one callback reporting whether the change was an addition.
 */
package com.evtanix.interfacemoudle.proxy.callback.selfcode

interface SelfStockChangeExListener : SelfStockChangeListener {
    fun onSelfStockChangedEx(isAddSelfStock: Boolean)
}
