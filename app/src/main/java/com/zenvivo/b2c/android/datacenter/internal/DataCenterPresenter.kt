/*
 * Decides from DataCenter's cache whether an indicator request must go to the server. needsRequest
 * walks the requested field ids and skips reusable and unmapped ones. Each remaining field needs
 * the cached time series to cover the requested range and its mapped item to be present under
 * dataKey; otherwise a request is needed. allFieldsReusable checks that every requested id is in
 * the reuse set.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.DataCenterReuseFieldSet
import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.helper.DateUtils
import com.zenvivo.b2c.android.datacenter.helper.FieldIdMapping
import kotlin.math.abs

// 判断指标请求是否需要发起，以及字段是否可复用
internal class DataCenterPresenter {

    companion object {
        private const val TAG = "DataCenterPresenter"

        // 判断当前请求的数据是否满足需求，若不满足，需重新请求更多时间的数据
        private fun hasEnoughData(request: IndicatorRequest): Boolean {
            // The time series is read under server id "1". A missing entry, a non-list value or a
            // null timeRange all count as not enough data.
            DataCenter.getDataMap(request.dataKey)?.get("1")?.let {
                val timeList = it.dataValue as? List<Double> ?: return false

                request.reqParam.timeRange?.let {

                    // The end date is formatted as a short date and compared as a double, so
                    // stored times must use the same form and be sorted ascending for
                    // binarySearch.
                    var time = DateUtils.formatShortDate(it.end).toDouble()

                    val needCount = abs(it.offset)

                    // Example: times [1,2,3,4,5] with end 5 and offset -3 give index 4, which is
                    // not below 2, so the data is enough. End 2 gives index 1, below 2, so it is
                    // not enough.
                    if (timeList.isEmpty() || timeList.last() < time || timeList.binarySearch(time) < (needCount - 1)) {
                        DLog.warn(
                            TAG,
                            "isDataEnough:data not enough, time=$time, timeListSize=${timeList.size}, needCount=$needCount"
                        )
                        return false
                    }

                    return true

                }
            }

            return false
        }

        private fun hasDataItem(request: IndicatorRequest, dataId: String): Boolean {
            return DataCenter.getDataMap(request.dataKey)?.get(dataId) != null
        }

        // 是否需要发起新的数据请求
        fun needsRequest(request: IndicatorRequest): Boolean {
            // A null field list returns false. Reusable fields never trigger a request.
            request.reqParam.fieldIds?.forEach { fieldId ->
                if (!DataCenterReuseFieldSet.containsFieldId(fieldId)) {
                    FieldIdMapping.getStringId(request.reqParam.indicatorKey, fieldId)?.let {
                        // hasEnoughData does not depend on the field, so it is re-run per field;
                        // the first failing field returns true.
                        if (!hasEnoughData(request) || !hasDataItem(request, it)) {
                            return true
                        }
                    }
                }
            }

            return false
        }

        // 请求的字段是否全部为复用字段
        fun allFieldsReusable(reqParam: IndicatorReqParam): Boolean {
            val reuseFields = DataCenterReuseFieldSet.getReuseFieldIds()

            // Null fieldIds gives false, while an empty array gives true. A null reuse set counts
            // as containing nothing.
            reqParam.fieldIds?.let {
                for (fieldId in it) {
                    if (reuseFields?.contains(fieldId) != true) {
                        return false
                    }
                }
            } ?: return false

            return true
        }
    }
}
