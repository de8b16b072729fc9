/*
 * Page fragment reachable at router path ifind.id/5314 with cbasId hangqing_list, whose whole
 * content is the page_hq_bztl_more layout.
 */
package com.evtanix.android.component.hangqingcenter

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(
    cbasId = "hangqing_list",
    title = "标准套利"
)
@RouterUri(path = ["ifind.id/5314"])
class HQBztlMorePageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_hq_bztl_more
    }
}
