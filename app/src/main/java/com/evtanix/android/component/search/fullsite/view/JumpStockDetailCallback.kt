/*
 * Ignores the method result and, once it arrives, opens bond entities through jumpToStockFrame and
 * all other stocks through gotoStockPage on the owning page.
 */
package com.evtanix.android.component.search.fullsite.view

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.callback.MethodCallback

class JumpStockDetailCallback(private val info: EQBasicStockInfo, private val page: FullSiteSearchBasePage) : MethodCallback {
    override fun onResult(result: Any?) {
        if (info.isBondEntity()) {
            page.jumpToStockFrame(info)
        } else {
            page.gotoStockPage(info)
        }
    }
}
