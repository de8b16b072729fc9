/*
 * Short-sale analysis page in the HK/US market section, registered under a router path; all it
 * does is name the layout resource to show.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

/**
 * 港美股行情-卖空分析
 */
@FragmentInfo(cbasId = "shortsellinganalysis", title = "卖空分析")
@RouterUri(path = ["ifind.id/4015"])
class HkUsShortSaleAnalysisPageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_hk_us_short_sale_analyze
    }
}
