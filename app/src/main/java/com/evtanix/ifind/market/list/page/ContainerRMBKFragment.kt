/*
 * A routed page fragment whose content is the page_rmbk_list layout; its annotations give the
 * router path, the id and the title.
 */
package com.evtanix.ifind.market.list.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/11085"])
@FragmentInfo(cbasId = "remenbankuai", title = "热门行业")
class ContainerRMBKFragment: PageFragment() {
    override fun getLayoutResId(): Int = R.layout.page_rmbk_list
}
