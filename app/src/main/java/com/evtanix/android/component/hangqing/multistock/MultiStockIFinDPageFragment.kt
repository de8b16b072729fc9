/*
 * Hosts the multi-stock page as a page fragment reachable through its router path, inflating the
 * page_multi_stock layout as its content.
 */
package com.evtanix.android.component.hangqing.multistock

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(
    cbasId = "",
    title = "多股同列",
)
@RouterUri(path = ["ifind.id/2599"])
class MultiStockIFinDPageFragment : PageFragment() {

    override fun getLayoutResId() = R.layout.page_multi_stock
}
