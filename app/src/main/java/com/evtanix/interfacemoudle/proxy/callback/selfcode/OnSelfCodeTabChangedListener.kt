/*
 * Callback contract for a tab change, setting a tab by index and name, or an empty update.
 */
package com.evtanix.interfacemoudle.proxy.callback.selfcode

interface OnSelfCodeTabChangedListener {

    fun onSelfCodeTabChanged(type: String?)

    fun onSetTab(index: Int, name: String?)

    fun noNewData(type: String?)
}
