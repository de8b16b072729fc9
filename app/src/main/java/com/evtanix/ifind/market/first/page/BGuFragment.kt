/*
 * B-share market fragment that reuses QuanqiuMarketCommonPageFragment and differs only in the
 * config it returns, market/b_gu.json. Its annotations give it a router path and page-info and
 * CBAS ids.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketCommonPageFragment
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

/**
 * B股Fragment
 */
@RouterUri(path = arrayOf("ifind.id/2322"))
@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "bgu", title = "B股")
class BGuFragment : QuanqiuMarketCommonPageFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun getConfig(): String {
        return "market/b_gu.json"
    }
}
