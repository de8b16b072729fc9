/*
 * Sets up one tab of the shared financing list page. The init block gives assetUrl and requestTag
 * this tab's own keys. getTabName returns the R.string.bxzg text. Requesting, sorting and columns
 * all come from HangQingFinancingCommonPage.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HangQingFinancingBXZGPage : HangQingFinancingCommonPage() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // assetUrl holds a key that requestData resolves through AppProvider.getServer, so this
        // value is a lookup name rather than an address.
        assetUrl = "financing_insurance_asset_url"
        requestTag = "financing_bxzg_request"
    }

    override fun getTabName(): String {
        // When the companion's changeQuickRedirect is set and PatchProxy reports isSupported, the
        // proxied result is returned instead of the resource string.
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    22084,
                    arrayOf(),
                    String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.bxzg)
    }
}
