/*
 * Builds a multi-tab quote page from fragment arguments instead of a config file, which is why
 * readConfigFile returns an empty string. The serialized PageModel.Params are copied tab by tab
 * into a new MultiPageModel, and the cbas id is passed on separately.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.market.first.model.MultiPageModel
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "", title = "")
@RouterUri(path = ["ifind.id/5027"])
class CommonMultiTabFragment: MultiTabHQPageFragment() {
    override fun initExtras() {
        super.initExtras()
        val params = arguments?.getSerializable("key_market_params")
        val cbasId = arguments?.getString("key_market_params_cbas")
        setCbasParams(cbasId)
        // When the argument is missing or of another type, pageModel is left as it was before this
        // call.
        if(params is PageModel.Params) {
            pageModel = MultiPageModel()
            pageModel?.pageInfoId = params.pageInfoId
            val tabs = mutableListOf<MultiPageModel.Page>()
            // A null tab list leaves pages as an empty list.
            params.tabs?.forEach {
                val tab = MultiPageModel.Page()
                tab.title = it.title
                // A tab without a pageId gets 0.
                tab.pageId = it.pageId ?: 0
                tab.id = it.id
                tab.key = it.key
                tabs.add(tab)
            }
            pageModel?.pages = tabs
        }

    }

    override fun readConfigFile(filePath: String): String {
        return ""
    }

}
