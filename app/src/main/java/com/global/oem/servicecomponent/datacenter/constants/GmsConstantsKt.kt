/*
 * Top-level constants exposed to Java under the class name GmsConstantsKt, plus a mapper from
 * trade-session strings to TradeClass.
 */
@file:JvmName("GmsConstantsKt")

package com.global.oem.servicecomponent.datacenter.constants

//版本控制，是否启用GMS业务框架
const val enabled = false
//感兴趣的证券市场/板块 id
val codeList = listOf("168", "169", "170", "171", "172", "184", "185", "186", "187", "188", "189")

/**
 * Default value of ProviderConfig.baseUrl.
 */
const val BASE_URL = "https://fundamental.quotes.example/"

fun String?.toTradeClass(): TradeClass {
    // Matching is exact and case-sensitive: null or any unlisted string, e.g. "PRE_MARKET", maps
    // to ALL.
    return when (this) {
        "all" -> TradeClass.ALL                 // 盘前+盘中+盘后
        "pre_market" -> TradeClass.PRE_MARKET   // 盘前
        "intraday" -> TradeClass.INTRADAY       // 盘中
        "post_market" -> TradeClass.POST_MARKET // 盘后
        "closed" -> TradeClass.CLOSED
        else -> TradeClass.ALL
    }
}
