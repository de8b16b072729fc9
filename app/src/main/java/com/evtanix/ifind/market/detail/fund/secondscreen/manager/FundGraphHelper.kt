/*
 * Chooses, from a fund-like security's product type, the config key strings, title resource and
 * stockTmpl request parameter used by graph and indicator screens. Each method tests
 * StockMarketUtils predicates in a fixed order and the first match wins, so the order matters for
 * a stock that matches several predicates. Every method except getTypeLabel first asks PatchProxy
 * and returns its result when supported. The object holds no state apart from changeQuickRedirect.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.manager

import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 基金图说/指标辅助方法单例
 */
object FundGraphHelper {
    /**
     * Read by PatchProxy in each method; the body runs normally while it stays null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 资管产品时为请求 params 注入 stockTmpl 字段（取 stock.template），其它不注入
     */
    fun putStockTemplate(stock: EQBasicStockInfo?, params: MutableMap<String, String?>) {
        if (PatchProxy.proxy(arrayOf(stock, params), this, changeQuickRedirect, false, 73433,
                arrayOf(EQBasicStockInfo::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only asset-management products get stockTmpl; otherwise params is left untouched, so any
        // stockTmpl already in the map stays. A null template is stored as a null value, which the
        // String? map allows.
        if (StockMarketUtils.isAssetMStock(stock)) {
            params["stockTmpl"] = stock?.template
        }
    }

    /**
     * 为请求 params 注入 stockTmpl 字段
     * - 基金C (isFundCStock) -> fundC
     * - 资管 / 养老 -> stock.template
     * - 其它 -> 不注入
     */
    fun putFundStockTemplate(stock: EQBasicStockInfo?, params: MutableMap<String, String?>) {
        if (PatchProxy.proxy(arrayOf(stock, params), this, changeQuickRedirect, false, 73427,
                arrayOf(EQBasicStockInfo::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
        // The fund-C test comes first, so a stock that is also asset-management or pension gets
        // "fundC" rather than its own template.
        if (StockMarketUtils.isFundCStock(stock)) {
            params["stockTmpl"] = "fundC"
        } else {
            if (StockMarketUtils.isAssetMStock(stock) || StockMarketUtils.isPensionStock(stock)) {
                params["stockTmpl"] = stock?.template
            }
        }
    }

    /**
     * 按产品类型取"业绩表现"的配置 key
     */
    fun getPerformanceKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73428,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // Asset management is tested before fund D, pension A, pension C and then plain fund. For
        // example, a stock that is both a fund and a fund D gets "hk_mr_income_performance",
        // because the D test runs earlier. A plain fund's key is the same "fund_income_url" that
        // the income methods return.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_performance"
        } else if (StockMarketUtils.isFundDStock(stock)) {
            "hk_mr_income_performance"
        } else if (StockMarketUtils.isPensionAStock(stock)) {
            "pension_a_income_performance"
        } else if (StockMarketUtils.isPensionCStock(stock)) {
            "pension_c_income_performance"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "fund_income_url"
        } else {
            "fund_related_template_performance_chart"
        }
    }

    /**
     * 按产品类型取"收益"的配置 key
     */
    fun getIncomeKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73431,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // Pension is tested with isPensionStock here, not the A/C-specific predicates used for
        // performance, so pension A and C share one key.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_annualized_income"
        } else if (StockMarketUtils.isPensionStock(stock)) {
            "pension_annualized_income"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "fund_income_url"
        } else {
            "fund_related_template_annualized_or_income"
        }
    }

    /**
     * 按产品类型取"年化收益"的配置 key
     */
    fun getAnnualizedIncomeKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73432,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // The branches are the same as in getIncomeKey, so both methods return the same key for
        // every stock; editing one does not change the other.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_annualized_income"
        } else if (StockMarketUtils.isPensionStock(stock)) {
            "pension_annualized_income"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "fund_income_url"
        } else {
            "fund_related_template_annualized_or_income"
        }
    }

    /**
     * 按产品类型取"净值走势"的配置 key
     */
    fun getNetWorthKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73429,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // Pension products share a single net-worth key, while fund D gets its own key because it
        // is tested before the generic fund branch.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_net_worth"
        } else if (StockMarketUtils.isFundDStock(stock)) {
            "hk_mr_fund_net_worth"
        } else if (StockMarketUtils.isPensionStock(stock)) {
            "pension_net_worth"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "type_fund_net_worth"
        } else {
            "fund_related_template_curve_data"
        }
    }

    /**
     * 按产品类型取"动态回撤"的配置 key
     */
    fun getDynamicFallbackKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73430,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // The order is the same as for net worth: asset management, fund D, pension, generic fund,
        // then the template fallback.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_dynamic_fallback"
        } else if (StockMarketUtils.isFundDStock(stock)) {
            "hk_mr_fund_dynamic_fallback_url"
        } else if (StockMarketUtils.isPensionStock(stock)) {
            "pension_dynamic_fallback_url"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "fund_dynamic_fallback_url"
        } else {
            "fund_related_template_dynamics_withdrawal_data"
        }
    }

    /**
     * 按产品类型取"时间筛选"的配置 key
     */
    fun getTimeFilterKey(stock: EQBasicStockInfo?): String {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73426,
            arrayOf(EQBasicStockInfo::class.java), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // A stock matching none of the predicates falls back to the generic template time-filter
        // key.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            "asset_management_time"
        } else if (StockMarketUtils.isFundDStock(stock)) {
            "hk_mr_fund_time_filter"
        } else if (StockMarketUtils.isPensionStock(stock)) {
            "pension_time_filter"
        } else if (StockMarketUtils.isFundStock(stock)) {
            "fund_time_filter"
        } else {
            "fund_related_template_time_filter"
        }
    }

    /**
     * 返回中文指标大类名
     * 0 -> 业绩表现 / 1 -> 净值走势 / 2 -> 动态回撤 / 3 -> 净值估算 / 4 -> 七日年化 / 5 -> 万份收益
     */
    fun getTypeLabel(type: Int): String {
        // Has no PatchProxy check; any type outside 0..5 gives an empty string.
        return when (type) {
            0 -> "业绩表现"
            1 -> "净值走势"
            2 -> "动态回撤"
            3 -> "净值估算"
            4 -> "七日年化"
            5 -> "万份收益"
            else -> ""
        }
    }

    /**
     * 返回标题资源 ID。
     * - 资管 -> 当前资管产品
     * - 基金 -> ifind_str_fund_bjj
     * - 其他 -> 当前产品
     */
    fun getTitleResId(stock: EQBasicStockInfo?): Int {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73434,
            arrayOf(EQBasicStockInfo::class.java), Int::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Int
        }
        // Asset management is tested before fund, so a stock matching both gets the
        // asset-management title.
        return if (StockMarketUtils.isAssetMStock(stock)) {
            R.string.ifind_str_current_asset_management
        } else if (StockMarketUtils.isFundStock(stock)) {
            R.string.ifind_str_fund_bjj
        } else {
            R.string.ifind_str_current_product
        }
    }

    /**
     * 是否使用默认模板：以下各类产品之外均返回 true
     */
    fun isDefaultTemplate(stock: EQBasicStockInfo?): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf(stock), this, changeQuickRedirect, false, 73435,
            arrayOf(EQBasicStockInfo::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        // True only when none of the six predicates match. A plain fund or a fund C stock matches
        // none of them, so it uses the default template.
        return !(StockMarketUtils.isAssetMStock(stock)
                || StockMarketUtils.isFundDStock(stock)
                || StockMarketUtils.isPensionStock(stock)
                || StockMarketUtils.isBankfsAnyStock(stock)
                || StockMarketUtils.isPensionAnyStock(stock)
                || StockMarketUtils.isSimuStock(stock))
    }
}
