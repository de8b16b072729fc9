/*
 * Registers a page fragment under a router path; it shows a fixed layout resource, with a title
 * and an empty cbasId given through annotations.
 */
package com.evtanix.android.component.search

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/11131"])
@FragmentInfo(
    title = "概率发布", cbasId = ""
)
class UserControlToolViewFragment : PageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.usercontrol_info_tool_layout
    }
}
