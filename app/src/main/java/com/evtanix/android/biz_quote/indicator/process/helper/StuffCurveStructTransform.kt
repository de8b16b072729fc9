/*
 * Converts a StuffCurveStruct into a JSONArray with one JSONObject per time point, keyed by field
 * id written as a string. transform checks the input type and the field list. buildCurveMaps uses
 * DataIdFilter to map the requested fields to data ids and splits them into numeric arrays and
 * string extra data. toJsonArray walks the time column (field id 1) and writes every numeric
 * field's value at that index, plus all string values, into each row. In update mode, a numeric
 * array whose size equals totalPoint is cut to its last value, so a full time column then produces
 * a single row.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.biz_quote.indicator.process.processor.formula.DataIdFilter
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONObject

/**
 * @see       {@link com.evtanix.middleware.data.mobile.StuffCurveStruct}结构体数据转换成{@link org.json.JSONArray}格式
 *
 */
class StuffCurveStructTransform {
    companion object {
        private const val LOG_TAG = "StuffCurveStructTransform"
        /**
         * The numeric array for this field supplies the row timestamps and the row count. If it is
         * absent, the output is empty.
         */
        private const val TIME_ID = 1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the numeric arrays keyed by fieldId, and a string map that stays null unless at
         * least one non-numeric field was filtered.
         */
        private fun buildCurveMaps(fields: IntArray, data: StuffCurveStruct, isUpdate: Boolean): Pair<HashMap<Int, DoubleArray>, Map<Int, String>?> {
            val changeQuickRedirect: ChangeQuickRedirect? = this.changeQuickRedirect
            if (changeQuickRedirect != null) {
                val isSupport = PatchProxy.proxy(
                    arrayOf<Any?>(fields, data, (if (isUpdate) 1 else 0).toByte()), this, changeQuickRedirect, false, 15151,
                    arrayOf<Class<*>>(IntArray::class.java, StuffCurveStruct::class.java, Boolean::class.java), Pair::class.java
                )
                if (isSupport.isSupported) {
                    return isSupport.result as Pair<HashMap<Int, DoubleArray>, Map<Int, String>?>
                }
            }
            // 构造字段id集合
            val fieldSet: List<DataIdFilter.DataIdInfo> = DataIdFilter.filter(fields)
            // 构造数据映射缓存
            val curveMap: HashMap<Int, DoubleArray> = HashMap()
            // 构造字符串映射缓存
            var stringMap: HashMap<Int, String>? = null
            // Both maps are HashMaps keyed by fieldId, so a fieldId that appears twice keeps the
            // value from its last entry.
            fieldSet.forEach {
                if (it.numberType) {
                    // 构造数字映射
                    val totalPoint: Int = data.totalPoint
                    val dataArray: DoubleArray? = data.getData(it.dataId)
                    if (dataArray != null) {
                        // Example: with totalPoint 120 and an array of size 120, only
                        // dataArray[119] is kept. If the size is 119 or totalPoint is 0, the whole
                        // array is kept.
                        if (isUpdate && totalPoint > 0 && totalPoint == dataArray.size) {
                            // 更新时只取最后一位
                            curveMap[it.fieldId] = doubleArrayOf(dataArray[totalPoint - 1])
                        } else {
                            // Stored as getData returned it, with no copy made here.
                            curveMap[it.fieldId] = dataArray
                        }
                    } else {
                        // A missing data id leaves the field out of curveMap, so it is absent from
                        // every row rather than filled with -0.0.
                        HXLog.indicatorLogger().w(LOG_TAG, "transform():failed to get data by id=${it.dataId}")
                    }
                } else {
                    // 构造字符串映射
                    val extDataString: Any? = data.getExtData(it.dataId)
                    // Created as soon as any string field is seen, even if its extra data is null,
                    // so the map can be empty but non-null. toJsonArray skips an empty map.
                    if (stringMap == null) {
                        stringMap = HashMap()
                    }
                    // The value is cast to String, so extra data of any other type makes this cast
                    // throw.
                    extDataString?.let { value ->
                        stringMap?.put(it.fieldId, (value as String))
                    }
                }
            }
            return Pair(curveMap, stringMap)
        }

        /**
         * Produces one row per entry in timeArray. A null timeArray produces an empty array.
         */
        private fun toJsonArray(timeArray: DoubleArray?, dataMap: Map<Int, DoubleArray>, stringMap: Map<Int, String>?): JSONArray {
            val changeQuickRedirect: ChangeQuickRedirect? = this.changeQuickRedirect
            if (changeQuickRedirect != null) {
                val isSupport = PatchProxy.proxy(arrayOf<Any?>(timeArray, dataMap, stringMap), this, changeQuickRedirect, false, 15152, arrayOf<Class<*>>(DoubleArray::class.java, Map::class.java, Map::class.java), JSONArray::class.java)
                if (isSupport.isSupported) {
                    return isSupport.result as JSONArray
                }
            }
            val jsonArray: MutableList<JSONObject> = ArrayList()
            if (timeArray != null) {
                var index = 0
                // A manual counter is used because forEach gives no position. It indexes every
                // numeric array, including the time column under key "1".
                timeArray.forEach { time ->
                    val obj = JSONObject()
                    dataMap.forEach { map ->
                        val key: Int = map.key
                        val values: DoubleArray = map.value
                        // Example: with a time column of 3 points and a field array of 1 value,
                        // row 0 gets that value, and rows 1 and 2 get -0.0, each with an error
                        // log.
                        obj.put(key.toString(), if (index in values.indices) {
                            values[index]
                        } else {
                            HXLog.indicatorLogger().e(LOG_TAG, "toJSONArray():key=$key , out of bonds exception.")
                            -0.0
                        })
                    }
                    // The same string values are repeated into every row.
                    stringMap?.takeIf { it.isNotEmpty() }?.let { map ->
                        map.forEach {
                            obj.put(it.key.toString(), it.value)
                        }
                    }
                    jsonArray.add(obj)
                    ++index
                }
            }
            return JSONArray(jsonArray)
        }

        /**
         * Input that is not a StuffCurveStruct, or a null fields array, returns an empty
         * JSONArray.
         */
        fun transform(data: Any?, fields: IntArray?, isUpdate: Boolean): JSONArray {
            val changeQuickRedirect: ChangeQuickRedirect? = this.changeQuickRedirect
            if (changeQuickRedirect != null) {
                val isSupport = PatchProxy.proxy(arrayOf<Any?>(data, fields, (if (isUpdate) 1 else 0).toByte()), this, changeQuickRedirect, false, 15150, arrayOf<Class<*>>(Any::class.java, IntArray::class.java, Boolean::class.java), JSONArray::class.java)
                if (isSupport.isSupported) {
                    return isSupport.result as JSONArray
                }
            }
            if (data is StuffCurveStruct) {
                return if (fields == null) {
                    JSONArray()
                } else {
                    val (curveMap, stringMap) = buildCurveMaps(fields, data, isUpdate)
                    // In update mode this is usually the single latest time, so only one row is
                    // built.
                    val timeArray: DoubleArray? = curveMap[TIME_ID]
                    if (timeArray != null && timeArray.isNotEmpty()) {
                        HXLog.indicatorLogger().i(LOG_TAG, "transform():time count={}, start={}, end={}", timeArray.size, timeArray.first(), timeArray.last())
                    } else {
                        // Also reached for an empty time array. In both cases toJsonArray returns
                        // an empty array.
                        HXLog.indicatorLogger().e(LOG_TAG, "transform():timeArray is null")
                    }
                    toJsonArray(timeArray, curveMap, stringMap)
                }
            }
            return JSONArray()
        }
    }
}
