/*
 * Lets callers fetch a page-load monitor without touching PageLoadCostManager.
 */
package com.evtanix.android.monitor.launch

import com.evtanix.android.monitor.launch.monitor.PageLoadCostMonitor

object HXPageLoadCostUtil {

    /**
     * Lets Java callers omit businessId and get the "default" business.
     */
    @JvmOverloads
    fun getMonitor(
        pageName: String?, businessId: String? = "default"
    ): PageLoadCostMonitor {
        return PageLoadCostManager.getInstance().getMonitor(pageName, businessId)
    }
}
