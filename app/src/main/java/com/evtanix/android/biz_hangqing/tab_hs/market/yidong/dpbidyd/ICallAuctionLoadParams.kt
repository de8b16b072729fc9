/*
 * Contract for loading a named handler's parameters on the main thread and for registering a
 * tab-switch handler.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import androidx.annotation.MainThread

interface ICallAuctionLoadParams {
    @MainThread
    fun loadParams(handlerName: String, params: Any)
    
    fun setCallAuctionInteraction(action: ICallAuctionInteraction)
}
