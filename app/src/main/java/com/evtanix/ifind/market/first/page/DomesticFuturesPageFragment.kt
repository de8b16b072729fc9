/*
 * Registers a fragment titled for domestic futures under a router path; its only behaviour is
 * naming the hq_page_domestic_futures layout, and everything else comes from PageFragment.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@FragmentInfo(cbasId = "guoneiqihuo", title = "国内期货")
@RouterUri(path = ["ifind.id/2273"])
public class DomesticFuturesPageFragment : PageFragment() {
    override fun getLayoutResId(): Int = R.layout.hq_page_domestic_futures

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
