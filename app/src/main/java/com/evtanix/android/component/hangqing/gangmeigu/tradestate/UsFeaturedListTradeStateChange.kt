package com.evtanix.android.component.hangqing.gangmeigu.tradestate

/**
 * 美股精选模块刷新数据接口
 */
interface UsFeaturedListTradeStateChange {
    /**
     * 刷新行情
     */
    fun notifyTradeStateChange()
}
