/*
 * Routed market page that keeps all behaviour of QuanqiuMarketCommonPageFragment and only
 * overrides getConfig, returning the relative path of the JSON file describing this page's market
 * content.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "xinjiaposhichang", title = "台湾市场")
@PageInfoContent(pageInfoId = "Trends")
@RouterUri(path = ["ifind.id/11164"])
class QuanqiuMarketTaiwanFragment: QuanqiuMarketCommonPageFragment() {
    override fun getConfig(): String {
        return "json/taiwan_market.json"
    }


}
