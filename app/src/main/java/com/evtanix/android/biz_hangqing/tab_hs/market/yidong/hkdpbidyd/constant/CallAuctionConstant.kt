/*
 * Holds constants shared by the auction code: three load-state values, placeholder texts for a
 * missing time or value, two index codes (HSI is the chart client's default stock), a price scale
 * and a start year and month.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.constant

object CallAuctionConstant {
    //空状态
    const val STATE_IDLE = 0
    //常规加载中
    const val STATE_LOADING = 1
    //请求完成
    const val STATE_LOADED = 2

    //空时间文本格式
    const val EMPTY_TIME_TEXT = "---- -- --"
    //空值文本
    const val EMPTY_VALUE_TEXT = "--"

    const val HSI_CODE = "HSI"
    const val HSCEI_CODE = "HSCEI"

    const val PRICE_SCALE = 100f

    const val START_YEAR = 2020
    const val START_MONTH = 7

}
