/*
 * Hosts an inflated daily-hot module as a titled item's content and lets the module switch the
 * item between its loading, content, retry and no-data views through a listener.
 */
package com.evtanix.android.component.newfirstpage.item

import android.view.View
import com.evtanix.android.component.firstpage.FirstpageModuleDailyHot
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem

class FirstPageLuyanProjectViewItem : BaseTitleViewItem() {
    var projectView: FirstpageModuleDailyHot? = null

    override fun initContainerView(): View {
        projectView =
            View.inflate(mContext, R.layout.firstpage_daily_hot, null) as FirstpageModuleDailyHot
        projectView?.apply {
            // Each request status the module reports maps one-to-one onto the item's matching
            // state view, so the item's visible state follows the module's request outcome.
            setRequestStatusListener(
                object : FirstpageModuleDailyHot.RequestStatusListener {
                    override fun showLoadView() {
                        this@FirstPageLuyanProjectViewItem.showLoadingView()
                    }

                    override fun showContainerView() {
                        this@FirstPageLuyanProjectViewItem.showContentView()
                    }

                    override fun showFailedView() {
                        this@FirstPageLuyanProjectViewItem.showRetryView()
                    }

                    override fun showEmptyView() {
                        this@FirstPageLuyanProjectViewItem.showNoDataView()
                    }
                },
            )
        }
        return projectView as FirstpageModuleDailyHot
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        projectView?.onForeground()
    }

    /**
     * Retry calls only the module's onForeground, not the base onForeground, so retrying takes the
     * same module path as coming to the foreground.
     */
    override fun retry() {
        projectView?.onForeground()
    }

    companion object {
        const val TAG = "FirstPageLuyanProjectViewItem"
    }
}
