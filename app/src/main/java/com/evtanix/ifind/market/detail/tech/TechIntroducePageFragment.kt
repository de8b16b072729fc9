/*
 * Hosts the indicator-description page as a routable PageFragment: the router path and
 * FragmentInfo title register it, and its content comes from the ifind_page_tech_introduce layout.
 */
package com.evtanix.ifind.market.detail.tech

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@FragmentInfo(cbasId = "zhibiaoshuoming", title = "指标说明")
@RouterUri(path = ["ifind.id/11084"])
class TechIntroducePageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.ifind_page_tech_introduce
    }

    companion object {
        @Transient
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
