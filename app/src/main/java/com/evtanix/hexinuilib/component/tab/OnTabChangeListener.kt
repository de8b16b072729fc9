package com.evtanix.hexinuilib.component.tab

/**
 * Told of the tab a user picked in a TabSelector, by its index.
 */
interface OnTabChangeListener {
    fun onTabChanged(index: Int)
}
