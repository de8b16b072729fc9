/*
 * Holds helpers shared by the quote tables; the JvmName annotation exposes these top-level
 * functions to Java as static methods of HangQingWLNXHelper.
 */
@file:JvmName("HangQingWLNXHelper")

package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

// 行情表格通用方法

fun getResourceString(resId: Int): String{
val string = HexinApplication.getApplication().resources.getString(resId)
return string
}

/**
 * Returns true only when stockInfo is non-null, the type is 48, the market passes isJ0Market,
 * dataId is 34871 or 36141 (both warrant-table columns) and values[index] is non-empty; index must
 * lie within values or the lookup throws.
 */
fun isBlankValue(currentHangQingType: Int, stockInfo: EQBasicStockInfo?, dataId: Int, values: Array<Array<String>>, index: Int): Boolean {
    var add = false
    if (isSpecialMarket(currentHangQingType, stockInfo)) {
        if (isSpecialDataId(dataId)) {
            val data = values[index]
            if (!data.isNullOrEmpty()) {
                add = true
            }
        }
    }
    return add
}


private fun isSpecialMarket(currentHangQingType: Int, stockInfo: EQBasicStockInfo?): Boolean {
    return stockInfo != null && currentHangQingType == 48 && StockMarketUtils.isJ0Market(
        stockInfo.mMarket
    )
}

private fun isSpecialDataId(dataId: Int): Boolean {
    return dataId ==  34871 || dataId == 36141
}
