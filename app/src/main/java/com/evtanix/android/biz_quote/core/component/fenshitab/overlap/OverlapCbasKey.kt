/*
 * Holds string key names, from marketId to value, as constants in one object so callers share a
 * single spelling of each.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

object OverlapCbasKey {

    const val MARKET_ID = "marketId"
    const val STOCK = "stock"
    const val TAB_NAME = "tabName"
    const val STATUS = "status"
    const val POSITION = "position"
    const val SEC_POS = "secPos"
    const val SEC_CODE = "secCode"
    const val HIGH = "high"
    const val NAME= "name"
    const val VALUE = "value"
}
