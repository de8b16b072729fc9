/*
 * Turns IndicatorData into a JSON array of row objects keyed by data id, with id 0x1 holding the
 * time series that fixes the row count. transform2 gathers each item's list into a map, trimmed to
 * the last point in incremental mode; toJsonArray then builds one row per time index, or a single
 * row when incremental, and transformRow fills a row from the map.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import org.json.JSONArray
import org.json.JSONObject

class DataApiTransform {

    companion object {

        private const val logTag = "DataApiTransform"

        @JvmStatic
        fun transform2(data: IndicatorData?, isIncremental: Boolean): JSONArray {
            data ?: return JSONArray()
            // Without a list under 0x1 nothing is emitted, even if other items have data.
            val timeArray = data.getItem(0x1)?.dataValue as? List<*> ?: return JSONArray()
            HXLog.indicatorLogger().i(logTag, "transform():timeArray size=${timeArray.size}")
            val dataMap = HashMap<Int, List<*>>()
            if (isIncremental) {
                // only the latest point is sent in incremental mode
                val newData = arrayListOf<Any?>().apply {
                    if (timeArray.isNotEmpty()) {
                        add(timeArray.last())
                    }
                }
                dataMap[0x1] = newData
            } else {
                dataMap[0x1] = timeArray
            }
            data.getItems()?.let { items ->
                items.entries.filter { it.key != 0x1 }.forEach { entry ->
                    val list = entry.value.dataValue as? List<*>
                    HXLog.indicatorLogger().i(logTag, "transform():key=${entry.key}, data size=${list?.size}")
                    if (isIncremental) {
                        if (!list.isNullOrEmpty()) {
                            dataMap[entry.key] = arrayListOf<Any>().apply {
                                // The value is taken at the last time index, not at the item's own
                                // end; a shorter list, or an empty time list giving index -1,
                                // yields 0.
                                add(list.getOrNull(timeArray.size - 1) ?: 0)
                            }
                        }
                    } else {
                        // Full mode keeps empty lists but drops items whose value is not a list.
                        list?.let {
                            dataMap[entry.key] = it
                        }
                    }
                }
            }
            return toJsonArray(timeArray, dataMap, isIncremental)
        }

        private fun toJsonArray(timeArray: List<*>?,
                                dataMap: Map<Int, List<*>>?,
                                isIncremental: Boolean): JSONArray {
            dataMap ?: return JSONArray()
            timeArray ?: return JSONArray()

            val jsonList = if (isIncremental) {
                listOf(transformRow(dataMap, 0))
            } else {
                // With times [t0,t1,t2] and id 5 holding [a,b], rows are {1:t0,5:a}, {1:t1,5:b}
                // and {1:t2}, the gap being logged.
                List(timeArray.size) {
                    transformRow(dataMap, it)
                }
            }
            return JSONArray(jsonList)
        }

        // one row: data id -> value at dataIndex
        private fun transformRow(dataMap: Map<Int, List<*>>, dataIndex: Int): JSONObject {
            return JSONObject().apply {
                dataMap.entries.forEach { (t, u) ->
                    if (dataIndex < u.size) {
                        put(t.toString(), u[dataIndex])
                    } else HXLog.indicatorLogger().e(logTag, "transformObj():out of index, dataIndex=$dataIndex, value.size=${u.size}, key=$t")
                }
            }
        }
    }
}
