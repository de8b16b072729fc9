/*
 * Fragment form of the tab titled from R.string.qszg. It supplies
 * HangQingFinancingCommonPageFragment with a server key and a request tag, and it is registered
 * under its router path with FragmentInfo metadata. All loading behaviour is inherited.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@FragmentInfo(cbasId = "quanshangziguan", title = "券商资管")
@RouterUri(path = ["ifind.id/3338"])
class HangQingFinancingQSZGPageFragment : HangQingFinancingCommonPageFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // These assignments override the parent's defaults during construction and match the
        // values used by HangQingFinancingQSZGPage.
        assetUrl = "financing_integrated_asset_url"
        requestTag = "financing_qszg_request"
    }

    override fun getTabName(): String {
        if (changeQuickRedirect != null) {
            // The proxied value is returned only when PatchProxy reports isSupported.
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22282, arrayOf(), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.qszg)
    }

}
