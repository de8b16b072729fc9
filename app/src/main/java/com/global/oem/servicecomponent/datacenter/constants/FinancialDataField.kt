/*
 * Snake_case string keys for per-security financial fields, covering share capital, per-share
 * figures, dividend and stock-dividend data, fund net value, total assets, listing date and shares
 * per lot.
 */
package com.global.oem.servicecomponent.datacenter.constants

object FinancialDataField {
    const val totalCapital = "total_capital" // 最新股本
    const val flowCapital = "flow_capital" // 流通股本
    const val eps = "eps" // 每股收益
    const val perNetAssets = "per_net_assets" // 每股净资产
    const val dividend = "dividend" // 股息
    const val betaCoefficient = "beta_coefficient" // 贝塔系数
    const val nav = "nav" // 基金净值
    const val totalAsset = "total_asset" // 总资产
    const val stockDividendRate = "stock_dividend_rate" // 送转股比率
    const val issueDate = "issue_date" // ipo上市日
    const val stockDividendDate = "stock_dividend_date" // 送转股上市日
    const val lotSize = "lot_size" // 每手股数
}
