/*
 * Caches indicator data in two process-wide maps. Server items are stored per request.dataKey
 * under string ids, and computed reusable arrays per request.basicKey under int field ids. Callers
 * store results with putServerData and putReuseData, then read them back through getDataByFields
 * and getReuseDataByFields. Both read methods return an empty map unless a time array already sits
 * in the reuse map under the request's basicKey, so reuse data must be stored before any read.
 * clearReuseData drops entries from both maps by key prefix.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.DataCenterReuseFieldSet
import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.helper.FieldIdMapping

/**
 * 数据中心
 */
internal object DataCenter {
    private const val TAG: String = "DataCenter"

    // 请求的服务端数据，包括时间序列（timestamp）
    // key：request.dataKey
    // value：序列id dataId 到 dataItem 的映射
    private val serverDataMap: MutableMap<String, MutableMap<String, IndicatorDataItem>> =
        mutableMapOf()

    // 计算的复用数据
    // key：request.basicKey
    // value：序列id DataCenterFieldId 到数据数组的映射
    private val reuseDataMap: MutableMap<String, MutableMap<Int, DoubleArray>> =
        mutableMapOf()

    /**
     * Replaces the whole inner map for the key, and keeps the caller's map instance itself rather
     * than a copy, so later changes by the caller show through getDataMap.
     */
    fun putServerData(dataKey: String, data: MutableMap<String, IndicatorDataItem>) {
        serverDataMap[dataKey] = data
    }

    fun putReuseData(dataKey: String, data: MutableMap<Int, DoubleArray>) {
        // An existing inner map is emptied and refilled in place, so a reference obtained earlier
        // through getReuseDataMap sees the new arrays. A new key stores the caller's map itself.
        val oldData = reuseDataMap[dataKey]
        if (oldData == null) {
            reuseDataMap[dataKey] = data
        } else {
            oldData.clear()
            oldData.putAll(data)
        }
    }

    // 时间数组保存在复用数据的字段 1 下
    fun getTimeArray(dataKey: String): DoubleArray? {
        // Returns null when the key has no entry or field 1 is absent; both read methods stop on
        // that null.
        return reuseDataMap[dataKey]?.get(1)
    }

    // 得到一个持久化数据的副本
    private fun getServerData(request: IndicatorRequest, dataCenterFieldId: Int): IndicatorDataItem? {
        DLog.debug(TAG, "getServerData():request=${request.dataKey}, fieldId=$dataCenterFieldId")
        // 字段 10086 直接对应服务端的时间序列
        return if (dataCenterFieldId == 10086) {
            serverDataMap[request.dataKey]?.get("timestamp")?.getCopy()
        } else {
            // Other ids are translated per indicatorKey into the server's string id; an id with no
            // mapping yields null, so that field is left out of results.
            val fieldId = FieldIdMapping.getStringId(request.reqParam.indicatorKey, dataCenterFieldId)
            if (fieldId != null) {
                serverDataMap[request.dataKey]?.get(fieldId)?.getCopy()
            } else {
                null
            }
        }
    }

    // 由复用数据数组构造一个数据项
    private fun getReuseData(request: IndicatorRequest, dataCenterFieldId: Int): IndicatorDataItem? {
        DLog.debug(TAG, "getReuseData():request=${request.dataKey}, fieldId=$dataCenterFieldId")
        // Ids outside DataCenterReuseFieldSet give null even if an array is stored for them.
        return if (DataCenterReuseFieldSet.containsFieldId(dataCenterFieldId)) {
            // Looks up by basicKey, unlike getServerData, which uses dataKey. The array is copied
            // into a new list, so edits to the returned item do not reach the stored array.
            reuseDataMap[request.basicKey]?.get(dataCenterFieldId)?.let { doubleArray ->
                IndicatorDataItem(
                    indexId = dataCenterFieldId.toString(),
                    intId = dataCenterFieldId,
                    dataType = "BIG_DECIMAL",
                    data = doubleArray.toMutableList()
                )
            }
        } else {
            null
        }
    }

    fun getDataMap(dataKey: String): MutableMap<String, IndicatorDataItem>? {
        return serverDataMap[dataKey]
    }

    fun getReuseDataMap(dataKey: String): MutableMap<Int, DoubleArray>? {
        return reuseDataMap[dataKey]
    }

    // 获取后maxSize个元素对应的所有数据
    fun getDataByFields(
        request: IndicatorRequest,
        fields: IntArray?,
        maxSize: Int
    ): MutableMap<Int, IndicatorDataItem> {
        val dataMap = mutableMapOf<Int, IndicatorDataItem>()
        // Two time sources are needed: the reuse time array under basicKey, and the server item
        // that field 1 maps to through FieldIdMapping.
        val finalTimeArray = getTimeArray(request.basicKey)
        val timeItem = getServerData(request, 1)
        if (finalTimeArray == null) return dataMap
        if (timeItem == null) return dataMap
        if (fields == null) {
            return dataMap
        }

        // Example: a 120-entry time array and a 100-entry server time list give dataCount 100, and
        // maxSize 60 then gives 60. A non-list server value counts as empty, so the method returns
        // an empty map.
        val dataCount =
            minOf(finalTimeArray.size, (timeItem.dataValue as? List<*> ?: emptyList<Double>()).size)

        if (dataCount <= 0) return dataMap

        // 返回的数据量不超过maxSize
        val finalDataCount = minOf(maxSize, dataCount)

        DLog.info(TAG, "getDataByFields():maxSize=$maxSize, finally dataCount=$finalDataCount, timeArray=${finalTimeArray.size}")
        // Each field is fetched on its own. Missing or unmapped fields are simply absent from the
        // result, and a repeated id overwrites its own key.
        fields.forEach { fieldId ->
            val data = getServerData(request, fieldId)
            if (data != null) {
                // takeLast keeps the newest values: 150 values with finalDataCount 60 keep the
                // last 60, while a 40-value series is kept whole.
                if ((data.dataValue as List<*>).size > finalDataCount) {
                    // 取子序列
                    data.data = (data.dataValue as List<*>).takeLast(finalDataCount).toMutableList()
                } else {
                    data.data = data.dataValue
                }
                dataMap[fieldId] = data
            }
        }

        DLog.info(TAG, "getDataByFields():dataKeys=${dataMap.keys}")

        return dataMap
    }


    // 获取复用的数据
    fun getReuseDataByFields(request: IndicatorRequest, fields: IntArray?): MutableMap<Int, IndicatorDataItem> {
        val dataMap = mutableMapOf<Int, IndicatorDataItem>()
        // With no time array for basicKey the result is empty, even when arrays exist for the
        // requested fields.
        getTimeArray(request.basicKey) ?: return dataMap

        fields?.forEach { fieldId ->
            getReuseData(request, fieldId)?.let {
                // Reuse arrays are returned whole; no maxSize trimming applies here.
                it.data = it.dataValue
                dataMap[fieldId] = it
            }
        }

        return dataMap
    }

    fun clear() {
        reuseDataMap.clear()
        serverDataMap.clear()
    }

    fun clearReuseData(key: String) {
        DLog.info(TAG, "clearReuseData():key=$key, before clear, dataSize=${serverDataMap.size}, reuseDataSize=${reuseDataMap.size}")
        // Matching is by prefix, so key "ab" also removes "abc". Server data is removed along with
        // reuse data.
        serverDataMap.entries.removeAll { it.key.startsWith(key) }
        reuseDataMap.entries.removeAll { it.key.startsWith(key) }
        DLog.info(TAG, "clearReuseData():key=$key, after clear, dataSize=${serverDataMap.size}, reuseDataSize=${reuseDataMap.size}")
    }

}
