/*
 * Registers the page under a router path with fragment metadata and returns the layout resource
 * that holds the pull-to-refresh news list.
 */
package com.evtanix.android.component.zixun.breakfast

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/1565"])
@FragmentInfo(cbasId = "caijingzaocan", title = "财经早餐")
class FinacialBreakfastPageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_pull_to_refresh_news_cjzc
    }

}
