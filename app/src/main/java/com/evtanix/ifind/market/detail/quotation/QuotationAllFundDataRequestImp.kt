/*
 * Parses the all-fund response by taking the "data" field as a string and passing it to Gson. The
 * method returns an empty QuotationFundAllData instead of null whenever the key is missing, the
 * field is empty, Gson yields nothing or the JSON is invalid.
 */
package com.evtanix.ifind.market.detail.quotation

import android.text.TextUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import org.json.JSONException
import org.json.JSONObject

class QuotationAllFundDataRequestImp : BaseRequest<QuotationFundAllData>() {
    private val requestId = "QUOTATION_ALL_FUND_DATA_REQUEST"

    override fun getRequestId(): String {
        return requestId
    }

    override fun parseJson(json: String?): QuotationFundAllData? {
        val allFundData = QuotationFundAllData()
        try {
            // A null json is read as empty input, so JSONObject throws JSONException, which falls through to the empty
            // result.
            val jsonObject = JSONObject(json ?: "")
            if (jsonObject.has("data")) {
                // optString returns the JSON text of a nested object, so an object under "data"
                // reaches Gson as a string.
                val data = jsonObject.optString("data")
                if (!TextUtils.isEmpty(data)) {
                    val temp = GsonUtil.fromJsonClass(data, QuotationFundAllData::class.java)
                    // A null result from Gson falls back to the empty instance.
                    return temp ?: allFundData
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached when "data" is absent or empty, or after a JSONException.
        return allFundData
    }
}
