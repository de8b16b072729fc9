/*
 * Models a bond deal-detail response as nested objects that Gson and Moshi map to the same JSON
 * keys, since each field carries matching SerializedName and Json names. The response wraps a Data
 * payload, and Data holds a list of ItemData rows and a total count. Each ItemData keeps one
 * deal's values as nullable strings exactly as received. Its helpers derive values from those
 * strings: a reduced deal-number item, a cancel flag, and an integer remaining-period filter.
 * DealDetailResponseModelJsonAdapter and DealDetailResponseModel_DataJsonAdapter read and write
 * this shape.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response whose payload type is Data; the adapter for this class also fills code, msg, subCode
 * and subMsg, which it inherits from NewBaseResponseModel.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true) // generateAdapter=true表示开启generateAdapter能力生成对应代码
class DealDetailResponseModel : NewBaseResponseModel<DealDetailResponseModel.Data>(){

    /**
     * Payload of one response: a page of deal rows plus the total count.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {

        /**
         * Stays null when the key is missing or sent as null, so callers must handle a null list
         * as well as an empty one.
         */
        @SerializedName("data")
        @Json(name = "data")
        var data: List<ItemData>? = null

        /**
         * Nullable but starts at 0: the Data adapter keeps 0 when "total" is missing and stores
         * null only when the JSON sends an explicit null.
         */
        @SerializedName("total")
        @Json(name = "total")
        var total: Int? = 0

    }

    /**
     * One deal row; numeric values such as prices, rates and periods are held as text and are not
     * parsed here.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ItemData {

        /**
         * 债券简称
         */
        @SerializedName("bondAbbreviation")
        @Json(name = "bondAbbreviation")
        var bondAbbreviation: String? = null
        /**
         * 债券类型,参照债券类型字段取值类型
         */
        @SerializedName("bondType")
        @Json(name = "bondType")
        var bondType: String? = null

        /**
         * 转股溢价率
         */
        @SerializedName("cbBpStr")
        @Json(name = "cbBpStr")
        var cbBpStr: String? = null

        /**
         * 转股价值
         */
        @SerializedName("cbExerciseValue")
        @Json(name = "cbExerciseValue")
        var cbExerciseValue: String? = null

        /**
         * 成交时间
         */
        @SerializedName("dateTimeSort")
        @Json(name = "dateTimeSort")
        var dateTimeSort: String? = null

        /**
         * 成交号
         */
        @SerializedName("dealId")
        @Json(name = "dealId")
        var dealId: String? = null

        /**
         * 成交价
         */
        @SerializedName("dealPrice")
        @Json(name = "dealPrice")
        var dealPrice: String? = null

        /**
         * 成交状态
         */
        @SerializedName("dealStatus")
        @Json(name = "dealStatus")
        var dealStatus: String? = null

        /**
         * 成交类型
         */
        @SerializedName("dealType")
        @Json(name = "dealType")
        var dealType: String? = null

        /**
         * 是否有效可撤单
         * 可撤单  0：可撤 1：不可撤
         */
        @SerializedName("isValid")
        @Json(name = "isValid")
        var isValid: String? = null

        /**
         * 主体隐含评级
         */
        @SerializedName("orgImpliedRating")
        @Json(name = "orgImpliedRating")
        var orgImpliedRating: String? = null

        /**
         * 主体展示评级
         */
        @SerializedName("orgRatingShow")
        @Json(name = "orgRatingShow")
        var orgRatingShow: String? = null

        /**
         * 昨收价
         */
        @SerializedName("prevClosePrice")
        @Json(name = "prevClosePrice")
        var prevClosePrice: String? = null

        /**
         * 涨跌比例
         */
        @SerializedName("priceChange")
        @Json(name = "priceChange")
        var priceChange: String? = null

        /**
         * 剩余期限
         */
        @SerializedName("remainingPeriod")
        @Json(name = "remainingPeriod")
        var remainingPeriod: String? = null

        /**
         * 剩余期限(用于过滤)
         */
        @SerializedName("remainingPeriodFilter")
        @Json(name = "remainingPeriodFilter")
        var remainingPeriodFilter: String? = null

        /**
         * 同一秒排序
         */
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        /**
         * 债券代码
         */
        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        /**
         * 成交时间
         */
        @SerializedName("time")
        @Json(name = "time")
        var time: String? = null

        /**
         * Builds a DealNumberResponseModel.ItemData that shares this row's identity and state
         * fields.
         */
        fun convertToDealNumModel(): DealNumberResponseModel.ItemData {
            // Only the seven fields below are copied; the target's other properties keep whatever
            // its no-argument constructor gives them.
            return DealNumberResponseModel.ItemData().apply {
                this.seq = this@ItemData.seq
                this.dealId = this@ItemData.dealId
                this.dealPrice = this@ItemData.dealPrice
                this.dealStatus = this@ItemData.dealStatus
                this.dealType = this@ItemData.dealType
                this.isValid = this@ItemData.isValid
                this.thsCode = this@ItemData.thsCode
            }
        }

        /**
         * True only when isValid is exactly "0"; null, "1" or any other text gives false, so the
         * nullable return type never yields null here.
         */
        fun needCancel():Boolean?{
            return isValid == "0"
        }

        /**
         * 剩余期限(用于过滤)转为整数，为空、非数字或解析失败时返回0
         */
        fun getRemainingPeriodAsInt(): Int {
            // A null filter falls through to the trailing 0. For "12", once StringUtils.isNumeric
            // accepts it, toInt gives 12; "abc" gives 0 without logging.
            return remainingPeriodFilter?.let { periodFilter ->
                if (StringUtils.isNumeric(periodFilter)) {
                    // The try is still needed after the isNumeric check, because a digit string
                    // beyond Int range, such as "99999999999", makes toInt throw.
                    try {
                        periodFilter.toInt()
                    } catch (e: Exception) {
                        // Logs the raw filter text under the AM_BOND tag before falling back to 0.
                        ElkLogUploadManager.logDebug("AM_BOND", "remainingPeriodFilter invalid, remainingPeriodFilter is $remainingPeriodFilter")
                        0
                    }
                } else {
                    0
                }
            } ?: 0
        }

    }
}
