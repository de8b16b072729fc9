/*
 * Decides buy/sell-point eligibility from a stock's market and code; isValidStock accepts every
 * pair, including nulls.
 */
package com.evtanix.android.weituo.hkustrade.origin.bspoints

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HkUsBSPointUtils {

    companion object {
        @JvmStatic
        fun isBSPointStock(stockInfo: EQBasicStockInfo?): Boolean {
            // Null stock info returns false before validation runs.
            stockInfo ?: return false
            return isValidStock(stockInfo.mMarket, stockInfo.mStockCode)
        }

        @JvmStatic
        fun isValidStock(marketId: String?, stockCode: String?): Boolean {
            return true
        }

    }

}
