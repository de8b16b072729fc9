/*
 * Web page monitoring plugin that keeps one monitor and one data aggregator per key, normally the
 * app id or a business name. onInit creates the aggregator for the app id and copies the three
 * detection switches from the strategy. onStart pushes those switches to existing monitors, and
 * onStop turns them all off. getMonitor builds a WebPageMonitor on first request, wiring a
 * PerformDataPacker to that key's aggregator and passing thresholds from the strategy. Going to
 * the background flushes every aggregator.
 */
package com.evtanix.android.monitor.web

import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin
import com.evtanix.android.monitor.strategy.IMonitorStrategy
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean
import com.evtanix.android.monitor.uploads.UploadServiceManager
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.aggregator.WebMonitorDataAggregator
import com.evtanix.android.monitor.web.monitor.NoInitialWebMonitor
import com.evtanix.android.monitor.web.monitor.PerformDataPacker
import com.evtanix.android.monitor.web.monitor.WebPageMonitor
import com.evtanix.android.monitor.web.strategy.DefaultMonitorStrategy
import com.evtanix.android.monitor.web.strategy.IWebMonitorStrategy
import com.evtanix.android.monitor.web.strategy.WebStrategyBean

open class HXWebMonitorPlugin @JvmOverloads constructor(private var config: HXWebMonitorConfig = HXWebMonitorConfig()) :
    AbstractHXBasePlugin() {

    private var monitorPerformance = false
    private var monitorAbnormal = false
    private var monitorJam = false

    /**
     * Creates the aggregator for a key on first request and caches it. The aggregator receives the
     * strategy and config that are current at that moment.
     */
    private fun getAggregator(appId: String): WebMonitorDataAggregator {
        var aggregator = aggregators[appId]
        if (aggregator == null) {
            val manager = UploadServiceManager
            aggregator = WebMonitorDataAggregator(
                getWebStrategy(), config,
                manager.performanceService,
                manager.exceptionService,
                appId
            )
            aggregators[appId] = aggregator
        }
        return aggregator
    }

    /**
     * Uses the inherited strategy only when it is a web strategy; otherwise every call builds a
     * new DefaultMonitorStrategy(false).
     */
    private fun getWebStrategy(): IWebMonitorStrategy {
        if (strategy is IWebMonitorStrategy) {
            return strategy as IWebMonitorStrategy
        }
        return DefaultMonitorStrategy(false)
    }

    override fun onDestroy() {
        HXMonitorLogger.logDebug("Monitor.Web", "HXWebMonitorPlugin destroy.")

        // Only monitors are dropped; aggregators stay cached, so a later getMonitor reuses them.
        monitors.clear()
    }

    override fun onInit() {
        HXMonitorLogger.logDebug("Monitor.Web", "HXWebMonitorPlugin init.")

        getAggregator(appConfig.appId)

        // These flags are read when monitors are created and again in onStart.
        monitorAbnormal = getWebStrategy().isMonitorAbnormal()
        monitorPerformance = getWebStrategy().isMonitorPerformance()
        monitorJam = getWebStrategy().isJamMonitor()
    }

    /**
     * Parses the JSON config into a WebStrategyBean and copies each field into a
     * DefaultMonitorStrategy(true). A missing config or a null parse result yields null.
     */
    override fun createStrategy(bean: StrategyConfigListBean): IMonitorStrategy? {
        val config = bean.config
        if (config != null) {
            val strategy = HXGsonUtils.fromJson(config, WebStrategyBean::class.java)
            if (strategy != null) {
                val aggregatorStrategy = DefaultMonitorStrategy(true)
                // 性能
                aggregatorStrategy.setAggregatorInterval(strategy.aggregatorInterval)
                    .setAggregatorThreshold(strategy.aggregatorThreshold)
                // 加载相关配置
                    .setSlowLoadThreshold(strategy.slowLoadThreshold)
                    .setWhiteScreenThreshold(strategy.whiteScreenThreshold)
                // 卡顿相关配置
                    .setPantInterval(strategy.pantInterval)
                    .setJamCount(strategy.jamCount)
                    .setDetectDelayTime(strategy.detectDelayTime)
                    .setMonitorAbnormal(strategy.isMonitorAbnormal)
                    .setMonitorPerformance(strategy.isMonitorPerformance)
                    .setJamMonitor(strategy.isJamMonitor)
                    .changeSwitch(strategy.isOpenByRandom)

                return aggregatorStrategy
            }
        }
        return null
    }

    override fun onStart() {
        HXMonitorLogger.logDebug("Monitor.Web", "HXWebMonitorPlugin start.")

        for (monitor in monitors.values) {
            monitor.setAbnormalEnabled(monitorAbnormal)
            monitor.setPerformanceEnabled(monitorPerformance)
            monitor.setJamEnabled(monitorJam)
        }
    }

    /**
     * Switches off abnormal, performance and jam detection on existing monitors and the flags for
     * monitors created later.
     */
    override fun onStop() {
        HXMonitorLogger.logDebug("Monitor.Web", "HXWebMonitorPlugin end.")

        monitorAbnormal = false
        monitorPerformance = false
        monitorJam = false

        // 停止后，关闭所有
        for (monitor in monitors.values) {
            monitor.setAbnormalEnabled(false)
            monitor.setPerformanceEnabled(false)
            monitor.setJamEnabled(false)
        }
        // TODO:: 怎么去掉 WebView ？？？
    }

    override fun getModuleName(): String {
        return "web"
    }

    /**
     * Example: switch 0x13 has bit 0x10 set, so the result is true; 0x0F masks to 0 and gives
     * false.
     */
    override fun filterEvent(gatherSwitch: Int): Boolean {
        return gatherSwitch and 0x10 > 0
    }

    override fun onForeground(isForeground: Boolean) {
        super.onForeground(isForeground)

        // 仅在切换到后台时处理
        if (isForeground) {
            return
        }

        // Every aggregator is flushed, not only the one for the current app id.
        for (entry in aggregators) {
            entry.value.flush()
        }
    }

    fun getMonitor(): IWebMonitor {
        val currentAppId = appConfig.appId
        // With no app id, a NoInitialWebMonitor is returned; it is built fresh on each call and is
        // not cached.
        if (currentAppId != null) {
            val monitor = monitors[currentAppId]
            if (monitor != null) {
                return monitor
            }

            val aggregator = getAggregator(appConfig.appId)
            var result = monitors[appConfig.appId]
            if (result == null) {
                // The white-screen ratio, slow-load threshold, detect delay (widened to Long),
                // pant interval and jam count are taken from the strategy only here. The switches
                // reflect the plugin's current flags.
                result = WebPageMonitor.create(
                    application, PerformDataPacker(appConfig.appId, aggregator),
                    monitorPerformance, monitorAbnormal, monitorJam,
                    getWebStrategy().getWhiteScreenRatio(), getWebStrategy().getSlowLoadThreshold(), getWebStrategy().getDetectDelayTime().toLong(),
                    getWebStrategy().getPantInterval(), getWebStrategy().getJamCount()
                )
                monitors[currentAppId] = result
            }
            return result
        }
        return NoInitialWebMonitor()
    }

    /**
     * Works like the app-id variant but is keyed by business. The business name is also used as
     * the aggregator key and as the packer's id.
     */
    fun getMonitor(business: String): IWebMonitor {
        val monitor = monitors[business]
        if (monitor != null) {
            return monitor
        }

        val aggregator = getAggregator(business)
        val result = WebPageMonitor.create(
            application, PerformDataPacker(business, aggregator),
            monitorPerformance, monitorAbnormal, monitorJam,
            getWebStrategy().getWhiteScreenRatio(), getWebStrategy().getSlowLoadThreshold(), getWebStrategy().getDetectDelayTime().toLong(),
            getWebStrategy().getPantInterval(), getWebStrategy().getJamCount()
        )
        monitors[business] = result
        return result
    }

    /**
     * Reaches only aggregators that already exist; ones created later by getAggregator do not
     * receive this reporter.
     */
    fun setReporter(reporter: IWebMonitorReporter?) {
        for (aggregator in aggregators) {
            aggregator.value.setReporter(reporter)
        }
    }

    /**
     * Keyed by app id or business name, with one monitor per key.
     */
    private val monitors: MutableMap<String, IWebMonitor> = mutableMapOf()

    private val aggregators: MutableMap<String, WebMonitorDataAggregator> = mutableMapOf()
}
