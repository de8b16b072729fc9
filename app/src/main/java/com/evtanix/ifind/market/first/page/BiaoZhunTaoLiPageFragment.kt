/*
 * Routed fragment for standard arbitrage whose only override supplies the layout
 * hq_page_biaozhuntaoli; its route path, CBAS id and title come from the annotations.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

/**
 * 标准套利Fragment
 */
@RouterUri(path = ["ifind.id/2275"])
@FragmentInfo(cbasId = "biaozhuntaoli", title = "标准套利")
class BiaoZhunTaoLiPageFragment : PageFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_biaozhuntaoli
    }
}
