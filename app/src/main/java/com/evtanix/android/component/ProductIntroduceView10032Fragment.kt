/*
 * Page fragment routed at ifind.id/10032, titled 产品介绍; PageFragment inflates the
 * istrategy_page_product_introduce layout returned by getLayoutResId.
 */
package com.evtanix.android.component

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "产品介绍", cbasId = "chanpinjieshao")
@RouterUri(path = ["ifind.id/10032"])
class ProductIntroduceView10032Fragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.istrategy_page_product_introduce
    }
}
