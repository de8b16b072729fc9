/*
 * Describes one plan as read from JSON by Gson. Each @SerializedName field maps one JSON key and
 * falls back to its default when built by the constructor. stockCode and marketCode have no JSON
 * name and are mutable, as is period. formatPostTime turns postTime, treated as epoch milliseconds
 * by Date, into a yyyy-MM-dd string through one formatter shared by all instances.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * planBean 方案画线的唯一标识 id
 */
class PlanBean(
    @SerializedName("title")
    val title: String = "",

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("avatar")
    val avatar: String = "",

    @SerializedName("pic")
    val pic: String = "",

    @SerializedName("share_id")
    val shareId: String = "",

    @SerializedName("plan_id")
    val planId: String = "",

    @SerializedName("pid")
    val pid: String = "",

    @SerializedName("latest_share_id")
    val latestShareId: String = "",

    @SerializedName("deleted") // 方案是否已被删除
    val deleted: Boolean = false,

    @SerializedName("start_time")
    val startTime: String = "",

    @SerializedName("end_time")
    val endTime: String = "",

    @SerializedName("post_time")
    val postTime: Long = 0,

    @SerializedName("period_name")
    val periodName: String = "",

    @SerializedName("period")
    var period: String = "",

    @Expose
    var stockCode: String = "",

    @Expose
    var marketCode: String = ""
) : BasePlan() {

    companion object {
        //SimpleDateFormat线程不安全，格式化时需加锁
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        /**
         * Byte here is the Byte companion object, a single instance that serves only as the
         * monitor for dateFormat.
         */
        private val lock = Byte
    }

    /**
     * The call is synchronized because SimpleDateFormat keeps internal state. The day is computed
     * in the formatter's default time zone, so the same postTime can give different dates on
     * devices set to different zones.
     */
    fun formatPostTime(): String {
        return synchronized(PlanBean.lock) { dateFormat.format(Date(postTime)) }
    }
}
