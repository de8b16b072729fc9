/*
 * Builds a stock's F10 page URL by picking a template through MarketUtil by stock type and filling
 * it with String.format.
 */
package com.evtanix.ifind.market.detail.template.newf10

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.tto.IStockType

object F10Utils {

    fun buildF10Url(f10Type: IStockType.TTOFstockType, stockInfo: EQBasicStockInfo?): String {
        if (stockInfo == null) {
            return ""
        }
        // Types are tested in order: HK, fund, then US, and any other type uses the default
        // template. HK fills only the code, fund uses the hexin code without its suffix, and US
        // and default fill code then market.
        return if (IStockType.TTOFstockType.TTOF_HK == f10Type) {
            //港股地址
           String.format(MarketUtil.getUrlByKey("f10_url_old"), stockInfo.mStockCode)
        } else if (AppProvider.judgeIsFundType(f10Type)) {
            //基金
            String.format(MarketUtil.getUrlByKey("fund_f10_url"), removeDotSuffix(stockInfo.getmHexinCode()))
        } else if (IStockType.TTOFstockType.TTOF_MG == f10Type) {
            //美股
            String.format(MarketUtil.getUrlByKey("f10_mg_url"), stockInfo.mStockCode, stockInfo.mMarket)
        } else {
            //沪深
            String.format(MarketUtil.getUrlByKey("f10_url"), stockInfo.mStockCode, stockInfo.mMarket)
        }
    }

    /**
     * 去掉hexinceode的后缀
     */
    fun removeDotSuffix(hexinCode: String?): String? {
        var mCode = hexinCode
        if (!TextUtils.isEmpty(mCode)) {
            // The dot must come after index 0: "abc.d" gives "abc", while ".abc", a code with no
            // dot, null and empty come back unchanged.
            if (mCode!!.indexOf(".") > 0) {
                mCode = mCode.substring(0, mCode.indexOf("."))
            }
        }
        return mCode
    }
}
