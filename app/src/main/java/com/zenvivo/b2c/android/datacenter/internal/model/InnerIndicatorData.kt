/*
 * Holds indicator data items keyed by index id, together with the request that produced them, a
 * code and an incremental flag. putData fills the map, clearData and isDataEmpty manage it, and
 * toString renders everything for logging.
 */
package com.zenvivo.b2c.android.datacenter.internal.model

import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import com.zenvivo.b2c.android.datacenter.IndicatorRequest

/**
 * @Description : 内部指标数据结构
 */
class InnerIndicatorData(val originReq: IndicatorRequest) {
    var code: String? = null
    var isIncremental: Boolean = false
        private set
    val data: MutableMap<String, IndicatorDataItem> = mutableMapOf()

    fun clearData() {
        data.clear()
    }

    fun isDataEmpty(): Boolean {
        return data.isEmpty()
    }

    private fun describeData(): String {
        val result = StringBuilder()
        result.append("{")
        for ((_, value) in data) {
            // Each item is followed by ", ", so two items give "{a, b, }" and an empty map gives
            // "{}".
            result.append(value.toString() + ", ")
        }
        result.append("}")
        return result.toString()
    }

    override fun toString(): String {
        return "code=" + code +
                ", isIncremental=" + isIncremental +
                ", originReq=" + originReq +
                ", data=" + describeData()
    }

    /**
     * A null id or a null item is ignored without error, and a repeated id replaces the earlier
     * item.
     */
    fun putData(indexId: String?, item: IndicatorDataItem?) {
        if (indexId != null && item != null) {
            data[indexId] = item
        }
    }
}
