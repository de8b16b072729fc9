/*
 * Gson-mapped ranking response: a list of market groups, each holding its stock entries, plus a
 * total that is kept as a string rather than a number.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

data class HttpRankEntity(
        @SerializedName("list") var list: List<ListBean>?,
        @SerializedName("total") var total: String?
) {
    /**
     * One market group, keyed by market_code, with its nested stock entries.
     */
    data class ListBean(
            @SerializedName("market_code") var marketCode: String?,
            @SerializedName("stock_list") var stockList: List<StockBean>?
    ) {
        /**
         * Only code is declared non-nullable here.
         */
        data class StockBean(
                @SerializedName("code") var code: String,
                // 发行时间
                @SerializedName("publish_date") var publishDate: String?,
                // 发行人
                @SerializedName("publisher") var publisher: String?
        )
    }
}
