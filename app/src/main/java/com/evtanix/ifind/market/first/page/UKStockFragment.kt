/*
 * Declares the yinggu market page as a routed fragment that takes all its behaviour from
 * QuanqiuMarketCommonPageFragment and overrides only getConfig, which returns the path
 * market/uk_gu.json.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketCommonPageFragment
import com.evtanix.router.annotation.RouterUri

@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "yinggu", title = "英股")
@RouterUri(path = ["ifind.id/8021"])
class UKStockFragment : QuanqiuMarketCommonPageFragment() {
    override fun getConfig(): String = "market/uk_gu.json"
}
