/*
 * Page fragment routed at ifind.id/5336 under cbasId hangqingliebiao, whose content comes entirely
 * from the page_hangqing_double_tab_common_list layout resource.
 */
package com.evtanix.android.component.hangqingcenter

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(
    cbasId = "hangqingliebiao",
    title = "行情列表"
)
@RouterUri(path = ["ifind.id/5336"])
class HQDoubleTabCommonListPageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_hangqing_double_tab_common_list
    }
}
