/*
 * Declares a routable page fragment with its own fragment info metadata, whose only behaviour is
 * supplying the page_weituo_offline layout for display.
 */
package com.evtanix.ifind.weituo.weituologin

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.weituo.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(
        cbasId = "jiaoyixiaxian",
        title = "交易下线"
)
@RouterUri(path = ["ifind.id/2168"])
class WeiTuoOfflinePageFragment : PageFragment() {

    override fun getLayoutResId(): Int = R.layout.page_weituo_offline
}
