/*
 * Hosts the gold and silver market page as a router-reachable fragment whose content comes
 * entirely from the hq_page_gold_silver layout.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "haungjinbaiyin",title = "黄金白银")
@RouterUri(path = ["ifind.id/5463"])
class GoldSilverHangQingPageFragment : PageFragment(){
    override fun getLayoutResId(): Int {
        return R.layout.hq_page_gold_silver
    }
}
