/*
 * Lets a host react each time the recent-use view reloads outside pageType 1.
 */
package com.evtanix.android.component.moretools.newui

interface NewSpecialToolsViewCallback {
    fun afterRecentUseRefresh()
}
