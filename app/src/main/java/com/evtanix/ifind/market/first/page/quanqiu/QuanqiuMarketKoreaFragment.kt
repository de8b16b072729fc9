/*
 * Korea market page that keeps all behaviour of QuanqiuMarketCommonPageFragment and only overrides
 * getConfig with its own JSON config path, routed at ifind.id/11162.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "韩国市场", cbasId = "xinjiaposhichang")
@PageInfoContent(pageInfoId = "Trends")
@RouterUri(path = ["ifind.id/11162"])
class QuanqiuMarketKoreaFragment : QuanqiuMarketCommonPageFragment() {
    override fun getConfig(): String = "json/korea_market.json"
}
