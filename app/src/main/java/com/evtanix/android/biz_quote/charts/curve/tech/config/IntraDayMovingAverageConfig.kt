/*
 * Decides whether an intraday chart may show a moving average for a market id, combining a
 * market-list check with a remote switch.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.config

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.StockMarketProtocalDef
import com.evtanix.android.biz_quote.charts.curve.tech.select.MarketConstant
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

class IntraDayMovingAverageConfig {
    companion object{
        
        // Markets in the second list only qualify while the bond moving-average switch is on
        @JvmStatic
        fun isMovingAverageAllowed(markerId: String?): Boolean {
            // Evaluation short-circuits, so the switch is read only for A-code-list ids that are
            // neither US nor fallback markets.
            return com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(markerId)
                    || StockMarketUtils.isMarketInArray(markerId, MarketConstant.FALLBACK_MARKET_IDS)
                    || (StockMarketUtils.isMarketInArray(markerId, StockMarketProtocalDef.MARKET_CODE_LIST_A)
                    && CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_HQ_BOND_MOVING_AVERAGE_isSwitchOn())
        }
    }
}
