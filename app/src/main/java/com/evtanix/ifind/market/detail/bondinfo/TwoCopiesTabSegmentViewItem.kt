/*
 * Makes this tab-segment item build a TwoCopiesCommonTabSegment on its mContext instead of the
 * default segment.
 */
package com.evtanix.ifind.market.detail.bondinfo

import com.evtanix.android.ui.frameworkjson.view.CommonTabSegmentViewItem
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.scrollview.TwoCopiesCommonTabSegment

class TwoCopiesTabSegmentViewItem : CommonTabSegmentViewItem() {
    override fun createTabSegment(): CommonStyleQMUITabSegment {
        return TwoCopiesCommonTabSegment(mContext)
    }
}
