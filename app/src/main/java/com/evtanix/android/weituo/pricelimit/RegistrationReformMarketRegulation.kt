/*
 * Rule for stocks in a market that PriceLimitManager.isSupportedMarket accepts and that
 * WTFlagManager.isKcbStock rejects. It uses the kcbPriceLimitRatio pair with the inherited
 * minimum-step clamping.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.data.WTFlagManager

/**
 * 注册制创业板或科创板
 */
class RegistrationReformMarketRegulation : PriceLimitWithAdjustRegulation() {

    override fun getTipText(): String? {
        return AppProvider.service?.getApplication()?.getString(
            R.string.hs_price_limit_tip_content
        )
    }

    override fun updateLimits() {
        setLimits(WTFlagManager.getInstance().kcbPriceLimitRatio)
    }

    override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean {
        // Applicability is defined by exclusion, so any supported-market stock that is not flagged
        // as KCB matches here.
        return !WTFlagManager.getInstance().isKcbStock(stockInfo?.mStockCode)
                && PriceLimitManager.isSupportedMarket(stockInfo)
    }
}
