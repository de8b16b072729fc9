/*
 * Price-limit rule for codes that WeiTuoUtil.isKcbSupported accepts. It uses the
 * kcbPriceLimitRatio percentage pair, the plain base calculation and a KCB-specific help text.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.WeiTuoUtil
import com.evtanix.ifind.weituo.data.WTFlagManager

/**
 * 科创板涨跌幅计算逻辑
 */
class KCBPriceLimitRegulation : PriceLimitRegulation() {
    override fun getTipText(): String? {
        return AppProvider.service?.getApplication()?.getString(
            R.string.kcb_price_limit_tip_content
        )
    }

    override fun updateLimits() {
        // This must run before hasLimits can report true; until then both percentages stay at
        // NO_LIMIT.
        setLimits(WTFlagManager.getInstance().kcbPriceLimitRatio)
    }

    override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean {
        return WeiTuoUtil.isKcbSupported(stockInfo?.mStockCode)
    }
}
