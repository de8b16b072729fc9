package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 交易状态对象。
 *
 * @property code 代码，为标的代码或市场代码
 * @property market 标的对应的市场
 * @property tradeDate 交易日
 * @property tradePeriod 交易时段
 * @property tradeTime 交易时间
 * @property timeZone 时区
 * @property tradeStatus 交易状态
 * */
data class CodesStatus(
    @SerializedName("code") var code: String,
    @SerializedName("market") var market: String,
    @SerializedName("trade_date") var tradeDate: Int? = null,
    @SerializedName("trade_period") var tradePeriod: String? = null,
    @SerializedName("trade_time") var tradeTime: Long? = null,
    @SerializedName("time_zone") var timeZone: String? = null,
    @SerializedName("trade_status") var tradeStatus: String? = null
) {

    companion object {
        /**
         * 通过 [jsonObject] 创建 [CodesStatus] 对象，jsonObject 为 null 时返回 null。
         * @param jsonObject 交易状态对象Json
         * @return [CodesStatus] 交易状态对象
         * */
        fun fromJson(jsonObject: JSONObject?): CodesStatus? {
            if (jsonObject == null) {
                return null
            }

            // optString yields an empty string, not null, when the key is missing, so code and
            // market are never null.
            val code: String = jsonObject.optString("code")
            val market: String = jsonObject.optString("market")
            // The optional fields go through the OrNull helpers so a missing key stays null
            // instead of becoming "" or 0.
            val tradeStatus: String? = getString(jsonObject, "trade_status")
            val tradeDate: Int? = getInt(jsonObject, "trade_date")
            val tradePeriod: String? = getString(jsonObject, "trade_period")
            val tradeTime: Long? = getLong(jsonObject, "trade_time")
            val timeZone: String? = getString(jsonObject, "time_zone")

            // Arguments are passed by position; tradeStatus is last here to match the constructor
            // order, not the read order above.
            return CodesStatus(
                code,
                market,
                tradeDate,
                tradePeriod,
                tradeTime,
                timeZone,
                tradeStatus
            )
        }
    }
}
