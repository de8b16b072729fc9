/*
 * Fragment form of the market page, reachable at the router path "ifind.id/2311". It wires the
 * container and view-model manager when the content view is created, and adds the view-model view
 * on the first foreground only.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

/**
 * 行情页面
 */
@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "agu", title = "A股")
@RouterUri(path = ["ifind.id/2311"])
class HushenPageFragment : HQTitleVMDefaultPageFragment() {
    private var viewAdded = false

    override fun onContentViewCreated(view: View) {
        setContainerView(view)
        initViewModelManager()
        setVmContainer(getContainerView3().findViewById(R.id.vm_container))
    }

    override fun onForeground(isForeground: Int) {
        // The flag keeps addVmContainerView from running again on later foregrounds.
        if (!viewAdded) {
            addVmContainerView()
            viewAdded = true
        }
        super.onForeground(isForeground)
    }

    /**
     * Config asset path this fragment hands to its base class.
     */
    override fun getConfig(): String {
        return "json/hushen.json"
    }

    override fun getBottomVisible(): Boolean = true

}
