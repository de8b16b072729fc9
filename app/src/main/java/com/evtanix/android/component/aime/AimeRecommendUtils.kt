/*
 * Builds the JSON payload for recommendation cards by adding stock, news and announcement arrays
 * under fixed keys, and parses a JSON message into a PageInfoModel. Each fill function takes an
 * optional target object and returns it, so calls can be nested, as in fillNews(list,
 * fillStock(info)), to gather several arrays in one object. Each fill writes its key with put, so
 * a second call of the same fill on one object replaces the earlier array. All members live in the
 * companion object and keep no state between calls.
 */
package com.evtanix.android.component.aime

import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.ifind.market.detail.news.MarketNewsModel
import com.evtanix.ifind.market.detail.news.NoticeEventModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * AI小e推荐卡片数据组装及页面信息解析的工具类
 */
class AimeRecommendUtils() {

    companion object {
        private const val TAG = "AimeRecommendUtils"

        const val CODE_ZERO = "0"
        const val CODE_ONE = "1"

        const val TYPE_STOCK: String = "stock"
        const val TYPE_NEWS: String = "news"
        const val TYPE_PUBNOTE: String = "pubnote"


        const val KEY_UID: String = "uid"
        const val KEY_SEQ: String = "seq"
        const val KEY_TITLE: String = "title"
        const val KEY_TIME: String = "time"
        const val KEY_ABSTRACT: String = "abstract"
        const val KEY_SOURCE: String = "source"
        const val KEY_GROUP_ID: String = "groupId"
        const val KEY_DATA: String = "data"

        /**
         * Returns cardDataJO unchanged when stockInfo is null; otherwise adds or replaces its
         * "stock" key. The default argument creates a new JSONObject on each call, so callers that
         * omit it never share an object.
         */
        fun fillStock(
            stockInfo: EQBasicStockInfo?, cardDataJO: JSONObject = JSONObject()
        ): JSONObject {
            if (stockInfo != null) {
                cardDataJO.put(TYPE_STOCK, buildStockArray(stockInfo))
            }
            return cardDataJO
        }

        private fun buildStockArray(stockInfo: EQBasicStockInfo): JSONArray {
            val stockArrayJA = JSONArray()
            // The array holds a single string that joins code and market with a comma: code 300033
            // and market 33 give ["300033,33"].
            stockArrayJA.put("${stockInfo.mStockCode},${stockInfo.mMarket}")
            return stockArrayJA
        }

        /**
         * Only MarketNewsModel items are written. Other items and nulls are skipped, and a null
         * uid, title or source becomes an empty string. The "news" key is set even for an empty
         * list, which gives an empty array.
         */
        fun fillNews(list: List<*>, cardDataJO: JSONObject = JSONObject()): JSONObject {
            val newsArrayJA = JSONArray()
            list.forEach {
                if (it is MarketNewsModel) {
                    newsArrayJA.put(JSONObject().apply {
                        put(KEY_UID, it.uid ?: "")
                        put(KEY_TITLE, it.title ?: "")
                        put(KEY_TIME, it.timeTmp)
                        put(KEY_SOURCE, it.source ?: "")
                    })
                }
            }
            cardDataJO.put(TYPE_NEWS, newsArrayJA)
            return cardDataJO
        }

        /**
         * MarketNewsModel items are written from their announcementData, and NoticeEventModel
         * items are written from their own fields. Both use the same four keys, and every other
         * item is skipped. The "pubnote" key is set even when nothing matched.
         */
        fun fillPubnote(list: List<*>, cardDataJO: JSONObject = JSONObject()): JSONObject {
            val pubnoteArrayJA = JSONArray()
            list.forEach {
                if (it is MarketNewsModel) {
                    // 没有公告数据的条目直接跳过
                    val announcementData = it.announcementData ?: return@forEach
                    pubnoteArrayJA.put(JSONObject().apply {
                        put(KEY_UID, announcementData.uid ?: "")
                        // replace removes every "D" in seq, not only a leading one: "D1024"
                        // becomes "1024" and "D1D" becomes "1".
                        put(KEY_SEQ, announcementData.seq?.replace("D", "") ?: "")
                        put(KEY_TITLE, announcementData.title ?: "")
                        put(KEY_TIME, announcementData.pubtime ?: "")
                    })
                } else if (it is NoticeEventModel) {
                    pubnoteArrayJA.put(JSONObject().apply {
                        put(KEY_UID, it.uid ?: "")
                        put(KEY_SEQ, it.seq?.replace("D", "") ?: "")
                        put(KEY_TITLE, it.title ?: "")
                        put(KEY_TIME, it.timeTmp ?: "")
                    })
                }
            }
            cardDataJO.put(TYPE_PUBNOTE, pubnoteArrayJA)
            return cardDataJO
        }

        /**
         * Returns null when message is null or not a JSON object, since "" fails to parse. A
         * missing "data" field reaches PageInfoModel.parseFromJson as "". Only JSONException is caught;
         * any other exception from parse propagates.
         */
        fun parsePageInfo(message: String?): PageInfoModel? {
            try {
                val jsonObject = JSONObject(message ?: "")
                // optString turns a non-string value into text, so a nested object under data
                // reaches the parser as its JSON text.
                val dataStr = jsonObject.optString(KEY_DATA)
                return PageInfoModel.parseFromJson(dataStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
