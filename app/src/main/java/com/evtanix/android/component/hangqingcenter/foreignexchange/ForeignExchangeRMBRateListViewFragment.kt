/*
 * Routed list page that differs from its parent only in its configPath override, pointing at the
 * RMB exchange-rate JSON.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "renminbihuilv",
        title = "人民币汇率")
@RouterUri(path = ["ifind.id/11170"])
class ForeignExchangeRMBRateListViewFragment : ForeignExchangeConfigListViewFragment() {

    override var configPath: String = "foreign/rmb_exchange_rate_foreign.json"
}
