/*
 * Interest-rate-bond tab page, opened through router path ifind.id/2330, which matches the pageId
 * the container assigns to this tab; it differs from the other tabs only in its detailPageKey.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@RouterUri(path = ["ifind.id/2330"])
@FragmentInfo(title = "利率债", cbasId = "")
class BondTransactionStatisticsInterestRateFragment :
    BondTransactionStatisticsBaseFragment() {

    override val detailPageKey: String
        get() = "lvzZdfb"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
