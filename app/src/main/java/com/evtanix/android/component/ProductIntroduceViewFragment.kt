/*
 * Page fragment routed at ifind.id/2008, titled 产品介绍; PageFragment inflates the
 * page_product_introduce layout returned by getLayoutResId.
 */
package com.evtanix.android.component

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "产品介绍", cbasId = "chanpinjieshao")
@RouterUri(path = ["ifind.id/2008"])
class ProductIntroduceViewFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_product_introduce
    }
}
