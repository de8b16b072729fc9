/*
 * Static helpers for the quote area: one reads a string resource through the application reached
 * via AppProvider, and one decides whether a data id's label data can be shown. isDataAvailable
 * joins the private market check and data-id check with a non-empty test on one label row.
 */
package com.evtanix.ifind.market.detail.handicap.util

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils

/**
 * 行情工具类
 */
object HangQingWLNXHelper {

    @JvmStatic
    fun getStringById(resId: Int)
            : String {
        // Any null along the service, application or resources chain gives an empty string instead
        // of throwing.
        return AppProvider.service?.getApplication()?.resources?.getString(resId) ?: ""
    }

    /**
     * 判断dataId对应的数据是否支持显示。
     * @param currentHangQingType 当前数据类型
     * @param stockInfo           股票实体信息
     * @param dataId              当前dataId
     * @param values              组件Label数据
     * @param index               index
     * @return 市场满足条件、dataId为特殊指标且对应Label数据非空时返回true
     */
    @JvmStatic
    fun isDataAvailable(currentHangQingType: Int,
                        stockInfo: EQBasicStockInfo?,
                        dataId: Int,
                        values: Array<Array<String>>,
                        index: Int): Boolean {
        // The tests short-circuit left to right, so values is indexed only after market and data
        // id pass, and index must then lie within values. Example: type 2, a group-T market,
        // dataId 34871 and values[index] = ["x"] gives true; an empty row gives false.
        return (isSupportedMarket(currentHangQingType, stockInfo)
                && isSpecialDataId(dataId)
                && values[index]?.isNotEmpty()?:false)
    }

    /**
     * 判断当前是否是港股行情且属于指定市场
     * @param currentHangQingType     当前数据类型
     * @param stockInfo               股票实体信息
     * @return true：满足条件 false：不满足条件
     */
    private fun isSupportedMarket(currentHangQingType: Int,
                                  stockInfo: EQBasicStockInfo?): Boolean {
        // Needs non-null stock info, type 2 (the code createTable uses for Hong Kong tables) and a
        // market StockMarketUtils.isMarketGroupT accepts.
        return (stockInfo != null
                && currentHangQingType == 2
                && StockMarketUtils.isMarketGroupT(stockInfo.mMarket)
                )
    }

    /**
     * 判断是否是需要特殊处理的指标dataId
     */
    private fun isSpecialDataId(dataId: Int): Boolean {
        return (dataId == 34871 || dataId == 36141)
    }

}
