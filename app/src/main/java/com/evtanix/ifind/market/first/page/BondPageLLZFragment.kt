/*
 * Interest-rate bond fragment that uses the hq_page_bond_new layout. After the base init, it
 * selects the "llz" tab when the page container is a BondPageNew. The same frame id appears in
 * both its router path and its SupportPage annotation.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

/**
 * 利率债Fragment
 */
@RouterUri(path = ["ifind.id/2325"])
@SupportPage(cbasId = "lilvzhai", frameId = 2325, stackLevel = 10)
@FragmentInfo(cbasId = "lilvzhai", title = "利率债")
class BondPageLLZFragment : PageFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_bond_new
    }

    override fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81007, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        super.init()
        // If componentContainer is null or of another type, the is check fails and no tab is
        // selected.
        if (componentContainer is BondPageNew) {
            (componentContainer as BondPageNew).setSelectTab(tabName)
        }
    }

    /**
     * A fixed tab key, evaluated on each read, that init passes to setSelectTab.
     */
    private val tabName: String
        get() = "llz"
}
