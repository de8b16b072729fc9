/*
 * Names the ways a security list can be requested, each paired with its request string.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

/**
 * 行情中台拉取标的列表参数类型
 */
enum class ExtendQuoteType (private val value: String){
    MARKET_CODE("market_code"), // 市场code
    OPTION_MAP("option_map"), // 维表名称key
    BLOCK_ID("block_id"), // 板块ID
    PROMPT_ID("prompt_id"); // 智能条件选股id

    /**
     * For example, MARKET_CODE yields "market_code".
     */
    fun getValue(): String {
        return value
    }
}
