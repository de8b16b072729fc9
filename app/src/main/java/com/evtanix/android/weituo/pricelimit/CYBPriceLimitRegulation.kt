/*
 * Price-limit rule for stocks that WTFlagManager.isCybStock accepts. It loads its percentage pair
 * from kcbPriceLimitRatio and uses the unadjusted base calculation.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.data.WTFlagManager

/**
 * 创业板涨跌幅计算逻辑
 */
class CYBPriceLimitRegulation : PriceLimitRegulation() {

    override fun getTipText(): String? {
        return AppProvider.service?.getApplication()?.getString(
            R.string.cyb_price_limit_tip_content
        )
    }

    override fun updateLimits() {
        setLimits(WTFlagManager.getInstance().kcbPriceLimitRatio)
    }

    override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean {
        // A null stockInfo passes a null code to isCybStock, so the result in that case is decided
        // by that method.
        return WTFlagManager.getInstance().isCybStock(stockInfo?.mStockCode)
    }
}
