/*
 * Supplies the price-limit rule for Beijing exchange stocks. It loads the percentage pair from
 * WTFlagManager's bsePriceLimitRatio through setLimits, and the inherited calculateLimit applies
 * it with no minimum-step adjustment.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.data.WTFlagManager

/**
 * 北交所股票涨跌幅计算逻辑
 */
class BSEPriceLimitRegulation : PriceLimitRegulation() {

    override fun getTipText(): String? {
        // The safe calls return null when the app service or its application is unavailable, so
        // callers must handle a missing tip.
        return AppProvider.service?.getApplication()?.getString(
            R.string.bse_price_limit_tip_content
        )
    }

    override fun updateLimits() {
        setLimits(WTFlagManager.getInstance().bsePriceLimitRatio)
    }

    override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean {
        // Applies only to stocks of market 151, the Beijing exchange (BSE) market.
        return StockMarketUtils.isMarket151Stock(stockInfo)
    }
}
