/*
 * Routed market page built on QuanqiuMarketCommonPageFragment. It differs only in the path
 * getConfig returns, which names the JSON file holding this page's configuration for the shared
 * base class.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "xinjiaposhichang", title = "越南市场")
@PageInfoContent(pageInfoId = "Trends")
@RouterUri(path = ["ifind.id/11163"])
class QuanqiuMarketVietnamFragment: QuanqiuMarketCommonPageFragment() {
    override fun getConfig(): String {
        return "json/vietnam_market.json"
    }
}
