/*
 * Handles a successful broker-permission request for a NewBondMarketCommonListPage. It unregisters
 * itself from BrokerPermissionManager, then decides from the returned permission sources: with
 * none, it shows the no-permission text and disables subscribing; with any, it refreshes the
 * page's source list, sends subscription data only when sendAfterAuth is true, and enables
 * subscribing.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import android.text.TextUtils

import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NewBondMarketAuthRetListener(private val listPage: NewBondMarketCommonListPage, private val sendAfterAuth: Boolean) : BondBrokerPermissionListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPermissionRequestSuccess() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 70175, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else {
            BrokerPermissionManager.getInstance().removePermissionListener(this)
            // The flag is written only after the chosen branch has run its page calls;
            // TextUtils.isEmpty also counts a null string as empty.
            listPage.isSubscribeEnabled = if (TextUtils.isEmpty(BrokerPermissionManager.getInstance().permissionSources)) {
                listPage.showNoPermissionWithText()
                false
            } else {
                listPage.refreshSourceList()
                if (sendAfterAuth) {
                    listPage.sendSubscribeData()
                }
                true
            }
        }
    }

}
