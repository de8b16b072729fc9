/*
 * Connects an HttpMonitorDataAggregator to the OkHttp hook and switches monitoring through an
 * HttpMonitorStrategyImp built from the JSON config. createStrategy parses the config and stores
 * whether monitoring should run in pluginOpen. onStart applies that flag and onStop forces it off.
 * The public setters forward callbacks to the aggregator, so they only work between onInit and
 * onDestroy. Moving to the background flushes the aggregated data.
 */
package com.evtanix.android.monitor.http

import com.evtanix.android.monitor.http.aggregator.HttpMonitorDataAggregator
import com.evtanix.android.monitor.http.config.HXHttpMonitorConfig
import com.evtanix.android.monitor.http.monitor.HXMonitorOkHttpHooker
import com.evtanix.android.monitor.http.monitor.HxOKHttpListener
import com.evtanix.android.monitor.http.strategy.HttpMonitorStrategyImp
import com.evtanix.android.monitor.http.strategy.HttpStrategyBean
import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin
import com.evtanix.android.monitor.strategy.IMonitorStrategy
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import org.json.JSONObject

open class HXHttpMonitorPlugin @JvmOverloads constructor(
    private val config: HXHttpMonitorConfig =
        HXHttpMonitorConfig()
) : AbstractHXBasePlugin() {

    private var aggregator: HttpMonitorDataAggregator? = null

    private var pluginOpen = false

    companion object {
        private const val TAG = "Monitor.HttpPlugin"
    }

    override fun getModuleName(): String {
        return "http"
    }

    override fun onInit() {
        HXMonitorLogger.logDebug(TAG, "HXHttpMonitorPlugin initPlugin")
        aggregator = HttpMonitorDataAggregator(appConfig.appId, config, httpStrategy)
        // The aggregator itself is the hook's listener, so hooked requests flow straight into it.
        HXMonitorOkHttpHooker.registerListener(aggregator as HxOKHttpListener)
    }

    override fun createStrategy(configListBean: StrategyConfigListBean): IMonitorStrategy? {
        val configStr = configListBean.getConfig()
        // A strategy entry with no config string yields no strategy.
        configStr ?: return null

        // If the JSON fails to parse, the apply block is skipped: the strategy is returned open
        // and pluginOpen keeps its earlier value.
        val strategy = HttpMonitorStrategyImp(true)
        val configBean = HXGsonUtils.fromJson(configStr, HttpStrategyBean::class.java)
        configBean?.apply {
            // Open only if slow or failed requests are monitored.
            strategy.setOpen(isMonitorFailRequest || isMonitorSlowRequest)
            strategy.withAggregatorTimeThreshold(aggregatorInterval)
            strategy.withAggregatorSizeThreshold(aggregatorThreshold)
            strategy.withSlowRequestThreshold(slowRequestThreshold)
            strategy.setMonitorSlowRequest(isMonitorSlowRequest)
            strategy.setMonitorFailRequest(isMonitorFailRequest)
            // isOpenByRandom is applied only when the strategy is still open after the settings
            // above.
            if (strategy.isHttpMonitorOpen) {
                strategy.changeSwitch(isOpenByRandom)
            }
            pluginOpen = strategy.isOpen()
        }
        return strategy
    }

    override fun onStart() {
        HXMonitorLogger.logDebug(TAG, "HXHttpMonitorPlugin startPlugin")
        // Re-applies the flag stored by createStrategy, because onStop forces the strategy closed.
        httpStrategy.setOpen(pluginOpen)
    }

    override fun onStop() {
        HXMonitorLogger.logDebug(TAG, "HXHttpMonitorPlugin stopPlugin")
        httpStrategy.setOpen(false)
    }

    /**
     * Checks bit 5 of the switch mask. For example, 32 shifted right by 5 gives 1, so the result
     * is true; 31 gives 0, so it is false.
     */
    override fun filterEvent(gatherSwitch: Int): Boolean {
        //位运算 获取开关状态
        return gatherSwitch shr 5 and 0x01 > 0
    }

    override fun onForeground(isForeground: Boolean) {
        super.onForeground(isForeground)
        // Data is flushed only on the move to the background.
        if (isForeground) {
            return
        }
        aggregator?.flushData()
    }

    /**
     * 外部请求监控
     */
    open fun onRequestResult(result: RequestResult?) {
        result ?: return
        // Null results are ignored, and so is everything sent before onInit or after onDestroy.
        aggregator?.onOutsideRequest(result)
    }

    /**
     * 设置url解析器
     */
    open fun setUrlProvider(provider: ((String?) -> String)?) {
        // Before onInit the aggregator is null, so the provider is dropped rather than kept for
        // later. The same holds for the setters below.
        aggregator?.urlResolver = provider
    }

    /**
     * 设置extData的数据注册回调
     */
    open fun setDataHandler(provider: ((JSONObject, String?) -> Unit)?) {
        aggregator?.extDataInjector = provider
    }

    /**
     * 设置 url 监听过滤器
     */
    open fun setUrlFilter(filter: ((String?) -> Boolean)?) {
        aggregator?.urlFilter = filter
    }

    /**
     * 设置http数据上报接口
     */
    open fun setReporter(reporter: IHttpMonitorReporter?) {
        aggregator?.reporter = reporter
    }

    private val httpStrategy: HttpMonitorStrategyImp
        get() {
            val strategy = getStrategy();
            // If the current strategy is not an HttpMonitorStrategyImp, each call makes a new
            // closed one. setOpen on that instance changes nothing that is kept.
            if (strategy is HttpMonitorStrategyImp) {
                return strategy
            }
            return HttpMonitorStrategyImp(false)
        }

    override fun onDestroy() {
        // Drops the aggregator; later callbacks and setter calls become no-ops.
        aggregator = null
    }

}
