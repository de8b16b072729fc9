/*
 * Callback taking a tab name and canClick flag for jumpToOtherTab.
 */
package com.evtanix.android.component.search.fullsite

interface ChangeTabListener {
    fun jumpToOtherTab(tabName: String, canClick: Boolean)
}
