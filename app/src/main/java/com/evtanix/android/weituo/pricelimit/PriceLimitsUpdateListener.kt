package com.evtanix.android.weituo.pricelimit

/**
 * 价格变动回调
 */
fun interface PriceLimitsUpdateListener{

    /**
     * 涨跌停更新回调，传递计算后的涨跌停价格
     */
    fun onPriceUpdated(price:String)

}
