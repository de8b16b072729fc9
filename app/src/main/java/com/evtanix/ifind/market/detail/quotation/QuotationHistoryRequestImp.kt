/*
 * Parses a history response into an ordered map of string keys to float values. The response is
 * read from "data" when present, otherwise from the top level. Only the first row of "table" and
 * the first entry inside that row are read.
 */
package com.evtanix.ifind.market.detail.quotation

import com.google.gson.reflect.TypeToken
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import org.json.JSONException
import org.json.JSONObject

class QuotationHistoryRequestImp : BaseRequest<LinkedHashMap<String, Float>>() {
    private val requestId = "QUOTATION_HISTORY_REQUEST"
    /**
     * Returns an empty map on missing table, empty table, a row Gson cannot read or JSONException.
     */
    override fun parseJson(json: String?): LinkedHashMap<String, Float> {
        var resultMap = LinkedHashMap<String, Float>()
        try {
            val jsonObject = JSONObject(json)
            val data = jsonObject.optJSONObject("data")
            // Both {"data":{"table":[...]}} and {"table":[...]} are accepted, because a missing
            // "data" object falls back to the whole response.
            val dataJsonObject = data ?: jsonObject

            if (dataJsonObject.has("table")) {
                val tableJsonArray = dataJsonObject.optJSONArray("table")
                if (tableJsonArray != null && tableJsonArray.length() > 0) {
                    val infoJsonObject = tableJsonArray.optJSONObject(0)
                    val keys = infoJsonObject.keys()
                    if (!keys.hasNext()) return resultMap

                    // Only the first key the row's iterator returns is used; other keys in the row
                    // are ignored.
                    val singleStockJson = infoJsonObject.getJSONObject(keys.next() as String)
                    val type = object : TypeToken<LinkedHashMap<String, Float>>() { }.type
                    // For example, a row {"X":{"a":1.5,"b":2.0}} gives a map with a→1.5 and b→2.0,
                    // and LinkedHashMap keeps the order Gson reads; a null from Gson keeps the
                    // empty map.
                    resultMap = GsonUtil.fromJsonType<LinkedHashMap<String, Float>>(singleStockJson.toString(), type) ?: resultMap
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return resultMap
    }

    override fun getRequestId(): String {
        return requestId
    }
}
