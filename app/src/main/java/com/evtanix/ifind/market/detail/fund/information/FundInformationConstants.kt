/*
 * Holds the string and character constants that the fund information code shares, so each key and
 * marker is spelled in one place. FundInformationManager reads the placeholder and the minus sign
 * from here, and it resolves three of the URL keys through AppProvider.getServer.
 */
package com.evtanix.ifind.market.detail.fund.information

/**
 * Constants for FundInformation module
 */
object FundInformationConstants {
    
    // 占位符
    const val PLACEHOLDER_VALUE = "--"
    
    // 符号常量
    const val MINUS_SIGN = '-'
    const val SLASH_SIGN = '/'
    
    // 基金相关键名
    const val CONFIG_KEY = "config"
    const val COMPANY_ID_KEY = "companyId"
    const val THS_CODE_KEY = "thsCode"
    const val VIEW_KEY = "viewKey"
    
    // 基金经理页面相关
    const val FUND_MANAGER_KEY = "fundManager"
    
    // 基金公司相关
    const val FUND_COMPANY_KEY = "fundCompany"
    
    // 基金F9相关
    const val FUND_F9_KEY = "fundF9"
    
    // URL相关键名
    const val JUMP_FUND_MANAGER_URL_KEY = "jump_fund_manager"
    const val JUMP_LIREN_FUND_MANAGER_URL_KEY = "jump_liren_fund_manager"
    const val JUMP_FUND_COMPANY_URL_KEY = "jump_fund_company"
    const val FUND_DIAGNOSIS_INDEX_URL_KEY = "fund_diagnosis_index_url"
    
    // 其他键名
    const val PRICE_LIMIT_KEY = "priceLimit"
    const val RANK_KEY = "rank"
    const val NORMAL_KEY = "normal"
    
    // 净值相关
    const val NET_WORTH_KEY = "netWorth"
    
    // 风险分析相关
    const val RISK_ANALYSIS_KEY = "risk_analysis"
    
    // F9节点ID
    const val F9_NODE_ID_KEY = "f9NodeId"
}
