/*
 * Fragment version of the same tab: it plugs one server key and one request tag into
 * HangQingFinancingCommonPageFragment and names the tab from R.string.bxzg. It is registered for
 * the router path and carries FragmentInfo metadata. The Activity-style page uses the same key and
 * tag.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@FragmentInfo(cbasId = "baoxianziguan", title = "保险资管")
@RouterUri(path = ["ifind.id/3341"])
class HangQingFinancingBXZGPageFragment : HangQingFinancingCommonPageFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // These assignments run after the parent's init block, so they replace the empty defaults
        // before any loadData call can happen.
        assetUrl = "financing_insurance_asset_url"
        requestTag = "financing_bxzg_request"
    }

    override fun getTabName(): String {
        if (changeQuickRedirect != null) {
            // The proxy result is used only if PatchProxy reports isSupported; otherwise the
            // string resource is read.
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22085, arrayOf(), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.bxzg)
    }

}
