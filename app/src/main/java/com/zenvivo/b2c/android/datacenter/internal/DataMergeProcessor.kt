/*
 * Merges newly arrived indicator series into the per-dataKey cache held by DataCenter, then
 * notifies DataSyncBarrier. processData2 is the entry point: it compares the time-axis list stored
 * under key "1" in the arrival and in the cache. It then either copies the arrival in wholesale,
 * merges it through mergeData2, or leaves the cache unchanged, and every path that passes
 * validation ends in dispatchToBarrier. mergeData2 builds the joined time list and stores it in
 * the cache before calling loopMergeData2. loopMergeData2 reads that stored list's size to align
 * the other indicator series to it with null padding. Every series is a positional list whose
 * index matches the time list.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.internal.model.InnerIndicatorData

internal object DataMergeProcessor {
    private const val TAG = "DataMergeProcessor"

    /**
     * 新/旧数据合并
     */
    private fun loopMergeData2(
        timeKey: String,
        indexOfLastTimeInMergeList: Int,
        cacheData: MutableMap<String, IndicatorDataItem>,
        newData: InnerIndicatorData,
        isMergeListNew: Boolean
    ) {
        // Rewrites every non-time indicator in cacheData so its list lines up with the merged time
        // list. indexOfLastTimeInMergeList is the binarySearch result from mergeData2 and selects
        // which tail of the merge list is appended, exactly as it did for the times.
        val newTimeList = newData.data[timeKey]?.dataValue as? List<*>
        val newTimeListSize = newTimeList?.size ?: 0
        // This is read after mergeData2 has stored the joined time list under timeKey, so it is
        // the merged length that padding targets, not the cached length before the merge.
        val finalTimeListSize = (cacheData[timeKey]?.dataValue as? List<*>)?.size ?: 0
        DLog.i(TAG,
            "loopMergeData():timeKey=${timeKey}, indexOfLastTimeInMergeList=${indexOfLastTimeInMergeList},isMergeListNew=${isMergeListNew}, newTimeListSize=${newTimeListSize}"
        )
        for ((indicatorKey, indicatorData) in newData.data) {
            if (indicatorKey.equals(timeKey)) {
                // 时间格点不需要处理
                continue
            }
            val newDtaList = indicatorData.dataValue as? List<*>
            // Each indicator must have exactly one value per new time point; otherwise its
            // positions could not be matched to times.
            if (newDtaList == null || newDtaList.size != newTimeListSize) {
                DLog.e(TAG, "loopMergeData():data size is not equal to time size, indexId=${indicatorKey}")
                // A size mismatch skips only this indicator; the remaining indicators are still
                // merged.
                continue
            }

            val baseDataList = mutableListOf<Any?>() // 存放具体数据的 list
            val mergeDataList = mutableListOf<Any?>() // 用于合并到 baseDataList 上
            val cacheDataList = mutableListOf<Any?>() // 作为 baseDataList 的基础数据
            // 如果 mergeList 是新的，旧缓存的值作为基础，新的值合并在其后
            // 如果 mergeList 是旧的，新的值作为基础，旧缓存的值合并在其后
            if (isMergeListNew) {
                mergeDataList.addAll(newDtaList)
                val tmpList = cacheData[indicatorKey]?.dataValue as? List<*>
                tmpList?.let {
                    cacheDataList.addAll(it)
                }
                DLog.i(TAG,"loopMergeData():isMergeListNew=True, cacheSize=${tmpList?.size ?: 0}, newDtaListSize=${newDtaList.size}")
            } else {
                cacheDataList.addAll(newDtaList)
                val tmpList = cacheData[indicatorKey]?.dataValue as? List<*>
                tmpList?.let {
                    mergeDataList.addAll(it)
                }
                DLog.i(TAG,"loopMergeData():isMergeListNew=false, cacheSize=${tmpList?.size ?: 0}, newDtaListSize=${newDtaList.size}")
            }
            if (cacheDataList.isNotEmpty()) {
                DLog.i(TAG, "loopMergeData():baseDataList size=${cacheDataList.size}")
                baseDataList.addAll(cacheDataList)
                // Example: base times [1,2,3] and merge times [3,4,5] give a search result of 0,
                // so startIndex is 1 and the values for times 4 and 5 are appended. A negative
                // result appends the whole merge list, and a match at the last position appends
                // nothing.
                val startIndex = indexOfLastTimeInMergeList + 1
                if (indexOfLastTimeInMergeList>=0 && startIndex < mergeDataList.size) {
                    DLog.i(TAG, "loopMergeData():do merge size=${mergeDataList.size - indexOfLastTimeInMergeList - 1}")
                    baseDataList.addAll(mergeDataList.subList(startIndex, mergeDataList.size))
                }else if (indexOfLastTimeInMergeList<0) {
                    baseDataList.addAll(mergeDataList)
                }
            } else {
                // With no base values for this key, the whole merge list is taken regardless of
                // the search index; the padding below then aligns it.
                DLog.i(TAG, "loopMergeData():baseDataList is empty, mergeDataListSize=${mergeDataList.size}")
                baseDataList.addAll(mergeDataList)
            }
            DLog.d(TAG, "loopMergeData():timeKey=${timeKey}, key=${indicatorKey}, destItemList size=${baseDataList.size}")
            // A key that exists only in the new data is padded with nulls where it has no values,
            // then added to the cache.
            val cacheItem = cacheData[indicatorKey]
            // An existing cache entry is updated in place through its data property, so its map
            // slot is kept.
            if (cacheItem != null) {
                cacheItem.data = baseDataList
            } else {
                // Example: with a merged time list of 5 and a new-only key holding 3 values, 2
                // nulls are added. When newer data is appended they go in front, because the key
                // has no values for the older times; for history merges they go at the end.
                val padding = List<Any?>((finalTimeListSize - baseDataList.size).coerceAtLeast(0)) { null }
                if (isMergeListNew) baseDataList.addAll(0, padding) else baseDataList.addAll(padding)
                indicatorData.data = baseDataList
                cacheData[indicatorKey] = indicatorData
            }
        }
        // Cached indicators absent from the new data are padded with nulls to the merged time list.
        for ((indicatorKey, cacheItem) in cacheData) {
            if (indicatorKey == timeKey || newData.data.containsKey(indicatorKey)) continue
            val oldList = cacheItem.dataValue as? List<*> ?: continue
            val padding = List<Any?>((finalTimeListSize - oldList.size).coerceAtLeast(0)) { null }
            // Nulls go after the old values when newer times were appended and before them when
            // older history was prepended, so each value keeps its original time position.
            cacheItem.data = if (isMergeListNew) oldList + padding else padding + oldList
        }
    }

    /**
     *  合并新旧数据
     */
    private fun mergeData2(timeKey: String,
                           baseTimeList: List<Double>,
                           mergeTimeList: List<Double>,
                           newData: InnerIndicatorData,
                           cacheData: MutableMap<String, IndicatorDataItem>,
                           isMergeListNew: Boolean) {
        // merge
        val finalTimeList = mutableListOf<Double>()
        // The joined time list starts as baseTimeList, the list that ends earlier, and then
        // receives the part of mergeTimeList that follows baseTimeList's last time.
        finalTimeList.addAll(baseTimeList)

        // last() needs a non-empty base list; processData2 returns before calling this when either
        // time list is empty.
        val mergeTime1Last = baseTimeList.last()
        val currentTime = System.currentTimeMillis()
        // binarySearch assumes mergeTimeList is sorted ascending; it returns the index of an equal
        // time, or a negative value when baseTimeList's last time is not present.
        val indexOfLastTimeInMergeList: Int = mergeTimeList.binarySearch(mergeTime1Last)
        DLog.i(TAG, "mergeData():indexOfLastTimeInMergeList=${indexOfLastTimeInMergeList}, cost=${System.currentTimeMillis() - currentTime}ms")

        if (indexOfLastTimeInMergeList>=0 && (indexOfLastTimeInMergeList + 1)< mergeTimeList.size) {
            finalTimeList.addAll(mergeTimeList.subList(indexOfLastTimeInMergeList + 1, mergeTimeList.size))
        }else if (indexOfLastTimeInMergeList<0) { // 取不到，全部追加过去
            finalTimeList.addAll(mergeTimeList)
        }

        // This is stored before loopMergeData2 runs, because that method reads this list's size as
        // the target length for padding.
        cacheData.get(timeKey)?.data = finalTimeList
        DLog.i(TAG, "mergeData():timeKey=${timeKey}, to cache timeList, size=${finalTimeList.size}, first=${finalTimeList.first()}, last=${finalTimeList.last()}")
        loopMergeData2(timeKey, indexOfLastTimeInMergeList,
            cacheData, newData, isMergeListNew)
        DLog.w(TAG, "mergeData():after merge, data as below")
        // Logging only: copies the entries to a list and prints each series size.
        cacheData.toList().forEach {
            val key = it.first
            val value = it.second
            DLog.i(TAG, "mergeData():data after merge, key=${key}, value=${(value.dataValue as? List<*>)?.size}")
        }
    }

    /**
     * Only the two poll-status paths in processData2 can pass true for isIncremental; every other
     * call passes false.
     */
    private fun dispatchToBarrier(isIncremental: Boolean, request: IndicatorRequest?) {
        val data2 = IndicatorData(isIncremental = isIncremental, originReq = request)
        DataSyncBarrier.notifyData2(data2);
    }

    /**
     * 处理到达的指标数据，与缓存数据合并后通知 barrier
     */
    fun processData2(data: InnerIndicatorData) {
        // dataKey selects which cache map in DataCenter is read and changed.
        val dataKey = data.originReq.dataKey
        data.data.forEach {
            DLog.i(TAG, "processData():data arrival, key=${it.key}, value=${(it.value.dataValue as? List<*>)?.size}")
        }
        
        // Key "1" holds the time axis in both the arrival and the cache; without it nothing is
        // merged or notified.
        val newInnerIndicatorDataItem = data.data.get("1") as IndicatorDataItem?// 时间格点一定用 数字类型
        if (newInnerIndicatorDataItem==null || newInnerIndicatorDataItem.dataTypeValue.isNullOrEmpty() || newInnerIndicatorDataItem.dataValue==null) {
            DLog.e(TAG, "processData():time is empty")
            return
        }
        val cacheData = DataCenter.getDataMap(dataKey)
        // An absent or empty cache takes the arrival as it is; the map is created only when absent
        // and is then filled by putAll.
        if (cacheData.isNullOrEmpty()) {
            DLog.i(TAG, "processData():cacheData is empty, set all data to cacheData")
            if (DataCenter.getDataMap(dataKey)==null) {
                DataCenter.putServerData(dataKey, LinkedHashMap())
            }
            DLog.i(TAG, "processData():dataKey=${dataKey}, keys=${data.data.keys}")
            DataCenter.getDataMap(dataKey)?.putAll(data.data)
            dispatchToBarrier(false, data.originReq)
            return
        } else {
            // 校验 cache 合法性
            val timeInCenter = cacheData.get("1");
            if (timeInCenter==null || timeInCenter.dataTypeValue.isNullOrEmpty() || timeInCenter.dataValue==null) {
                DLog.e(TAG,"processData():timeInCenter is empty")
                return
            }
            // These are unchecked casts: the time lists are treated as Double lists for the
            // comparisons and for binarySearch.
            val newTimeList = newInnerIndicatorDataItem.dataValue as List<Double>
            val timeInCenterList = timeInCenter.dataValue as List<Double>
            if (newTimeList.isEmpty()) {
                DLog.e(TAG, "processData():time list is empty")
                return
            }
            // A cached empty time list has nothing to merge with, so the arrival replaces it.
            if (timeInCenterList.isEmpty()) {
                cacheData.putAll(data.data)
                dispatchToBarrier(false, data.originReq)
                return
            }
            val oldTimeListSize = timeInCenterList.size
            val newTimeListSize = newTimeList.size
            val oldTimeEnd = timeInCenterList.last()
            val newTimeEnd = newTimeList.last()

            val oldTimeStart = timeInCenterList.first()
            val newTimeStart = newTimeList.first()
            // The arrival fully replaces the cached entries when it spans the same range, or when
            // it reaches at least as far with at least as many points; && binds before ||, so
            // either whole clause is enough.
            if (oldTimeStart == newTimeStart && oldTimeEnd == newTimeEnd
                || (newTimeEnd >= oldTimeEnd && newTimeListSize >= oldTimeListSize)
            ){
                DLog.i(TAG, "processData():time start and end is equal, isInPollStatus=${data.originReq.isInPollStatus}, start=${oldTimeStart}, end=${oldTimeEnd}, size=${oldTimeListSize}")
                DLog.i(TAG, "processData():dataKey=${dataKey}, keys=${data.data.keys}")
                cacheData.putAll(data.data)
                // The notification is incremental only while polling and when the end time moved
                // by at most 1. For example, old end 100 with new end 101 gives true, while new
                // end 103 gives false.
                dispatchToBarrier(data.originReq.isInPollStatus && (newTimeEnd - oldTimeEnd <=1) , data.originReq)
                return
            }

            val currentTime = System.currentTimeMillis()
            // New data that ends and starts no later than the cache is older history: the arrival
            // becomes the base, and the cached times after its end are appended.
            if (newTimeEnd <= oldTimeEnd && newTimeStart <= oldTimeStart) {
                DLog.i(TAG, "processData():history response, newLastTime=${newTimeEnd}, oldLastTime=${oldTimeEnd}")
                mergeData2(
                    "1", newTimeList, timeInCenterList,
                    data, cacheData, false
                )
                dispatchToBarrier(false, data.originReq)
            } else if (newTimeEnd >= oldTimeEnd && newTimeStart >= oldTimeStart) {
                DLog.i(TAG, "processData():append new data to old data, isInPollStatus=${data.originReq.isInPollStatus}")
                mergeData2(
                    "1", timeInCenterList, newTimeList,
                    data, cacheData, true
                )
                dispatchToBarrier(data.originReq.isInPollStatus && (newTimeEnd - oldTimeEnd <=1) , data.originReq)
            } else {
                // Any other overlap, such as a new range lying inside the cached one, leaves the
                // cache unchanged but still notifies the barrier.
                DLog.w(TAG, "processData():time is not match, newTimeStart=${newTimeList.first()}, newTimeEnd=${newTimeList.last()}," +
                        "oldTimeStart=${timeInCenterList.first()}, oldTimeEnd=${timeInCenterList.last()}")
                dispatchToBarrier(false, data.originReq)
            }
            DLog.i(TAG, "processData():mergeData cost=${System.currentTimeMillis() - currentTime}ms")
        }
    }
}
