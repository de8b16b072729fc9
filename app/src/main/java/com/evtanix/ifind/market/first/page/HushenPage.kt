/*
 * Market page on VMDefaultPage: it keeps its content view, sets up the view-model manager and
 * finds vm_container, and on its first foreground adds the manager's view there.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.ifind.market.R

/**
 * 行情页面
 */
@PageInfoContent(pageInfoId = "Trends")
class HushenPage : HQTitleVMDefaultPage() {
    private var viewAdded = false

    override fun onContentViewCreated(view: View) {
        containerView = view
        initViewModelManager()
        vmContainer = containerView.findViewById(R.id.vm_container)
    }

    override fun onForeground(isForeground: Int) {
        // viewAdded is set even when init returns null, so init is tried only once per instance.
        if (!viewAdded) {
            val contentView = viewModelManager.init(this)
            if (contentView != null) {
                vmContainer.addView(contentView)
            }
            viewAdded = true
        }
        super.onForeground(isForeground)
    }

    override fun getBottomVisible(): Boolean = true

}
