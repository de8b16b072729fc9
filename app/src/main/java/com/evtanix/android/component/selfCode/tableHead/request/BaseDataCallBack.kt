package com.evtanix.android.component.selfCode.tableHead.request

// --------------- 对外回调 ---------------

/**
 * 数据源请求基础数据的单个回调
 */
interface BaseDataCallBack {
    /**
     * 请求数据的回调，回传请求的最新价，前一天的价格，当前最新价时间
     */
    fun onPriceUpdate(newPrice: String, prePrice: String, date: String)
}
