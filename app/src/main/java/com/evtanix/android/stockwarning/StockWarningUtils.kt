/*
 * Offers a JVM-static handler taking a nullable stock info object.
 */
package com.evtanix.android.stockwarning

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

object StockWarningUtils {
    @JvmStatic
    fun handleStockInfo(stockInfo: EQBasicStockInfo?) {
    }
}
