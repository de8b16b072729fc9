/*
 * Routed market page inheriting everything from QuanqiuMarketCommonPageFragment. Its only override
 * is getConfig, which returns the relative path of the JSON configuration this page hands to the
 * shared base class.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "xinjiaposhichang", title = "阿联酋市场")
@PageInfoContent(pageInfoId = "Trends")
@RouterUri(path = ["ifind.id/12000"])
class QuanqiuMarketTempFragment: QuanqiuMarketCommonPageFragment() {
	override fun getConfig(): String {
		return "json/singapore_market.json"
	}
}
