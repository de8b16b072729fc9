/*
 * Holds one date section of a security, read from JSON by Gson or Moshi under the same key names.
 * checkDate places a chart date before, inside or after the section. It strips hyphens from the
 * section bounds and compares the results as strings, so the date passed in must also have no
 * hyphens and the same digit layout for the order to hold.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class KLineSectionModel {
    @SerializedName("endDate")
    @Json(name = "endDate")
    var endDate: String? = null

    @SerializedName("marketHqCode")
    @Json(name = "marketHqCode")
    var marketHqCode: String? = null

    @SerializedName("startDate")
    @Json(name = "startDate")
    var startDate: String? = null

    @SerializedName("stockName")
    @Json(name = "stockName")
    var stockName: String? = null

    @SerializedName("thsCode")
    @Json(name = "thsCode")
    var thsCode: String? = null

    /**
     * 检测date是否属于此区间
     * @param date 考察值
     * @param lastSection 存在前一区间则可以增加判断
     * @return 0 表示在区间（或在前一区间结束之后）
     *         -1 表示时间小于开始时间
     *         1 表示时间大于结束时间
     */
    fun checkDate(date: String, lastSection: KLineSectionModel?): Int {
        // A null bound becomes an empty string. String comparison is lexicographic, so it matches
        // date order only while all values have equal length.
        val noLineStartDate = (startDate ?: "").replace("-", "")
        val noLineEndDate = (endDate ?: "").replace("-", "")
        return when {
            // If the stripped start is greater than the stripped end, the range is empty and this
            // branch never matches.
            date in noLineStartDate..noLineEndDate -> {
                0
            }
            date > noLineEndDate -> {
                1
            }
            // Elvis binds tighter than >, so this reads (lastSection?.checkDate(date, null) ?: 0)
            // > 0. A date before this start but after the previous section's end counts as inside.
            // With no previous section the test is 0 > 0, which is false, so the result is -1.
            lastSection?.checkDate(date, null) ?: 0 > 0 -> {
                0
            }
            else -> {
                -1
            }
        }
    }
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
