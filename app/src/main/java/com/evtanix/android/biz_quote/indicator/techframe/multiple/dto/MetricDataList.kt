/*
 * Gson-mapped response carrying a nullable list of metric data under "list" and a nullable
 * "expire_time"; either may be absent.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dto

import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData

data class MetricDataList(
        @SerializedName("list")
        val dataList: List<MetricOperateData>?,
        @SerializedName("expire_time")
        val expireTime: Long?
) {}
