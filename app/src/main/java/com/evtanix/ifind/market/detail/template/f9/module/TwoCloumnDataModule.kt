/*
 * Adds a detail-info object and an integer compare value, defaulting to 0, to a two-column data
 * row.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect

class TwoCloumnDataModule: TwoColumnDataModel() {
    var detailInfo: F9PersonalDetailInfo? = null
    var compare: Int = 0



    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
