/*
 * Routes ifind.id/2328 to the shared bond market list fragment, configured only by the businessId
 * string it places in the fragment arguments.
 */
package com.evtanix.ifind.kamis.page

import android.os.Bundle
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.kamis.card.market.bond.marketlist.page.NewBondMarketCommonFragment
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/2328"])
@FragmentInfo(cbasId = "jiaoyisuohangqing")
@SupportPage(cbasId = "jiaoyisuohangqing", frameId = 2328)
class BondExchangeHqFragment : NewBondMarketCommonFragment() {

    companion object {
        const val businessId4:String = "jyshq"
    }

    /**
     * A fresh Bundle replaces any caller arguments, leaving businessId as the only key, and it is
     * set before super.onCreate so the base class can read it.
     */
    override fun onCreate(savedInstanceState:Bundle?) {
        arguments = Bundle().apply {
            putString("businessId", businessId4)
        }
        super.onCreate(savedInstanceState)
    }
}
