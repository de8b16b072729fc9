/*
 * Routed bond market fragment whose only override supplies the layout bond_market_page; its route
 * path, CBAS id and title come from the annotations.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

/**
 * 债券市场Fragment
 */
@RouterUri(path = ["ifind.id/2317"])
@FragmentInfo(cbasId = "zhaiquan_old", title = "债券市场")
class BondMarketPageFragment : PageFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun getLayoutResId(): Int {
        return R.layout.bond_market_page
    }
}
