/*
 * Sets up the shared financing list page for the tab named by R.string.qszg. The init block
 * assigns a server key and a request tag that requestData reads later. Everything else is
 * inherited from HangQingFinancingCommonPage.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HangQingFinancingQSZGPage : HangQingFinancingCommonPage() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Because this init runs after the parent's, requestData uses these values rather than the
        // empty defaults.
        assetUrl = "financing_integrated_asset_url"
        requestTag = "financing_qszg_request"
    }

    override fun getTabName(): String {
        // A supported PatchProxy result replaces the resource string; otherwise context supplies
        // R.string.qszg.
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    22281,
                    arrayOf(),
                    String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.qszg)
    }
}
