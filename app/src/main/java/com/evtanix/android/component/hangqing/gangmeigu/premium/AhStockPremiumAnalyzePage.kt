/*
 * Defines string keys naming the market id, stock name and stock code for the HS side and the HK
 * side of a stock pair.
 */
package com.evtanix.android.component.hangqing.gangmeigu.premium

/**
 * 沪深港通 - AH股溢价指数分析页
 */
class AhStockPremiumAnalyzePage {

    companion object {

        const val HS_MARKET_ID_KEY = "hsMarketId"
        const val HS_STOCK_NAME_KEY = "hsStockName"
        const val HS_STOCK_CODE_KEY = "hsStockCode"

        const val HK_MARKET_ID_KEY = "hkMarketId"
        const val HK_STOCK_NAME_KEY = "hkStockName"
        const val HK_STOCK_CODE_KEY = "hkStockCode"
    }
}
