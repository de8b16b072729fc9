/*
 * Declares a page reachable at router path ifind.id/11168 whose only override gives PageFragment
 * the foreign_exchange_over_view layout resource.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "zhongyaowaihui",
        title = "重要外汇")
@RouterUri(path = ["ifind.id/11168"])
class ForeignExchangeOverViewPageFragment : PageFragment() {

    override fun getLayoutResId()= R.layout.foreign_exchange_over_view
}
