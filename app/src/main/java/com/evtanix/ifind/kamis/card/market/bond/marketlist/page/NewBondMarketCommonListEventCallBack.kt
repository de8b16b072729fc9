/*
 * Receives event keys and parameters from an HXHMConvenientTable; call first offers its arguments
 * to PatchProxy and returns at once when the proxy reports the call as supported.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NewBondMarketCommonListEventCallBack : HXHMConvenientTable.OnEventCallBack {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun call(eventKey: String, params: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(eventKey, params), this, changeQuickRedirect, false, 70165, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if ("EMPTY_ERROR_RETRY" == eventKey) {
            }
        }
   }
}
