/*
 * Contract for switching to a tab index with a callback id and parameters.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

interface ICallAuctionInteraction {
    fun changeTab(index: Int, callbackId: String, params: Any)
}
