/*
 * Routes ifind.id/2316 to a page built on KamisBaseFragment, with no arguments or setup of its
 * own.
 */
package com.evtanix.ifind.kamis.page

import com.evtanix.android.base_kamis.KamisBaseFragment
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/2316"])
@FragmentInfo(cbasId = "shichanggailan")
@SupportPage(cbasId = "shichanggailan", frameId = 2316)
class BondMarketOverviewFragment : KamisBaseFragment() {
    /**
     * Its only customization is the DSL page name the base fragment reads.
     */
    override fun getDslPageName(): String = "BondMarketOverviewPage"
}
