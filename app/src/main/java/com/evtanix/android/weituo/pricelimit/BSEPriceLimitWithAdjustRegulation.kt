/*
 * Beijing exchange rule that reads the same bsePriceLimitRatio pair but inherits the clamping
 * calculateLimit, so a computed limit is pushed at least one configured minimum step away from the
 * base price.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.data.WTFlagManager

/**
 * 北交所股票涨跌幅计算逻辑，涨跌停价格调整逻辑
 */
class BSEPriceLimitWithAdjustRegulation : PriceLimitWithAdjustRegulation() {

    override fun getTipText(): String? {
        return AppProvider.service?.getApplication()?.getString(
            R.string.hs_price_limit_tip_content
        )
    }

    override fun updateLimits() {
        // If the flag array is null or malformed, setLimits ignores it and the previous
        // percentages stay in place.
        setLimits(WTFlagManager.getInstance().bsePriceLimitRatio)
    }

    override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean {
        return StockMarketUtils.isMarket151Stock(stockInfo)
    }
}
