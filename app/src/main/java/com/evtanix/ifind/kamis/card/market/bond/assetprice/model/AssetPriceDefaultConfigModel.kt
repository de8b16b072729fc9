/*
 * Holds the asset price card configuration: the codes of the indexes shown by default, and the
 * full list of indexes, each described by an IndexBean. Moshi reads and writes both classes
 * through AssetPriceDefaultConfigModelJsonAdapter and
 * AssetPriceDefaultConfigModel_IndexBeanJsonAdapter, and the fields also carry Gson names. Each
 * IndexBean has identifying fields (codes, market, template), price display fields that start as
 * null or -1, and a check that compares it with an EQBasicStockInfo by stock code and then by
 * market.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 默认配置
@JsonClass(generateAdapter = true)
@KeepNotProguard
public class AssetPriceDefaultConfigModel {
    // 默认显示的指数
    @Json(name = "defaultShowIndexes")
    @SerializedName("defaultShowIndexes")
    public var defaultShowIndexes: ArrayList<String>? = null

    // 所有指数
    @Json(name = "allIndexes")
    @SerializedName("allIndexes")
    public var allIndexes: ArrayList<IndexBean>? = null

    /**
     * One index entry. The price fields below have no name annotations, but the IndexBean adapter
     * still reads and writes them under their property names.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    public class IndexBean {
        // 指数名称
        @Json(name = "stockName")
        @SerializedName("stockName")
        public var stockName: String? = null

        // 指数简称
        @Json(name = "stockShortName")
        @SerializedName("stockShortName")
        public var stockShortName: String? = null

        // 股票代码
        @Json(name = "stockCode")
        @SerializedName("stockCode")
        public var stockCode: String? = null

        // 市场编码
        @Json(name = "marketId")
        @SerializedName("marketId")
        public var marketId: String? = null

        // 资产编码
        @Json(name = "thsCode")
        @SerializedName("thsCode")
        public var thsCode: String? = null

        // 资产模板类型
        @Json(name = "template")
        @SerializedName("template")
        public var template: String? = null

        // 资产模板描述
        @Json(name = "templateExt")
        @SerializedName("templateExt")
        public var templateExt: String? = null

        /**
         * A boxed Boolean, so a missing key stays null and is not confused with false.
         */
        @Json(name = "isBP")
        @SerializedName("isBP")
        public var isBP: Boolean? = null

        // 指数最新价
        public var indexPrice: String? = null

        // 指数价格颜色
        public var indexPriceColor: Int = -1

        // 指数涨跌额
        public var indexRisePrice: String? = null

        // 指数涨跌幅
        public var indexRisePercent: String? = null

        /**
         * Compares the strings with TextUtils.equals, and also counts two empty strings as the
         * same.
         */
        private fun isSame(a: String, b: String): Boolean {
            return TextUtils.equals(a, b) || (TextUtils.isEmpty(a) && TextUtils.isEmpty(b))
        }

        // 判断是否是同一标的
        public fun isSameStockInfo(thatStockInfo: EQBasicStockInfo?): Boolean {
            // A null argument gives false through the elvis. Inside the let, each return exits
            // isSameStockInfo itself, because let is inline.
            return thatStockInfo?.let {
                // A null stockCode becomes "" so it can match an empty code on the other side. For
                // example, null against "" counts as the same.
                val stockCode = stockCode ?: ""
                val thatStockCode = it.mStockCode
                // The stock code is compared first, and the market is only checked when the codes
                // agree.
                if (isSame(stockCode, thatStockCode)) {
                    val thatMarket = it.mMarket
                    val market = marketId ?: ""
                    // For example, code "000001" with a null marketId matches code "000001" with
                    // market "": both codes are equal and both markets are empty.
                    return isSame(market, thatMarket)
                }
                // The codes differ, so the market is never looked at.
                return false
            } ?: false
        }
    }
}
