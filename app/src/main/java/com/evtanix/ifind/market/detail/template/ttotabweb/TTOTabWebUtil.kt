/*
 * Turns a tab content-type string and a stock's basic info into the web page URL for that tab.
 * getContentUrl is the single entry point: it picks a URL template by key from MarketUtil and
 * fills it with String.format using fields of EQBasicStockInfo. The hk_analysis and hk_warrant
 * cases go through two private helpers. One pads the stock code to a fixed digit count; the other
 * adds a timestamp and picks one of two templates by market group.
 */
package com.evtanix.ifind.market.detail.template.ttotabweb

import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.StringUtils

/**
 * Description: TTO Webview 模版工具.
 */
object TTOTabWebUtil {

    /**
     * Minimum digit count for codes passed to the hk_analysis template; shorter digit strings are
     * left-padded with PAD_CHAR.
     */
    private const val STOCK_CODE_LENGTH = 5
    private const val PAD_CHAR = "0"

    /**
     * 基金资产web页面地址
     */
    private const val URL_KEY_FUND_ASSET = "url_key_fund_asset"
    /**
     * These strings fill the first placeholder of the financeReport template, telling the page
     * which market or bond kind to show.
     */
    private const val A_STOCK_MARKET = "a_stock"
    private const val HK_STOCK_MARKET = "hk_stock"
    private const val US_STOCK_MARKET = "us_stock"
    private const val UK_STOCK_MARKET = "uk_stock"
    private const val CONVERTIBLE_BOND_TYPE = "convertible_bond"
    private const val CREDIT_BOND_TYPE = "credit_bond"

    /**
     * Fills a two-placeholder template with the padded code first and mMarket second. For example,
     * code "123" becomes "00123", and "ab12" becomes "00012" after digit extraction.
     */
    private fun buildStockUrl(url: String, stockInfo: EQBasicStockInfo?): String {
        val stockCode = stockInfo?.mStockCode
        // Despite its name, this holds mMarket, not mHexinCode.
        val hexinCode = stockInfo?.mMarket
        var fillStockCode = stockCode
        // A null code skips padding and is passed to format as null.
        if (fillStockCode != null) {
            //提取纯数字
            fillStockCode = StringUtils.extractDigits(fillStockCode)
            // Codes with five or more digits pass through unchanged; only shorter ones are padded.
            if (fillStockCode.length < STOCK_CODE_LENGTH) {
                //股票代码不足几位自动补齐0
                val buffer = StringBuilder(fillStockCode)
                // For a three-digit code this is 2, so two zeros are prepended one at a time at
                // index 0.
                val insert = STOCK_CODE_LENGTH - fillStockCode.length
                if (insert > 0) {
                    for (i in 0 until insert) {
                        buffer.insert(0, PAD_CHAR)
                    }
                }
                fillStockCode = buffer.toString()
            }
        }
        // url key: "hk_analysis_url"，参数2个
        return String.format(
            url,
            fillStockCode,
            hexinCode
        )
    }

    /**
     * 构建港股窝轮的地址
     */
    private fun buildHkWarrantUrl(stockInfo: EQBasicStockInfo): String {
        // Group-T markets use the three-argument template; all others use a four-argument one that
        // also carries the stock name.
        return if (StockMarketUtils.isMarketGroupT(stockInfo.mMarket)) {
            // The current time is the first argument, so the URL differs on each call.
            String.format(
                MarketUtil.getUrlByKey("hk_warrant_cbbc_analysis_url"),
                System.currentTimeMillis(),
                stockInfo.mStockCode,
                stockInfo.mMarket
            )
        } else {
            String.format(
                MarketUtil.getUrlByKey("hk_warrant_original_analysis_url"),
                System.currentTimeMillis(),
                stockInfo.mStockCode,
                stockInfo.mMarket,
                stockInfo.mStockName
            )
        }
    }

    /**
     * Returns an empty string when stockInfo is null or when contentType matches no branch. Some
     * branches assign url and fall through to the final return, while others return at once; both
     * give the same result.
     */
    fun getContentUrl(contentType: String, stockInfo: EQBasicStockInfo?): String {
        // Empty default kept for the null-info and unmatched cases.
        var url = ""
        stockInfo ?: return url
        when (contentType) {
            "hk_analysis" -> {
                val hkAnalysisUrl = MarketUtil.getUrlByKey("hk_analysis_url")
                // This is the only branch whose code is digit-extracted and zero-padded before
                // formatting.
                url = buildStockUrl(hkAnalysisUrl, stockInfo)
            }
            "option_info" -> {//奇权资料
                // The raw stock code is concatenated onto the configured URL rather than formatted
                // into it, so that URL must already accept a trailing query parameter.
                url = MarketUtil.getUrlByKey("qiquan_ziliao_url") + "type=option&thscode=" +
                    stockInfo.mStockCode
            }
            "report" -> {//3to1行业梳理
                // url key: "threetoone_report_url"，参数1个
                url = String.format(
                    MarketUtil.getUrlByKey("threetoone_report_url"),
                    stockInfo.mHexinCode
                )
            }
            "report_a" -> {//A股报告
                // url key: "url_tto_report_a"，参数4个
                return String.format(
                    MarketUtil.getUrlByKey("url_tto_report_a"),
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.marketId,
                    stockInfo.templateExt
                )
            }
            "report_hk" -> {//港股报告
                // url key: "url_tto_report_hk"，参数4个
                return String.format(
                    MarketUtil.getUrlByKey("url_tto_report_hk"),
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.marketId,
                    stockInfo.templateExt
                )
            }
            "report_us" -> {//美股报告
                // url key: "url_tto_report_us"，参数4个
                return String.format(
                    MarketUtil.getUrlByKey("url_tto_report_us"),
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.marketId,
                    stockInfo.templateExt
                )
            }
            "fund_asset" -> {
                // Unlike the report_* branches, the third argument here is template, not marketId.
                return String.format(
                    MarketUtil.getUrlByKey(URL_KEY_FUND_ASSET),
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.template,
                    stockInfo.templateExt
                )
            }
            "fund_related_template_asset" -> {
                // This uses the same four fields as fund_asset but reads a separate URL key named
                // after the content type.
                return String.format(
                    MarketUtil.getUrlByKey("fund_related_template_asset"),
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.template,
                    stockInfo.templateExt
                )
            }
            "financeReportF9" -> {
                // The F9 variant always sends the A-share market code, whatever the stock's
                // market, through the same template as financeReport.
                val marketCode = A_STOCK_MARKET
                return String.format(
                    MarketUtil.getUrlByKey("financeReport_hk_usa_uk_url"),
                    marketCode,
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.mMarket,
                    stockInfo.templateExt
                )
            }
            "financeReport" -> {//财务报告
                // url key: "financeReport_hk_usa_uk_url"，参数5个
                val marketCode = when {
                    // The checks run in order and the first match wins. So the bond-family check
                    // is reached only when none of the three marketId checks match.
                    StockMarketUtils.isBondSubMarket(stockInfo.marketId) -> HK_STOCK_MARKET
                    StockMarketUtils.isEtfMarket(stockInfo.marketId) -> US_STOCK_MARKET
                    StockMarketUtils.isWarrantIssueMarket(stockInfo.marketId) -> UK_STOCK_MARKET
                    StockMarketUtils.isBondFamily(stockInfo) -> {
                        // Within the bond family, bondType 2 maps to credit_bond and 4 to
                        // convertible_bond; any other value falls back to a_stock.
                        when (stockInfo.bondType) {
                            2 -> CREDIT_BOND_TYPE
                            4 -> CONVERTIBLE_BOND_TYPE
                            else -> A_STOCK_MARKET
                        }
                    }
                    else ->
                        A_STOCK_MARKET
                }
                // The five arguments go in order: market code, hexin code, name, mMarket,
                // templateExt.
                return String.format(
                    MarketUtil.getUrlByKey("financeReport_hk_usa_uk_url"),
                    marketCode,
                    stockInfo.mHexinCode,
                    stockInfo.mStockName,
                    stockInfo.mMarket,
                    stockInfo.templateExt
                )
            }
            "hk_warrant" -> return buildHkWarrantUrl(stockInfo)
            "us_analysis" -> {
                val usAnalysisUrl = MarketUtil.getUrlByKey("us_analysis_url")
                // The US template gets the raw mStockCode, with none of the padding applied in
                // hk_analysis.
                return String.format(usAnalysisUrl, stockInfo.mStockCode)
            }
            "gz_zijin" -> {//外资交易详情
                // url key: "index_capital_url"，参数2个
                return String.format(
                    MarketUtil.getUrlByKey("index_capital_url"),
                    stockInfo.mStockCode,
                    stockInfo.getmMarket()
                )
            }
            "warehouse" -> {//家底  仓位
                // url key: "home_goods_warehouse_url"，参数1个
                return String.format(
                    MarketUtil.getUrlByKey("home_goods_warehouse_url"),
                    stockInfo.mStockCode
                )
            }
            "fundamentals" -> {//家底  基本面
                // url key: "home_goods_fundamentals_url"，参数1个
                return String.format(
                    MarketUtil.getUrlByKey("home_goods_fundamentals_url"),
                    stockInfo.mStockCode
                )
            }
            "relation" -> {//家底  关联化债
                // url key: "home_goods_relation_url"，参数1个
                return String.format(
                    MarketUtil.getUrlByKey("home_goods_relation_url"),
                    stockInfo.mStockCode
                )
            }
            "ranking" -> { //家底  榜单
                // url key: "home_goods_ranking_url"，参数1个
                return String.format(
                    MarketUtil.getUrlByKey("home_goods_ranking_url"),
                    stockInfo.mStockCode
                )
            }
            "simu_perform" -> {//私募业绩
                // url key: "simu_detail_third_yjbx_request"，参数2个
                return String.format(
                    MarketUtil.getUrlByKey("simu_detail_third_yjbx_request"),
                    stockInfo.mStockCode,
                    stockInfo.mHexinCode
                )
            }
            "simu_info" -> {//私募基本资料
                // url key: "simu_detail_third_base_request"，参数2个
                return String.format(
                    MarketUtil.getUrlByKey("simu_detail_third_base_request"),
                    stockInfo.mStockCode,
                    stockInfo.mHexinCode
                )
            }
        }
        // Reached only after hk_analysis, option_info or report, or when no branch matched and url
        // is still empty.
        return url
    }
}
