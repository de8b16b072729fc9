/*
 * Registers a routed list fragment that inherits all its behaviour from
 * ForeignExchangeRMBYuanDiaoListViewFragment and differs only in the configPath it starts with.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@FragmentInfo(title = "离岸人民币", cbasId = "lianrenminbi")
@RouterUri(path = ["ifind.id/11173"])
class ForeignExchangeOffShareRMBListViewFragment : ForeignExchangeRMBYuanDiaoListViewFragment() {
    /**
     * The setter asks PatchProxy first; when the call is reported as supported, the assignment is
     * skipped and the previous path stays in place.
     */
    override var configPath: String = "foreign/off_share_rmb.json"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 24993,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
