/*
 * NCD secondary-level tab page, opened through router path ifind.id/2332, which matches the pageId
 * the container assigns to this tab; it differs from the other tabs only in its detailPageKey.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@RouterUri(path = ["ifind.id/2332"])
@FragmentInfo(title = "NCD二级", cbasId = "")
class BondTransactionStatisticsNcdLevel2Fragment :
    BondTransactionStatisticsBaseFragment() {
    override val detailPageKey: String
        get() = "tycd"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
