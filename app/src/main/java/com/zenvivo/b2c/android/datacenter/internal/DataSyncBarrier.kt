/*
 * Aligns a request's indicator data to the time axis stored under its basicKey, then hands it to
 * DataCallbackManager. notifyData2 serves one response, and notifyTimeChanged2 refreshes every
 * poll-waiting request of a basicKey. notifyReuseDataArrival refreshes the poll-waiting requests
 * made only of reusable fields and replays stashed responses. Requests whose fields are all
 * reusable use getReuseData, and all others use doDataAlign. Responses that arrive while the axis
 * is null or empty wait in stashedData.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.DataCenterReuseFieldSet
import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.constdefine.TimeType

/**
 * 同步拦截器
 *
 */
class DataSyncBarrier {
    companion object {
        private const val TAG = "DataSyncBarrier"
        /**
         * Keyed by requestKey, so a newer stashed response for the same request replaces the older
         * one.
         */
        private val stashedData = mutableMapOf<String, IndicatorData>()

        private fun getReuseData(request: IndicatorRequest): MutableMap<Int, IndicatorDataItem> {
            val data = DataCenter.getReuseDataByFields(request, request.reqParam.fieldIds)

            // 必须是时间戳以后才能做桥接操作
            data[10085]?.dataValue?.let { //当前取的时时间戳，不是null就行
                // Entry 1 is set only when entry 10085 has a non-null value, which it copies into
                // a new item with id 10086.
                data[1] =
                    IndicatorDataItem("timestamp", 10086, "BIG_INT", it)
            }


            return data
        }

        /**
         * 数据对齐：非桥接字段按时间轴填充，再合并桥接字段
         */
        private fun doDataAlign(
            indicatorRequest: IndicatorRequest,
            timeArray: DoubleArray
        ): MutableMap<Int, IndicatorDataItem> {
            // Reusable ids are dropped here because they are merged unaligned afterwards, but id 1
            // is kept even if it is reusable; null fieldIds leave the list null.
            var reqFidList = indicatorRequest.reqParam.fieldIds?.filter {
                !(DataCenterReuseFieldSet.containsFieldId(it)
                        && it != 1) //过滤掉桥接的field，fid==1除外
            }

            val timeFrame = indicatorRequest.reqParam.timeRange.timeType
            if (TimeType.isMinuteType(timeFrame)) {
                // Example: fieldIds [5, 7] with only 7 reusable on a minute type fetch [5, 10086],
                // and 7 is merged after filling.
                reqFidList = reqFidList?.plus(10086)
            }
            val data =
                DataCenter.getDataByFields(indicatorRequest, reqFidList?.toIntArray(), timeArray.size)
            // An empty fetch is returned as is, with no reuse fields and no entry 1, so the
            // callback gets an empty map.
            if (data.isEmpty()) {
                DLog.d(TAG, "doDataAlign:get data from center failed, basicDataKey=${indicatorRequest.basicKey}, key=${indicatorRequest.dataKey}")
            } else {
                DLog.i(TAG, "doDataAlign:will to doDataFill, basicDataKey=${indicatorRequest.basicKey}, key=${indicatorRequest.dataKey}")
                // Filling comes before the reuse merge, so reusable values are not spread over the
                // axis, and they overwrite a filled value on the same key.
                DataAlign.doDataFilling2(data, timeArray)
                val reusefields = indicatorRequest.reqParam.fieldIds?.filter {
                    DataCenterReuseFieldSet.containsFieldId(it)
                }
                data.putAll(
                    DataCenter.getReuseDataByFields(
                        indicatorRequest,
                        reusefields?.toIntArray()
                    )
                )

                // Runs last, so entry 1 built from 10086 overrides anything the fetch or the merge
                // put under key 1.
                data[10086]?.dataValue?.let { //分钟时间必须存在,否则没收到当前时间
                    data[1] =
                        IndicatorDataItem("timestamp", 10086, "BIG_INT", it)
                }
            }
            return data
        }

        /**
         * 对齐数据后回调；时间轴为空时先暂存，等待时间轴到达
         */
        fun notifyData2(indicatorData: IndicatorData, callbackId: Int = 0) {
            // Without an originRequest the response is dropped, with no stash and no callback.
            val request = indicatorData.originRequest ?: return
            val timeArray = DataCenter.getTimeArray(request.basicKey)
            if (timeArray == null || timeArray.isEmpty()) {
                // Nothing is delivered until notifyReuseDataArrival replays this entry for its
                // basicKey.
                stashedData[request.requestKey] = indicatorData //先保存，等时间轴到达再使用
                DLog.w(TAG, "notifyData:base timeArray is empty, stash and wait, key=${request.dataKey}")
                return
            }
            DLog.i(TAG, "notifyData():base timeArray size=${timeArray.size}, firstTime=${timeArray.first()}, lastTime=${timeArray.last()}")

            //只刷新纯桥接数据
            if (DataCenterPresenter.allFieldsReusable(request.reqParam)) {
                DLog.i(TAG, "notifyData():only need reuse field")
                // Items of the passed object are replaced in place, not merged.
                indicatorData.items = getReuseData(request)
            } else {
                indicatorData.items = doDataAlign(request, timeArray)
                DLog.i(TAG, "notifyData():after dataFill, data=${indicatorData}")
            }
            DataCallbackManager.notifyDataChanged(request, indicatorData, callbackId)
            // History requests get one delivery, and then all their callbacks are removed.
            if (request.isHistoryRequest) {
                //历史数据在此处删除
                DataCallbackManager.removeCallbacksByRequest(request)
            }
        }

        /**
         * 到达的实时数据，刷新使用了桥接指标的指标
         */
        fun notifyReuseDataArrival(basicDataKey: String, isIncremental: Boolean) {
            // Only requests waiting in ReqCallManager's poll map are found, and of those only the
            // all-reusable ones; mixed requests are not refreshed here.
            ReqCallManager.getRequestsByBasicKey(basicDataKey).filter {
                DataCenterPresenter.allFieldsReusable(it.reqParam) //只有桥接指标
            }.forEach {
                IndicatorData().apply {
                    this.incremental = isIncremental
                    this.items = getReuseData(it)
                    DataCallbackManager.notifyDataChangedByBasicKey(it.requestKey, this)
                }
            }

            //做一个补提
            if (stashedData.isEmpty()) return
            DLog.i(TAG, "notifyReuseDataArrival: basicDataKey=${basicDataKey}, size=${stashedData.size}")
            val iterator = stashedData.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next().value
                if (value.originRequest?.basicKey == basicDataKey) {
                    DLog.i(TAG, "notifyReuseDataArrival: dataKey=${value.originRequest?.dataKey}")
                    // Replaying can stash the same entry again if the axis is still empty. The
                    // entry is then kept, and removed only once the axis is present.
                    notifyData2(value)
                    // Removing through the iterator keeps the walk over stashedData valid.
                    val timeArray = DataCenter.getTimeArray(basicDataKey)
                    if (timeArray != null && timeArray.isNotEmpty()) iterator.remove()
                }
            }
        }

        /**
         * 时间轴更新后，对该basicKey下轮询中的请求重新取数并回调
         */
        fun notifyTimeChanged2(basicDataKey: String) {
            val timeArray = DataCenter.getTimeArray(basicDataKey)
            // With no axis this only logs and returns; nothing is stashed, and stashed responses
            // are replayed only by notifyReuseDataArrival.
            if (timeArray == null || timeArray.isEmpty()) {
                DLog.w(TAG, "notifyTimeChanged:base timeArray is empty, stash and wait, key=${basicDataKey}")
                return
            }
            val requestList = ReqCallManager.getRequestsByBasicKey(basicDataKey)
            DLog.i(TAG, "notifyTimeChanged():basicDataKey=${basicDataKey}, baseTime size=${timeArray.size}, request Size=${requestList.size}")
            requestList.forEach {
                // Each poll-waiting request gets a fresh IndicatorData, with incremental left at
                // its default, delivered by requestKey.
                val newData = IndicatorData()
                if (DataCenterPresenter.allFieldsReusable(it.reqParam)) {
                    newData.items = getReuseData(it)
                    DLog.i(TAG, "notifyTimeChanged():only need reuse field")
                } else {
                    newData.items = doDataAlign(it, timeArray)
                    DLog.i(TAG, "notifyTimeChanged:after dataFill, data=${newData}")
                }
                DataCallbackManager.notifyDataChangedByBasicKey(it.requestKey, newData)
            }
        }
    }
}
