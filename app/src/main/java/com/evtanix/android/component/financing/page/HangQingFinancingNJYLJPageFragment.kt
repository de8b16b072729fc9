/*
 * Fragment form of the tab titled from R.string.njylj. It gives
 * HangQingFinancingCommonPageFragment an annuities server key and its own request tag, and it is
 * reachable through its router path. Loading, sorting and columns all come from the parent
 * fragment.
 */
package com.evtanix.android.component.financing.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@FragmentInfo(cbasId = "nianjinyanglaojin", title = "年金养老金")
@RouterUri(path = ["ifind.id/3340"])
class HangQingFinancingNJYLJPageFragment : HangQingFinancingCommonPageFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // These replace the parent's empty defaults during construction, before initContentView
        // triggers loadData. The page class uses the same key and tag.
        assetUrl = "financing_integrated_annuities_url"
        requestTag = "financing_njylj_request"
    }

    override fun getTabName(): String {
        if (changeQuickRedirect != null) {
            // If PatchProxy reports isSupported, its result is returned; otherwise the name comes
            // from R.string.njylj.
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22280, arrayOf(), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return context.getString(R.string.njylj)
    }
}
