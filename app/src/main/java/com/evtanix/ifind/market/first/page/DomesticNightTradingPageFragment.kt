/*
 * Registers a fragment titled for the domestic night-trading page under a router path; its only
 * behaviour is naming the hq_page_domestic_night_trading layout as its content.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@FragmentInfo(cbasId = "guoneiyepan", title = "国内夜盘")
@RouterUri(path = ["ifind.id/2274"])
public class DomesticNightTradingPageFragment : PageFragment() {
    override fun getLayoutResId(): Int = R.layout.hq_page_domestic_night_trading

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
