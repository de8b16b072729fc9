/*
 * Collects up to four dimension values for a single measurement and records it into the shared
 * DataAggregator. The joined values serve as the aggregation key, and a name-to-value map serves
 * as extra data. After recording, it notifies the listener so the module can decide whether to
 * upload.
 */
package com.evtanix.android.monitor.customize.monitor.data

import com.evtanix.android.monitor.customize.aggregate.DataAggregator

/**
 * 自动上报通用数据发送器
 */
class DataMonitorRecorder(
    private val dataAggregator: DataAggregator,
    private val dimensions: Array<String>,
    private val buckets: IntArray?,
    private val recordListener: OnRecordListener?
) : IDataMonitor {

    private var dimension1: String = ""
    private var dimension3: String = ""
    private var dimension2: String = ""
    private var dimension4: String = ""

    /**
     * 将四个维度的数据存入map
     */
    private fun toDimensionMap(): HashMap<String, String> {
        // dimensions needs at least four names, or this throws. If two names repeat, the later
        // value overwrites the earlier one.
        val dimensionMap = HashMap<String, String>()
        dimensionMap[dimensions[0]] = dimension1
        dimensionMap[dimensions[1]] = dimension2
        dimensionMap[dimensions[2]] = dimension3
        dimensionMap[dimensions[3]] = dimension4
        return dimensionMap
    }

    /**
     * 将四个维度的数据转换为唯一字符串
     */
    private fun dimensionKey(): String {
        // Values are joined in order 1 to 4. For example, dimension1="a", dimension3="x" and the
        // others unset give "a,,x,".
        return "$dimension1,$dimension2,$dimension3,$dimension4"
    }

    override fun setDimension1(dimension: String?): IDataMonitor {
        // A null argument keeps the previous value.
        if (dimension != null) {
            dimension1 = dimension
        }
        return this
    }

    override fun setDimension3(dimension: String?): IDataMonitor {
        if (dimension != null) {
            dimension3 = dimension
        }
        return this
    }

    override fun setDimension2(dimension: String?): IDataMonitor {
        if (dimension != null) {
            dimension2 = dimension
        }
        return this
    }

    override fun setDimension4(dimension: String?): IDataMonitor {
        if (dimension != null) {
            dimension4 = dimension
        }
        return this
    }

    override fun record(num: Int) {
        dataAggregator.record(dimensionKey(), toDimensionMap(), num)
        recordListener?.onRecord(if (buckets != null) 1 else num)
    }
}
