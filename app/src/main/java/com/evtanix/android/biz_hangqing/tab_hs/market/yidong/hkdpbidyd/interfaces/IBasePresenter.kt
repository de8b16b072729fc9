/*
 * Declares the two lifecycle calls every presenter here exposes: initialize and release.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces

interface IBasePresenter {

    fun initialize()

    fun release()
}
