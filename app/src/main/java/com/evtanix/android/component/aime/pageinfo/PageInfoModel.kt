/*
 * Holds one page or card entry: an id, optional description and data JSON, child cards and stock
 * info. Only the id, description and data go through toJson and parseFromJson, so children and
 * stock info are not carried by them.
 */
package com.evtanix.android.component.aime.pageinfo

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import org.json.JSONException
import org.json.JSONObject

class PageInfoModel {
    var pageId: String? = null //pageId
    var cardDescription: JSONObject? = null //卡片说明
    var cardData: JSONObject? = null     //卡片数据
    var cards: ArrayList<PageInfoModel>? = null //页面数据维护
    var stockInfo: EQBasicStockInfo? = null //股票信息

    /**
     * 转JsonObject
     */
    @Throws(JSONException::class)
    fun toJson() = JSONObject().apply {
        // A null id is written as an empty cardId, and null description or data keys are omitted.
        put("cardId", pageId ?: "")
        cardDescription?.let { put("cardDescription", it) }
        cardData?.let { put("cardData", it) }
    }

    /**
     * 实现equals，判断是否相等
     */
    override fun equals(other: Any?): Boolean {
        // Equality covers only the id and the text form of the two JSON fields, so two null fields
        // compare equal as "null"; cards and stockInfo are ignored.
        if (other is PageInfoModel) {
            if (pageId != other.pageId) {
                return false
            } else if ("$cardDescription" != "${other.cardDescription}") {
                return false
            } else if ("$cardData" != "${other.cardData}") {
                return false
            }
        } else {
            return false
        }

        return true
    }

    companion object {
        /**
         * Null, empty or unparsable text gives null. A missing cardId becomes an empty id through
         * optString, and missing JSON fields stay null.
         */
        fun parseFromJson(json: String?): PageInfoModel? =
            if (json.isNullOrEmpty()) null else try {
                JSONObject(json).let { obj ->
                    PageInfoModel().apply {
                        pageId = obj.optString("cardId")
                        cardDescription = obj.optJSONObject("cardDescription")
                        cardData = obj.optJSONObject("cardData")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }
}
