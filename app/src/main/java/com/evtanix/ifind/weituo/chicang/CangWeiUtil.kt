/*
 * Decides whether a holding counts as a common stock from its code and market id, and rounds a
 * position ratio to one decimal place for display, pulling values near 0 and 100 back inside the
 * range.
 */
package com.evtanix.ifind.weituo.chicang

import android.text.TextUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.weituo.WeiTuoUtil
import com.evtanix.ifind.weituo.guozhai.GuoZhaiStockListManager
import java.math.BigDecimal

object CangWeiUtil{
        /**
         * 是否是普通股票
         * @param stockCode 股票代码
         * @param marketId 股票市场
         * @return true：普通股票，false：非普通股票
         */
        fun isCommonStock(stockCode: String?, marketId: String?): Boolean {
            // A null or empty marketId, or a market for which isMarket18 holds, returns false
            // before any code check runs.
            if (!TextUtils.isEmpty(marketId) && !StockMarketUtils.isMarket18(marketId)) {
                // The code must also pass all four exclusions: an isMarket34 market, a code listed
                // by GuoZhaiStockListManager, isGroupOneStock and isSpecialBoardCode.
                return if (!StockMarketUtils.isMarket34(marketId) &&
                    !GuoZhaiStockListManager.getInstance().isGuozhaiStock(stockCode) &&
                    !WeiTuoUtil.isGroupOneStock(stockCode) &&
                    !WeiTuoUtil.isSpecialBoardCode(stockCode)
                ) {
                    true
                } else {
                    false
                }
            }
            return false
        }

        /**
         * 后端的数据 我正常去显示
         */
        fun roundRatio(cangWeiRatio: Double): Double {
            return when {
                // A small positive ratio such as 0.04 would round to 0.0, so it is shown as 0.1
                // and never reads as empty.
                cangWeiRatio < 0.1 && cangWeiRatio > 0 -> {
                    0.1
                }
                // Likewise 99.96 would round up to 100.0, so it is capped at 99.9.
                cangWeiRatio > 99.9 && cangWeiRatio < 100 -> {
                    99.9
                }
                // Exactly 100, zero and negative values fall through to plain rounding.
                cangWeiRatio > 100 -> {
                    100.0
                }
                else -> {
                    // valueOf uses the double's decimal text, so 12.35 rounds half-up to 12.4.
                    val b = BigDecimal.valueOf(cangWeiRatio)
                    b.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                }
            }
        }
}
