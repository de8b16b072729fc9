/*
 * Credit-bond tab page, opened through router path ifind.id/2331, which matches the pageId the
 * container assigns to this tab; it differs from the other tabs only in its detailPageKey.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@RouterUri(path = ["ifind.id/2331"])
@FragmentInfo(title = "信用债", cbasId = "")
class BondTransactionStatisticsCreditFragment :
    BondTransactionStatisticsBaseFragment() {

    override val detailPageKey: String
        get() = "xyzZdfb"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
