/*
 * Registers a fragment titled for foreign futures under a router path; it only names the
 * hq_page_foreign_futures layout as its content and inherits everything else from PageFragment.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@FragmentInfo(cbasId = "guowaiqihuo", title = "国外期货")
@RouterUri(path = ["ifind.id/5305"])
public class ForeignFuturesPageFragment : PageFragment() {
    override fun getLayoutResId(): Int = R.layout.hq_page_foreign_futures

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
