/*
 * Declares the contract for limit-price calculation. Quotes, yesterday's price and the current
 * price come in through updateByQuote, calculateLimits and refreshLimits. The up and down limit
 * prices go out as strings from getUpLimitPrice and getDownLimitPrice.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 涨跌停价格计算接口
 */
interface PriceLimit {

    /**
     * 根据买一价和卖一价更新
     */
    fun updateByQuote(stockInfo:EQBasicStockInfo?, buyOnePrice:String?, saleOnePrice:String?)

    /**
     * 计算跌停价格
     */
    fun getDownLimitPrice(stockInfo: EQBasicStockInfo?,dtPrice:String?,checkTime:Boolean):String?

    /**
     * 计算涨停价格
     */
    fun getUpLimitPrice(stockInfo: EQBasicStockInfo?,ztPrice:String?,checkTime:Boolean):String?

    /**
     * 计算涨跌停价格
     */
    fun calculateLimits(stockInfo: EQBasicStockInfo?,yesterdayPrice:String?)

    /**
     * 刷新以计算好的涨跌停价格
     */
    fun refreshLimits(stockInfo: EQBasicStockInfo?,nowRrice:String?)

    companion object {
        // Sentinel meaning no percentage or limit is set; PriceLimitRegulation checks for it by
        // exact equality.
        const val NO_LIMIT =  -1.0
        const val EMPTY_STRING = ""
        const val DEFAULT_POINT_NUMBER = 2
    }
}
