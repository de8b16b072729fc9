/*
 * Base for quote request interceptors: holds the stock and result callback, leaves canRequest to
 * subclasses, and makes request a no-op unless overridden.
 */
package com.evtanix.quotes.core.request

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect

abstract class AbsHqRequestInterceptor(
        var stockInfo: EQBasicStockInfo?,
        var callBack: NetWorkClinet?) : IHqRequestInterceptor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    abstract fun canRequest(): Boolean

    override fun request() {

    }
}
