/*
 * Lets a caller show the empty view or reset the theme.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces

/**
 * 竞价页面UI控制接口
 */
interface ICallAuctionUIController {

    fun showEmptyView()

    fun resetTheme()
}
