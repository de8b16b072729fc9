/*
 * Abstract network-client base for view models; every subclass must implement refreshData.
 */
package com.evtanix.ifind.market.first.page.base

import com.evtanix.android.ui.NetWorkClinet
import com.meituan.robust.ChangeQuickRedirect

abstract class BaseViewModel : NetWorkClinet {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    abstract fun refreshData()
}
