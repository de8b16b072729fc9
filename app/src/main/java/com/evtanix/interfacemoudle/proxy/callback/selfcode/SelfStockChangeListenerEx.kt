/*
 * Extends SelfStockChangeListener with a callback giving the add flag and both codes, either
 * possibly null.
 */
package com.evtanix.interfacemoudle.proxy.callback.selfcode

interface SelfStockChangeListenerEx : SelfStockChangeListener {
    fun onSelfStockCodesChanged(isAddSelfStock: Boolean, stockCode: String?, hexinCode: String?)

}
