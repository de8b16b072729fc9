/*
 * Models a bond-matrix response whose payload holds two axis lists of range items. Each item
 * carries id, name, start, end and unit as strings. Each item can turn its bounds into whole days:
 * getFilterMinDay reads start and getFilterMaxDay reads end, both treating a year as 365 days. A
 * missing unit, a non-numeric bound or an unknown unit gives 0. An empty end with a unit set gives
 * Int.MAX_VALUE as an open upper limit.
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
 * 债券矩阵
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class MatrixHeadResponseModel : NewBaseResponseModel<MatrixHeadResponseModel.MatrixHeadModel>() {
    /**
     * 债券矩阵信息数据
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class MatrixHeadModel {
        // 横坐标
        @Json(name = "abscissaList")
        @SerializedName("abscissaList")
        var abscissaList: List<MatrixItemModel>? = null

        // 纵坐标
        @Json(name = "ordinateList")
        @SerializedName("ordinateList")
        var ordinateList: List<MatrixItemModel>? = null
    }

    /**
     * 矩阵坐标项，含区间起止值及单位
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class MatrixItemModel {
        @Json(name = "end")
        @SerializedName("end")
        var end: String? = null

        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

        @Json(name = "start")
        @SerializedName("start")
        var start: String? = null

        @Json(name = "unit")
        @SerializedName("unit")
        var unit: String? = null

        /**
         * 得到能转换的最大天数
         * end为空时 默认为int最大值
         */
        fun getFilterMaxDay(): Int {
            // The unit is checked first, so an item with no unit returns 0 even when end is empty.
            if (unit.isNullOrEmpty()) {
                // 单位为空 则返回0天
                return 0
            }
            if (end.isNullOrEmpty()) {
                // end为空 则最大天数为int最大值
                return Int.MAX_VALUE
            }

            // A non-numeric end is logged and then mapped to 0. This means toInt below is only
            // reached for values the numeric check accepts.
            if (!StringUtils.isNumeric(end)) {
                ElkLogUploadManager.logDebug("AM_BOND", "getFilterMaxDay: end invalid, end = $end" )
                return 0
            }

            // 其他情况需要计算天数
            return when (unit) {
                "day" -> {
                    end!!.toInt()
                }
                "year" -> {
                    // Years are scaled by 365, so end "5" gives 1825.
                    end!!.toInt() * 365
                }
                else -> {
                    // Units other than exactly day or year give 0 here, unlike the empty-end case,
                    // which gives Int.MAX_VALUE.
                    0
                }
            }
        }

        /**
         * 得到能转换的最小天数
         */
        fun getFilterMinDay(): Int {
            if (unit.isNullOrEmpty()) {
                // 单位为空 则天数最小为0天
                return 0
            }

            // An empty start has no branch of its own, unlike end. It relies on this numeric
            // check, and a failure returns 0 without logging.
            if(!StringUtils.isNumeric(start)) {
                return 0
            }
            // 其他情况需要计算天数
            return when (unit) {
                "day" -> {
                    start!!.toInt()
                }
                "year" -> {
                    // Uses the same 365-day year as getFilterMaxDay, so start "1" gives 365.
                    start!!.toInt() * 365
                }
                else -> {
                    0
                }
            }
        }
    }
}
