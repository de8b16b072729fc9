/*
 * Sets up the shared financing list page for the tab named by R.string.njylj. Its init block
 * assigns an annuities server key and its own request tag, which requestData later uses. All other
 * behaviour is inherited from HangQingFinancingCommonPage.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HangQingFinancingNJYLJPage : HangQingFinancingCommonPage() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // This runs after the parent's init block, so requestData sees these values rather than
        // the empty defaults.
        assetUrl = "financing_integrated_annuities_url"
        requestTag = "financing_njylj_request"
    }

    override fun getTabName(): String {
        // The resource string is returned unless changeQuickRedirect is set and PatchProxy reports
        // isSupported, in which case the proxied result is returned.
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    22279,
                    arrayOf(),
                    String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.njylj)
    }
}
