/*
 * Owns the data monitors of one module, caching them by name and deciding when their aggregated
 * data is uploaded. Every DataMonitorImp it creates reports back through onRecord, which adds to a
 * pending count and flushes all monitors once the strategy's size or time threshold is reached.
 * The strategy also gates creation and lookup: while it is closed, callers get NullDataMonitorImp
 * instances instead of cached monitors.
 */
package com.evtanix.android.monitor.customize.monitor.data

import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder
import com.evtanix.android.monitor.customize.stragety.EventMonitorStrategy
import com.evtanix.android.monitor.strategy.IMonitorStrategy
import com.evtanix.android.monitor.utils.HXMonitorLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * 自动上报监控模块
 */
class DataMonitorModule(val module: String) : OnRecordListener, IDataMonitorModule {

    /**
     * Sum of the values reported through onRecord since the last flush. Histogram recorders add 1
     * per record, and count recorders add the recorded number.
     */
    private var pendingCount = 0

    private val strategy: IMonitorStrategy? = EventMonitorStrategy.getStrategy(module)

    private val monitorCache = ConcurrentHashMap<String, IDataPushMonitor>()

    /**
     * Set at construction and on each flush. The time threshold is checked only inside onRecord,
     * so elapsed time alone triggers no upload until the next record arrives.
     */
    private var lastUploadTime = System.currentTimeMillis()

    // 判断数据是否需要被发送
    private fun shouldUpload(strategy:IMonitorStrategy): Boolean {
        // 多余固定条目
        if (pendingCount >= strategy.aggregatorSizeThreshold()) {
            HXMonitorLogger.logDebug("Monitor.Event", "need upload, size is over")
            return true
        }
        // 超过固定时间
        if (System.currentTimeMillis() - lastUploadTime >= strategy.aggregatorTimeThreshold()) {
            HXMonitorLogger.logDebug("Monitor.Event", "need upload, time is over")
            return true
        }
        return false
    }

    override fun flush() {
        lastUploadTime = System.currentTimeMillis()
        monitorCache.values.forEach { it.flush() }
        pendingCount = 0
    }

    override fun onRecord(num: Int) {
        pendingCount += num
        if (strategy != null && shouldUpload(strategy)) {
            HXMonitorLogger.logDebug("Monitor.Event", "onRecord push")
            flush()
        }
    }

    fun createMonitor(builder: DataMonitorBuilder): IDataMonitor {
        if (strategy?.isOpen() == true) {
            if (builder.monitorName.isEmpty()) {
                // 出错
                HXMonitorLogger.logError("Monitor.Event", "builder.getMetricName().isEmpty()")
                return NullDataMonitorImp(builder.monitorName)
            }
            // When two threads race on the same name, putIfAbsent keeps the first instance cached
            // and returns it to both callers. The losing instance is discarded.
            return monitorCache[builder.monitorName]
                ?: DataMonitorImp(
                    module,
                    builder.monitorName,
                    builder.dimensions,
                    builder.buckets,
                    this
                ).let { monitorCache.putIfAbsent(builder.monitorName, it) ?: it }
        }
        HXMonitorLogger.logWarn("Monitor.Event", "EventMonitorModule create-> strategy?.isOpen == false")
        return NullDataMonitorImp(builder.monitorName)
    }

    /**
     * Clearing the cache drops monitors without flushing them. Because open only turns the switch
     * back on, monitors must be created again afterwards.
     */
    override fun close() {
        strategy?.apply {
            monitorCache.clear()
            changeSwitch(false)
        }
    }

    /**
     * 重新打开被 close 关闭的模块的数据采集
     */
    fun open() {
        strategy?.changeSwitch(true)
    }

    fun getMonitor(name: String): IDataMonitor {
        if (strategy?.isOpen() == false) {
            return NullDataMonitorImp(name)
        }
        return monitorCache[name] ?: NullDataMonitorImp(name)
    }

    fun removeMetric(name: String): Boolean {
        monitorCache.remove(name)
        HXMonitorLogger.logWarn("Monitor.Event", "$name removeMetric")
        return true
    }
}
