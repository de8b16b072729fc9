/*
 * Turns a server ResponseData into InnerIndicatorData for one request. Timestamps in timeRange
 * first become a time column under field id 1, plus a raw timestamp column for sub-day periods.
 * Each value list is then matched to its index through idx and checked against the time column's
 * length. It is mapped to a local int id and stored under its lowercased index id; any incomplete
 * entry or length mismatch clears everything collected.
 */
package com.zenvivo.b2c.android.datacenter.helper

import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.ResponseData
import com.zenvivo.b2c.android.datacenter.internal.DLog
import com.zenvivo.b2c.android.datacenter.internal.model.InnerIndicatorData
import java.util.Locale

internal class ResponseTransform {
    companion object {
        private const val TAG = "ResponseTransform"
        /**
         * Periods listed here are formatted to the day; any other timeType is treated as sub-day.
         */
        private val timeTypes = arrayOf("DAY_1", "WEEK_1", "MONTH_1", "QUARTER_1", "YEAR_1")
        fun transform(data: ResponseData?, request: IndicatorRequest): InnerIndicatorData {
            val internalData = InnerIndicatorData(request)
            // Only the first data entry's code is recorded; a null or empty data list leaves it
            // null.
            val deviceCode = data?.data?.getOrNull(0)?.code
            // 请求码
            internalData.code = deviceCode
            // 日、周、月、季、年周期只格式化为日期，其余周期格式化到分钟并保留时间戳
            val timeType = request.reqParam.timeRange.timeType
            val timeTypeContains = timeTypes.contains(timeType)
            val timeList = mutableListOf<Double>()
            val timestampList = mutableListOf<Long>()
            try {
                data?.timeRange?.let {
                    // 时间数据长度和index数据中的数据长度相等
                    val ts = System.currentTimeMillis()
                    for (dateTime in it) {
                        if (!timeTypeContains)
                            // Raw seconds are kept only for sub-day periods, in the same order as
                            // timeList.
                            timestampList.add(dateTime.toLong())
                        val time = if (timeTypeContains) {
                            // The formatted text is read as a number, so "20240610" becomes
                            // 20240610.0 and "202406101430" becomes 202406101430.0.
                            DateUtils.formatShortDate(dateTime.toLong()).toDouble()
                        } else {
                            DateUtils.formatShortDateTime(dateTime.toLong()).toDouble()
                        }
                        timeList.add(time)
                    }
                    DLog.info(TAG, "transformToDataModel():cost=${System.currentTimeMillis() - ts}")
                    // 请求时间，字段id = 1，值为格式化后的时间，如20240610
                    internalData.putData(
                        "1", IndicatorDataItem(
                            "1",
                            1,
                            "BIG_INT",
                            timeList
                        )
                    )
                    // 非日级周期额外保存原始时间戳
                    if (!timeTypeContains) {
                        internalData.putData(
                            "timestamp", IndicatorDataItem(
                                "timestamp",
                                10086,
                                "BIG_INT",
                                timestampList
                            )
                        )
                    }
                    if (timeList.isNotEmpty()) {
                        DLog.info(
                            TAG, "transformToDataModel():new response Data," +
                                    " size=${timeList.size}, firstTime=${timeList.first()}, lastTime=${timeList.last()}"
                        )
                    } else {
                        DLog.error(TAG, "transformToDataModel():timeList is empty")
                    }
                }
            } catch (e: Throwable) {

            }

            // 获取data数据内容，渲染成dataItem里面的数组数据
            data?.data?.forEach { eachData ->
                eachData.values?.forEach { singeValue ->
                    val idx = singeValue?.idx ?: return@forEach
                    // An idx outside indexes or a null value skips only that value list, because
                    // the return targets the inner forEach.
                    val index = data.indexes?.getOrNull(idx) ?: return@forEach
                    val indexId = index.indexId
                    val valueType = index.valueType
                    val values = singeValue.values
                    if (indexId.isNullOrEmpty() || valueType.isNullOrEmpty() || values.isNullOrEmpty()) {
                        DLog.error(
                            TAG,
                            "transformToDataModel():indexId=${index.valueType}, values=${singeValue.values}"
                        )
                        // One incomplete entry discards the whole response, including the time
                        // items already stored.
                        internalData.clearData()
                        return internalData
                    }

                    // 判断当前values的size是否等于timelist的size
                    if (values.size != timeList.size) {
                        DLog.error(
                            TAG,
                            "transformToDataModel():idx=${singeValue.idx}, indexId=${singeValue.indexId}, " +
                                    "data size not equal time range, dataSize=${values.size}, timeList=${timeList.size}"
                        )
                        // With 30 times and 29 values the mismatch clears all data, so every index
                        // must cover exactly the returned time range; a null timeRange leaves
                        // timeList empty and fails here for every non-empty list.
                        internalData.clearData()
                        return internalData
                    }
                    // 将indexId转换为本地IntId
                    val intId = FieldIdMapping.getIntId(request.reqParam.indicatorKey, indexId)
                    // An index id with no mapping for this indicator is dropped with a log, while
                    // the other fields are still kept.
                    if (intId == null) {
                        DLog.error(TAG, "transformToDataModel():indexId=${index.indexId}, intId is null")
                    } else {
                        // Storing under the lowercased id matches the lowercased lookup in
                        // FieldIdMapping.getIntId.
                        val lowercaseIndexId = indexId.lowercase(Locale.getDefault())
                        val dataItem = IndicatorDataItem(
                            lowercaseIndexId,
                            intId,
                            valueType,
                            values
                        )
                        internalData.putData(lowercaseIndexId, dataItem)
                    }
                }
            }
            // When data is null, the result holds only the request and a null code.
            return internalData
        }
    }
}
