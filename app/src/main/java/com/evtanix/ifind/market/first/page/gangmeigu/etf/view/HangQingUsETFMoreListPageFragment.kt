/*
 * A page fragment reachable through the router annotation, whose content is inflated from the
 * page_hangqing_us_etf_more layout.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/2507"])
@FragmentInfo(title = "美股排行榜ETF", cbasId = "")
class HangQingUsETFMoreListPageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_hangqing_us_etf_more
    }
}
