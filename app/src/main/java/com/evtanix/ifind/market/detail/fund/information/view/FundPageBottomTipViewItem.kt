/*
 * Shows a static page-bottom tip inflated from a layout resource, with no data handling or clicks
 * of its own.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem

class FundPageBottomTipViewItem : BaseTitleViewItem() {
    override fun initContainerView(): View {
        // Inflating with a null root drops the XML root's layout params.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_page_bottom_tip, null))
        return getContentView() as ViewGroup
    }

}
