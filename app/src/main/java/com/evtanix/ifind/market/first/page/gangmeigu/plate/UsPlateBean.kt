/*
 * Holds one sector's record as parsed from JSON by Gson, with each property bound to a snake_case
 * key through @SerializedName. The record carries the sector's name, code, market id and id. For
 * each of four periods (five days, ten days, one month and three months) it holds a leading
 * stock's market, code, name, uplift and price, plus the sector's rank for that period. It also
 * holds counts of stocks that went up and down.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null in the JSON leaves that field null,
 * and readers must handle null. Prices, uplifts and ranks stay Strings and have to be parsed
 * before any arithmetic. Only upStockNum and downStockNum are Ints. As a data class, equals,
 * hashCode and copy cover all properties.
 */
data class UsPlateBean(
    @SerializedName("sector_name")
    var sectorName: String?,
    @SerializedName("sector_code")
    var sectorCode: String?,
    @SerializedName("sector_market_id")
    var sectorMarketId: String?,
    @SerializedName("sector_id")
    var sectorId: String?,

    @SerializedName("five_day_head_stock_market")
    var fiveDayStockMarket: String?,
    @SerializedName("five_day_head_stock_code")
    var fiveDayStockCode: String?,
    @SerializedName("five_day_head_stock_name")
    var fiveDayStockName: String?,
    @SerializedName("five_day_head_stock_uplift")
    var fiveDayStockUplift: String?,
    @SerializedName("five_day_head_stock_price")
    var fiveDayStockPrice: String?,

    @SerializedName("ten_day_head_stock_market")
    var tenDayStockMarket: String?,
    @SerializedName("ten_day_head_stock_code")
    var tenDayStockCode: String?,
    @SerializedName("ten_day_head_stock_name")
    var tenDayStockName: String?,
    @SerializedName("ten_day_head_stock_uplift")
    var tenDayStockUplift: String?,
    @SerializedName("ten_day_head_stock_price")
    var tenDayStockPrice: String?,

    @SerializedName("one_month_head_stock_market")
    var oneMonthStockMarket: String?,
    @SerializedName("one_month_head_stock_code")
    var oneMonthStockCode: String?,
    @SerializedName("one_month_head_stock_name")
    var oneMonthStockName: String?,
    @SerializedName("one_month_head_stock_uplift")
    var oneMonthStockUplift: String?,
    @SerializedName("one_month_head_stock_price")
    var oneMonthStockPrice: String?,

    @SerializedName("three_month_head_stock_market")
    var threeMonthStockMarket: String?,
    @SerializedName("three_month_head_stock_code")
    var threeMonthStockCode: String?,
    @SerializedName("three_month_head_stock_name")
    var threeMonthStockName: String?,
    @SerializedName("three_month_head_stock_uplift")
    var threeMonthStockUplift: String?,
    @SerializedName("three_month_head_stock_price")
    var threeMonthStockPrice: String?,
    @SerializedName("up_stock_num")
    var upStockNum: Int?,
    @SerializedName("down_stock_num")
    var downStockNum: Int?,
    @SerializedName("five_day_sector_rank")
    var fiveDaySectorRank: String?,
    @SerializedName("ten_day_sector_rank")
    var tenDaySectorRank: String?,
    @SerializedName("one_month_sector_rank")
    var oneMonthSectorRank: String?,
    @SerializedName("three_month_sector_rank")
    var threeMonthSectorRank: String?
)
