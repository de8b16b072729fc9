/*
 * Page that keeps all behaviour of QuanqiuMarketCommonPageFragment and only overrides getConfig
 * with a JSON path under market/, routed at ifind.id/2312.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "新三板", cbasId = "sanban")
@PageInfoContent(pageInfoId = "Trends")
@RouterUri(path = ["ifind.id/2312"])
class QuanqiuMarketNewSanmpanFragment : QuanqiuMarketCommonPageFragment() {
    override fun getConfig(): String = "market/new_sampan.json"
}
