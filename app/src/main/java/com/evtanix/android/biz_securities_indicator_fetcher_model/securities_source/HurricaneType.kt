/*
 * Kinds of id a HurricaneSecuritiesSource can query, each holding a lowercase snake_case string
 * value.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

enum class HurricaneType(val value: String) {
    BLOCK_CODE("block_code"),  // 板块
    MARKET_CODE("market_code"),  // 市场
    HQ_BLOCK_CODE("hq_block_code"),  // 行情板块
    TAG("tag"),
    PROMPT_CODE("prompt_code");
}
