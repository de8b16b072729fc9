/*
 * Classifies a market id and stock code pair using StockMarketUtils checks and fixed index codes.
 * isHkUsMarket widens isUsOrIndex, which widens isUsIndex, so each check accepts everything the
 * narrower one does.
 */
package com.evtanix.android.component.hangqing.hkus

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import kotlin.jvm.JvmStatic

object HkUsMarketUtil {
    const val IXIC_CODE = "IXIC"
    const val DJI_CODE = "DJI"
    const val SPX_CODE = "SPX"

    const val HSI_CODE = "HSI"
    const val HSCEI_CODE = "HSCEI"
    const val HSAHP_CODE = "HSAHP"

    @JvmStatic
    fun isUsIndex(marketId: String?, stockCode: String?): Boolean {
        // Needs both a market accepted by isMarket88Checked and an exact, case-sensitive code
        // match, so "dji" or a null code fails.
        return StockMarketUtils.isMarket88Checked(marketId) && (stockCode == DJI_CODE || stockCode == IXIC_CODE || stockCode == SPX_CODE)
    }

    @JvmStatic
    fun isUsOrIndex(firstMarket: String?, stockCode: String?): Boolean {
        return StockMarketUtils.isMarketInArray(firstMarket, ProtocalDef.US_MARKETS) || isUsIndex(firstMarket, stockCode)
    }

    /**
     * 港美股：港股、美股及港美扩展市场，或美股三大指数
     */
    @JvmStatic
    fun isHkUsMarket(marketId: String?, stockCode: String?): Boolean {
        // The two Hong Kong lists are checked first; the US checks run only when both miss.
        return StockMarketUtils.isMarketInArray(marketId, ProtocalDef.HK_MARKET_LIST)
                || StockMarketUtils.isMarketInArray(marketId, ProtocalDef.HK_US_EXTRA_MARKET_LIST)
                || isUsOrIndex(marketId, stockCode)
    }

}
