/*
 * Wraps an inflated roadshow order layout as a titled item's container view and passes foreground
 * and background events to it, each after the base class handles them.
 */
package com.evtanix.android.component.newfirstpage.item

import android.view.View
import com.evtanix.android.component.firstpage.module.FirstPageRoadshowOrderLayout
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem

class FirstPageLuyanCenterViewItem : BaseTitleViewItem() {
    var view: FirstPageRoadshowOrderLayout? = null

    override fun initContainerView(): View {
        // The layout root must be a FirstPageRoadshowOrderLayout or the cast throws; until this
        // runs, view is null and the lifecycle calls below skip it.
        view =
            View.inflate(
                mContext,
                R.layout.ifind_layout_first_roadshow_order,
                null,
            ) as FirstPageRoadshowOrderLayout?
        return view as FirstPageRoadshowOrderLayout
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        view?.onForeground()
    }

    override fun onBackground() {
        super.onBackground()
        view?.onBackground()
    }

    private var default = "--"

    companion object {
        const val TAG = "FirstPageLuyanCenterViewItem"
    }
}
