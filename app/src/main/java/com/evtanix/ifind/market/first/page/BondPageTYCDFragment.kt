/*
 * Routes frame 2323 to the shared bond page layout and, once the fragment is initialized, asks the
 * bond page to open its "tycd" tab.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/2323"])
@FragmentInfo(cbasId = "tongyecundan", title = "同业存单")
@SupportPage(cbasId = "tongyecundan", frameId = 2323, stackLevel = 10)
class BondPageTYCDFragment : PageFragment() {
    private val tabKey: String = "tycd"

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_bond_new
    }

    override fun init() {
        super.init()
        // If the container is not a BondPageNew, no tab is chosen; otherwise setSelectTab either
        // forwards the key or stores it until the Hummer layout exists.
        if (componentContainer is BondPageNew) {
            (componentContainer as BondPageNew).setSelectTab(tabKey)
        }
    }

}
