/*
 * Aggregates recorded values per metric key, keeping one aggregator per key in a concurrent map,
 * and pushes their results to the performance upload service on flush. The kind of aggregator is
 * fixed per instance: a histogram when buckets are given, otherwise a count. Callers record
 * repeatedly and then call flush, which polls every aggregator that holds data, renames the result
 * with the module and uploads it.
 */
package com.evtanix.android.monitor.customize.aggregate

import com.evtanix.android.monitor.aggregator.IDataAggregator
import com.evtanix.android.monitor.aggregator.count.CountAggregationFactory
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory
import com.evtanix.android.monitor.customize.normalizeMetricName
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.UploadServiceManager
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * 发送数据的聚合器
 */
class DataAggregator(private val buckets: IntArray? = null, private val module: String, private val name: String) {
    /**
     * Keyed by the metric string passed to record. Entries are never removed in this class, so
     * each flush polls the same aggregators again.
     */
    private val aggregatorCache = ConcurrentHashMap<String, IDataAggregator>()
    /**
     * Read once at construction. When it is null, flush still polls the aggregators, but their
     * results are dropped.
     */
    private val uploadService: IUploadService<LogMessage>? = UploadServiceManager.performanceService

    private fun createHistogramAggregator(extData: HashMap<String, String>): IDataAggregator {
        return HistogramAggregationFactory()
            .withBuckets(buckets)
            .withName(name)
            .withExtObj(extData)
            // 1 为默认直方图类型
            .create(1)
    }

    private fun createCountAggregator(extData: HashMap<String, String>): IDataAggregator {
        return CountAggregationFactory()
            .withName(name)
            .withExtObj(extData)
            .build()
    }

    /***
     * 添加数据，按metric区分每个不同聚合器
     */
    fun record(metric: String, extData: HashMap<String, String>, num: Int): IDataAggregator {
        HXMonitorLogger.logDebug("Monitor.Event", "$name onRecord:$metric $num")
        // extData is used only when a key is first seen. Later calls for the same key add num but
        // leave the stored extra data unchanged.
        val aggregator = aggregatorCache.get(metric)
        if (aggregator == null) {
            val newAggregator = if (buckets != null) {
                createHistogramAggregator(extData)
            } else {
                createCountAggregator(extData)
            }
            newAggregator.add(num)
            // If another thread cached an aggregator for this metric first, the value is added to
            // that one instead and the new aggregator is discarded.
            val existing = aggregatorCache.putIfAbsent(metric, newAggregator)
            if (existing != null) {
                existing.add(num)
                return existing
            }
            return newAggregator
        }

        aggregator.add(num)
        return aggregator
    }

    /***
     * 如果有数据需要发送，直接发送
     */
    fun flush() {
        aggregatorCache.values.forEach { pushAggregator(it) }
    }

    /**
     * Aggregators whose count is zero are not polled, so idle keys upload nothing.
     */
    private fun pushAggregator(aggregator: IDataAggregator) {
        // 如果有数据就poll
        if (aggregator.getCount() > 0) {
            aggregator.poll()?.let {
                it.name = it.name.normalizeMetricName(module)
                uploadService?.push(MonitorMappedLogMessage.createMessage(it))
            }
        }
    }
}
