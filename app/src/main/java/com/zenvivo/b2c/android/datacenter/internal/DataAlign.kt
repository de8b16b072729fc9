/*
 * Aligns a map of parallel indicator series to a reference timeline, changing the map in place.
 * The series under key 1 is the time axis. doDataFilling2 first drops the times that the reference
 * lacks, through removeExcessTime, and then inserts the times the reference has but the axis
 * lacks, through fillMissingData2 and findInsertIndex. Every other series is kept index-aligned
 * with the axis by removing or inserting at the same position. Insert positions come from a binary
 * search, so the time list must be sorted ascending for them to be correct.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.helper.DateUtils

/**
 * data align.
 */
class DataAlign {

    companion object {

        private const val TAG = "DataAlign"

        /**
         * Default fillers per declared data type; BIG_DECIMAL gaps get negative zero rather than
         * 0.0.
         */
        private const val ZERO_NEGATIVE_DOUBLE = -0.0
        private const val ZERO_INT = 0
        private const val EMPTY_STRING = ""
        private const val FALSE_BOOLEAN = false

        /**
         * 对dataMap中所有key的数据做对齐操作
         * 对齐规则为：
         *    返回每一根K时间与baseTime完全一致，
         *        baseTime缺失日期，在返回结果中补0或false或空字符串。
         *        baseTime多出日期，则剔除数据
         *
         * @param dataMap    该数据中必包含一组key=1的k线时间数据
         * @param baseTimeArray 作为对齐基准的时间数组
         */
        fun doDataFilling2(dataMap: MutableMap<Int, IndicatorDataItem>, baseTimeArray: DoubleArray?): Map<Int, IndicatorDataItem> {
            // With no reference times nothing is aligned and the map comes back untouched; the
            // same happens below when key 1 is absent or its value is not a list.
            if (baseTimeArray == null || baseTimeArray.isEmpty()) {
                DLog.e(TAG, "doDataFilling():timeArray is empty")
                return dataMap
            }

            // key=1 为K线时间数据
            val timeList = dataMap[1]?.dataValue as? MutableList<Double>
                ?: return dataMap
            DLog.v(TAG, "doDataFilling():dataMap keys=${dataMap.keys}")
            DLog.d(
                TAG,
                "doDataFilling():baseTime size=${baseTimeArray.size}, timeList Size=${timeList.size}"
            )
            // Example: base [1,2,3] and times [2,3,4] give excess {4} and missing {1}, and after
            // both passes the time list is [1,2,3]; duplicate times collapse in these sets.
            val baseTimeSet = baseTimeArray.toSet()
            val timeListSet = timeList.toSet()
            DLog.d(
                TAG,
                "doDataFilling():baseTime set size=${baseTimeSet.size}, timeList set size=${timeListSet.size}"
            )

            // timeList中多出的数据
            val needLessItem: Set<Double> = timeListSet - baseTimeSet
            if (needLessItem.isNotEmpty()) {
                DLog.w(TAG, "doDataFilling():needLessItem=$needLessItem")
                for (excessTime in needLessItem) {
                    removeExcessTime(timeList, excessTime, dataMap)
                }
            }

            // timeList中缺失的数据
            val missTimeList: Set<Double> = baseTimeSet - timeListSet
            if (missTimeList.isNotEmpty()) {
                DLog.w(TAG, "doDataFilling():missTimeList=$missTimeList")
                for (missTime in missTimeList) {
                    fillMissingData2(timeList, missTime, dataMap)
                }
            }

            // The returned map is the same instance that was passed in, now mutated.
            return dataMap
        }

        /**
         * 在指定时间处填充缺失数据
         *
         * @param timeList  时间列表
         * @param missTime  缺失数据的时间
         * @param dataMap   要填充的数据集合
         */
        @Suppress("UNCHECKED_CAST")
        private fun fillMissingData2(
            timeList: MutableList<Double>,
            missTime: Double,
            dataMap: Map<Int, IndicatorDataItem>
        ) {
            // 根据时间找到插入位置
            val insertIndex = findInsertIndex(timeList, missTime)
            // An index derived from binarySearch lies in 0..size, where size means appending at
            // the end.
            if (insertIndex !in 0..timeList.size) {
                return
            }
            for ((key, value) in dataMap) {
                // Key 1 is skipped because its list is the same object as timeList, which gets the
                // new time once, after the loop.
                if (key == 1) {
                    continue
                } else if (key == 10086) {
                    // 该key的数据由缺失时间换算成秒填充
                    val missTimeLong: Long = missTime.toLong()
                    val missTimeStr: String = missTimeLong.toString()
                    val second: Long = DateUtils.parseShortDateTime(missTimeStr)
                    DLog.d(TAG, "fillMissingData():missTime=$missTime, second=$second")
                    (value.dataValue as? MutableList<Any>)?.add(insertIndex, second)
                    continue
                }

                // A series with any other dataTypeValue is left unchanged by this loop.
                val defaultValue: Any = when (value.dataTypeValue) {
                    "boolean" -> FALSE_BOOLEAN
                    "BIG_INT" -> ZERO_INT
                    "BIG_DECIMAL" -> ZERO_NEGATIVE_DOUBLE
                    "string" -> EMPTY_STRING
                    else -> continue
                }
                (value.dataValue as? MutableList<Any>)?.add(insertIndex, defaultValue)
            }
            timeList.add(insertIndex, missTime)
        }

        /**
         * 在有序列表中找到插入位置
         *
         * @param sortedList 有序时间列表
         * @param target 目标时间
         * @return 应该插入的索引位置
         */
        private fun findInsertIndex(sortedList: List<Double>, target: Double): Int {
            // Example: in [1.0, 3.0, 5.0], target 4.0 is absent, so binarySearch returns -(2)-1 =
            // -3, and -(-3)-1 gives 2, the slot before 5.0; a present target returns its own
            // index.
            val index = sortedList.binarySearch(target)
            return if (index >= 0) index else -index - 1
        }

        /**
         * 移除 dataMap 中与指定时间相关的多余数据
         *
         * @param timeList   时间列表
         * @param excessTime 超出 baseTime 的时间
         * @param dataMap    要处理的数据 Map
         */
        private fun removeExcessTime(
            timeList: MutableList<Double>,
            excessTime: Double,
            dataMap: Map<Int, IndicatorDataItem>
        ) {
            // The index is taken before the time is removed, and both indexOf and remove act on
            // the first occurrence only.
            val indexOfExcessTime = timeList.indexOf(excessTime)
            timeList.remove(excessTime)

            for ((key, value) in dataMap.entries) {
                if (key == 1) {
                    continue
                }
                runCatching {
                    @Suppress("UNCHECKED_CAST")
                    val dataList = value.dataValue as? MutableList<Int>

                    // A series is trimmed only if it was exactly as long as the time list before
                    // the removal; other series are left alone, and runCatching swallows cast or
                    // index failures.
                    if (dataList?.size == timeList.size + 1) {
                        dataList.removeAt(indexOfExcessTime)
                    }
                }
            }
        }

    }
}
