/*
 * Shows the foreign-exchange market as a multi-tab quote page reachable by router path. It builds
 * the tab model from fragment arguments after the base class has handled its own extras.
 */
package com.evtanix.android.component.hangqingcenter

import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.market.first.model.MultiPageModel
import com.evtanix.ifind.market.first.page.MultiTabHQPageFragment
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "外汇", cbasId = "waihui")
@RouterUri(path = ["ifind.id/5302"])
class ForeignExchangeContainerPageFragment : MultiTabHQPageFragment() {
    override fun initExtras() {
        super.initExtras()
        // Market params are read from "key_market_params". The CBAS string is passed on even when
        // it is null.
        val extra = arguments?.getSerializable("key_market_params")
        val cbas = arguments?.getString("key_market_params_cbas")
        setCbasParams(cbas)
        // Only a PageModel.Params payload replaces the page model. Each tab becomes a page with
        // its title, id and key, a missing pageId becomes 0, and null tabs yield an empty page
        // list.
        if (extra is PageModel.Params) {
            val paramsConvert = extra
            pageModel = MultiPageModel()
            pageModel?.pageInfoId = paramsConvert.pageInfoId
            val pageList: MutableList<MultiPageModel.Page> = ArrayList()
            paramsConvert.tabs?.forEach {
                val innerPage = MultiPageModel.Page()
                innerPage.title = it.title
                innerPage.pageId =it.pageId ?: 0
                innerPage.id = it.id
                innerPage.key = it.key
                pageList.add(innerPage)
            }
            pageModel?.pages = pageList
        }
    }

    override fun readConfigFile(filePath: String): String {
        return ""
    }
}
