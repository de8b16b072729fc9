/*
 * Chooses the JSON layout asset for a fund-related info page from the stock's market type. The
 * choice is made by testing stockInfo against three market checks in turn.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.tool.util.StockMarketUtils

/**
 * 基金相关信息
 */
class QuoteFundRelatedTemplateInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuoteThirdBaseJsonLayout(context, attrs, defStyleAttr) {

    override fun getJsonFilePath(): String {
        // The checks run in order and the first match wins, so a stock that is both bank financing
        // and pension gets the bank layout; a stock matching none falls to the else branch.
        return when {
            //银行理财
            StockMarketUtils.isBankfsAnyStock(stockInfo) -> {
                "json/layout_bank_financing_sub_info.json"
            }
            // 养老资产管理
            StockMarketUtils.isPensionAnyStock(stockInfo) -> {
                "json/layout_insure_asset_management_info.json"
            }
            StockMarketUtils.isSimuStock(stockInfo) -> {
                "json/simu_fund_information.json"
            }
            else -> ""
        }
    }
}
