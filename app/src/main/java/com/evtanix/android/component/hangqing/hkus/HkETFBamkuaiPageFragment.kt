/*
 * A routed page fragment titled ETF that only supplies its layout, hk_etf_bankuai_page; everything
 * else comes from PageFragment.
 */
package com.evtanix.android.component.hangqing.hkus

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/2432"])
@FragmentInfo(title = "ETF", cbasId = "hangqing_ganggu_etf")
class HkETFBamkuaiPageFragment : PageFragment() {
    override fun getLayoutResId(): Int = R.layout.hk_etf_bankuai_page
}
