/*
 * Routed list page that differs from its parent only in the configPath it overrides, pointing at
 * the RMB center-price JSON.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "renminbizhongjianjia",
        title = "人民币中间价")
@RouterUri(path = ["ifind.id/11171"])
class ForeignExchangeRMBCenterPriceListViewFragment : ForeignExchangeConfigListViewFragment() {

    override var configPath: String = "foreign/rmb_center_price_foreign.json"
}
