/*
 * Wraps one DataAggregator per named monitor and hands each call to a fresh DataMonitorRecorder
 * that shares that aggregator and the module's record listener. A setDimension call returns the
 * new recorder, so dimensions apply only to calls chained on that returned object. Calling record
 * here directly always uses four empty dimensions.
 */
package com.evtanix.android.monitor.customize.monitor.data

import com.evtanix.android.monitor.customize.aggregate.DataAggregator

/**
 * 自动上传数据采集器
 * @param recordListener 数据采集事件监听器
 *
 */
class DataMonitorImp(
    module: String,
    name: String,
    private val dimensions: Array<String>,
    private val buckets: IntArray?,
    private val recordListener: OnRecordListener?
) : IDataPushMonitor {
    private val aggregator: DataAggregator = DataAggregator(buckets, module, name)

    private fun createRecorder(): DataMonitorRecorder {
        return DataMonitorRecorder(aggregator, dimensions, buckets, recordListener)
    }

    override fun flush() {
        aggregator.flush()
    }

    override fun setDimension1(dimension: String?): IDataMonitor {
        return createRecorder().setDimension1(dimension)
    }

    override fun setDimension3(dimension: String?): IDataMonitor {
        return createRecorder().setDimension3(dimension)
    }

    override fun setDimension2(dimension: String?): IDataMonitor {
        return createRecorder().setDimension2(dimension)
    }

    override fun setDimension4(dimension: String?): IDataMonitor {
        return createRecorder().setDimension4(dimension)
    }

    /**
     * Only this direct path is synchronized. Recorders returned by the setters record without this
     * lock.
     */
    @Synchronized
    override fun record(num: Int) {
        createRecorder().record(num)
    }
}
