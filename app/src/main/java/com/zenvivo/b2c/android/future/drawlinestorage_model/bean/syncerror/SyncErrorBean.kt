/*
 * Holds one market's sync-failure records for Gson. Periodic files keep them under an integer
 * period, and cross-period files keep them under a page string. The getter and the setter pick the
 * map from the file type, so reading back needs the same type used when storing.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.syncerror

import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

data class SyncErrorBean(
    @SerializedName("code") var code: String,
    @SerializedName("market") var market: String,
    @SerializedName("data") var data: Map<Int, List<Period>>? = null,
    @SerializedName("crossPeriodData") var crossPeriodData: Map<String, List<Period>>? = null
) {
    /**
     * Periodic files keep their records by period, cross-period files by page.
     */
    fun getPeriodsForKey(period: Int, page: String, fileType: DrawLineFileType): List<Period>? =
        when (fileType) {
            // A null map and a missing key both give null.
            DrawLineFileType.FenshiKLine -> data?.get(period)
            DrawLineFileType.CrossPeriod -> crossPeriodData?.get(page)
        }

    fun setPeriodsForKey(period: Int, page: String, fileType: DrawLineFileType, periods: List<Period>) {
        when (fileType) {
            // Builds a new map with this entry, replacing any earlier list for the key; a null map
            // starts empty.
            DrawLineFileType.FenshiKLine -> data = (data ?: emptyMap()) + (period to periods)
            DrawLineFileType.CrossPeriod -> crossPeriodData = (crossPeriodData ?: emptyMap()) + (page to periods)
        }
    }



    /**
     * One failed record, with its failure count and last operation time.
     */
    data class Period(
        @SerializedName("period") var period: Int,
        @SerializedName("page") var page: String,
        @SerializedName("lines") val lines: MutableList<LineVersion>,
        @SerializedName("operateType") var operateType: String,
        @SerializedName("lastOperateTime") var lastOperateTime: Long = 0,  // 最后一次操作的时间
        @SerializedName("errorTimes") var errorTimes: Int = 0,  // 同步失败的次数
    )
}
