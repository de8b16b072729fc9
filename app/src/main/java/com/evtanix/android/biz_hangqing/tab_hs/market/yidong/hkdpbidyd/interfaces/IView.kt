/*
 * Empty marker interface that ICallAuctionView extends; it declares no members.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces

interface IView {
}
