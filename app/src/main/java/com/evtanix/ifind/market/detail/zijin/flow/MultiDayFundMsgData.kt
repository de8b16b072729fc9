/*
 * Describes the multi-day fund-flow response. The base response model holds the envelope, and its
 * payload is the nested Data, which holds three main-force holding cost and profit figures. Each
 * figure maps to the same JSON key for Moshi and Gson.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description 资金流多日
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class MultiDayFundMsgData : NewBaseResponseModel<MultiDayFundMsgData.Data>() {

    /**
     * Every property starts at 0.0f. A key missing from the JSON therefore keeps zero when
     * MultiDayFundMsgData_DataJsonAdapter reads it, while an explicit JSON null stores null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * 主力持仓成本盈利率
         */
        @Json(name = "mainHoldCostProfitRatio")
        @SerializedName("mainHoldCostProfitRatio")
        var mainHoldCostProfitRatio: Float? = 0.0f

        /**
         * 主力持仓成本
         */
        @Json(name = "mainHoldCostAvgPrice")
        @SerializedName("mainHoldCostAvgPrice")
        var mainHoldCostAvgPrice: Float? = 0.0f

        /**
         * 平均盈利
         */
        @Json(name = "avgProfit")
        @SerializedName("avgProfit")
        var avgProfit: Float? = 0.0f

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
