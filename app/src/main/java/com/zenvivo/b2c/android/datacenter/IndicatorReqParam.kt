/*
 * Parameters for one indicator query. Only the constructor values take part in data-class
 * equality, while id, fieldIds and param are mutable extras outside it. basicKey joins code,
 * market, time type and adjust type with underscores, for example A_SH_day_none.
 */
package com.zenvivo.b2c.android.datacenter

import androidx.annotation.Keep
import com.zenvivo.b2c.android.datacenter.dataapi.TimeRange

@Keep
data class IndicatorReqParam(
    val code: String,
    val market: String,
    val adjustType: String,
    val timeRange: TimeRange,
    var indicatorKey: String
) {
    var id: String? = null
    var fieldIds: IntArray? = null
    var param: Map<String, Any>? = null

    /**
     * 由代码、市场、时间类型和复权类型组成的key
     * @return 基础key
     */
    val basicKey: String get() =
        code + "_" + market + "_" + timeRange.timeType + "_" + adjustType

}
