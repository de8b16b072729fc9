/*
 * Builds per-module monitoring strategies from a cached switch and a cached strategy config, then
 * asks the server for a fresh switch. init reads both caches first and fills strategyMap
 * synchronously, so getStrategy is empty until init has run. A successful switch response is
 * cached and applied only to the running plugins. When its main switch is 1, a strategy request
 * follows, limited to one every five minutes. That strategy is only written to cache, so it
 * reaches strategyMap on the next loadCachedConfig, and strategyMap is never rebuilt from network
 * data.
 */
package com.evtanix.android.monitor.strategy

import android.app.Application

import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.HXMonitorUrlManager
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.plugin.PluginModule
import com.evtanix.android.monitor.strategy.bean.StrategyBean
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean
import com.evtanix.android.monitor.strategy.bean.SwitchBean
import com.evtanix.android.monitor.strategy.config.DefaultMainConfig
import com.evtanix.android.monitor.strategy.config.HXUploadEncryptConfig
import com.evtanix.android.monitor.strategy.request.IStrategyRequest
import com.evtanix.android.monitor.strategy.request.StrategyRequest
import com.evtanix.android.monitor.uploads.client.bean.BaseResponseBean
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.cache.HXMonitorSPUtils
import com.evtanix.android.monitor.utils.cache.HXMonitorStrategyCache
import com.evtanix.android.monitor.utils.cache.IFileCache
import com.evtanix.android.monitor.utils.request.callback.GSonCallback

import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: 策略服务类
 * 策略来源：
 * 1. 本地配置 [DefaultMainConfig]
 * 2. 云控策略
 *
 */

internal object StrategyService {
    /**
     * TAG
     */
    private const val TAG = "Monitor.Strategy"
    /**
     * The preference key holds the time of the last strategy response, which requestStrategy uses
     * for its interval check.
     */
    private const val LAST_REQUEST_TIME_KEY = "lastRequestStrategyTime"
    private const val STRATEGY_CACHE_NAME = "monitor_strategy"
    private const val SWITCH_CACHE_NAME = "monitor_switch"

    /**
     * 最小请求间隔。两次请求需保持 5 分钟间隔
     */
    private const val MIN_REQUEST_INTERVAL = 5 * 60 * 1000L

    /**
     * This is created in requestSwitch and reused by requestStrategy, so requestStrategy depends
     * on requestSwitch having run first.
     */
    private var strategyRequest: IStrategyRequest? = null
    private var strategyCache: IFileCache<String>? = null
    private var switchCache: IFileCache<String>? = null
    /**
     * This is read from cache only and is never replaced by a network response.
     */
    private var strategyBean: StrategyBean? = null
    /**
     * After loadCachedConfig this is never null, because a SwitchBean() is used when the cache is
     * empty.
     */
    private var switchBean: SwitchBean? = null

    /**
     * 策略存储的map
     */
    private val strategyMap = ConcurrentHashMap<String, IMonitorStrategy>()

    /**
     * 初始化
     */
    fun init(application: Application, appId: String, defaultSwitch: String?, appConfig: IMonitorAppConfig) {
        strategyCache = HXMonitorStrategyCache(application, STRATEGY_CACHE_NAME, defaultSwitch)
        switchCache = HXMonitorStrategyCache(application, SWITCH_CACHE_NAME, defaultSwitch)
        // The cached config is applied before the network call, so strategies exist at once
        // whatever the request returns.
        loadCachedConfig()
        requestSwitch(application, appId, appConfig)
    }

    /**
     * 获取策略
     */
    fun getStrategy(moduleName: String): IMonitorStrategy? {
        // This returns null before init, for modules without a strategy, and for every module
        // except "main" when the cached main switch is off.
        return strategyMap[moduleName]
    }

    /**
     * 加载缓存开关
     */
    @Synchronized
    private fun applyMainSwitch() {
        switchBean?.let {
            // Only the value 1 counts as on, and any other value turns monitoring off.
            val mainSwitch: Boolean = it.mainSwitch == 1
            val mainConfig = DefaultMainConfig(mainSwitch)
            // The "main" entry is stored whether the switch is on or off, so it is present after
            // every init.
            strategyMap["main"] = mainConfig
            //主开关开了再加载策略，否则没意义
            if (mainSwitch) {
                loadModuleStrategies()
            }
        }
    }

    /**
     * 加载缓存配置
     */
    private fun loadCachedConfig() {
        HXMonitorLogger.logDebug(TAG, "load plugin config")
        switchCache?.read(null)?.let {
            switchBean = HXGsonUtils.fromJson(it, SwitchBean::class.java)
        }
        // This covers an empty cache and JSON that parses to null.
        if (switchBean == null) {
            switchBean = SwitchBean()
        }

        strategyCache?.read(null)?.let {
            strategyBean = HXGsonUtils.fromJson(it, StrategyBean::class.java)
        }
        strategyBean?.let {
            // Upload keys are set only when both pubKey and keyId are non-empty; otherwise
            // HXUploadEncryptConfig keeps whatever it already had.
            if (!it.pubKey.isNullOrEmpty() && !it.keyId.isNullOrEmpty()) {
                HXUploadEncryptConfig.getInstance().setKeys(it.pubKey, it.keyId)
            }
        }

        applyMainSwitch()
    }

    /**
     * 应用开关配置
     */
    private fun applySwitch(switchBean: SwitchBean?) {
        switchBean?.let {
            // With the main switch off, every plugin is stopped and destroyed. With it on, only
            // the plugins whose filterEvent(gatherSwitch) returns false are stopped and destroyed.
            if (it.mainSwitch != 1) {
                //关闭所有插件
                HXMonitor.getInstance()?.stopAllPlugins()
                HXMonitor.getInstance()?.destroyAllPlugins()
            } else {
                HXMonitor.getInstance()?.getPlugins()?.forEach { plugin ->
                    if (!plugin.filterEvent(it.gatherSwitch)) {
                        plugin.stop()
                        plugin.destroy()
                    }
                }
            }
        }
    }

    /**
     * 加载模块策略
     */
    private fun loadModuleStrategies() {
        strategyBean?.configs?.forEach { config ->
            var plugin = HXMonitor.getInstance()?.getPluginByModule(config.module)
            // The run branch executes only when no plugin is registered for config.module, because
            // the let block returns Unit otherwise. A strategy from a plugin is stored even when
            // it is not open.
            plugin?.let { p ->
                if (p.filterEvent(switchBean?.gatherSwitch ?: 0)) {
                    val strategy = p.createStrategy(config)
                    strategy?.let {
                        strategyMap[config.module] = it
                    }
                }
            } ?: run {
                //加载自定义事件监控策略
                if (PluginModule.isCustomModule(config.module)) {
                    loadEventStrategy(config)
                }
            }
        }
    }

    /**
     * 加载自定义事件监控策略
     */
    private fun loadEventStrategy(config: StrategyConfigListBean) {
        // Every custom module shares the "event" key, so when several open custom configs exist
        // the last one in the list wins.
        HXMonitor.getInstance()?.getPluginByModule("event")?.let { plugin ->
            plugin.createStrategy(config)?.let {
                // Unlike plugin strategies, a custom event strategy is stored only if isOpen is
                // true.
                if (it.isOpen) {
                    strategyMap["event"] = it
                }
            }
        }
    }

    /**
     * 请求云控开关
     */
    private fun requestSwitch(application: Application, appId: String, appConfig: IMonitorAppConfig) {
        val url = HXMonitorUrlManager.getInstance().switchConfigUrl
        strategyRequest = StrategyRequest(appId, resolveVersion(application, appConfig), "1.1.9", appConfig.appId)
        strategyRequest?.request(url, object : GSonCallback<BaseResponseBean<SwitchBean>>() {
            override fun onFailure(ex: Exception) {
                HXMonitorLogger.logErrorWithStack(TAG, ex, ex.message)
            }

            override fun onResponse(bean: BaseResponseBean<SwitchBean>?) {
                // A null or unsuccessful response leaves the cache, the plugins and any strategy
                // request untouched.
                if (bean?.isSuccess != true) {
                    return
                }
                // The response is cached before it is applied, so the next init's loadCachedConfig
                // uses it even if applying it fails.
                switchCache?.write(HXGsonUtils.toJson(bean.data))
                bean.data?.let {
                    // The strategy request is started before applySwitch runs. applySwitch changes
                    // only the running plugins, not switchBean or strategyMap.
                    if (1 == it.mainSwitch) {
                        //请求策略
                        requestStrategy(application)
                    }
                    applySwitch(bean.data)
                }
            }
        })
    }

    /**
     * 请求云控策略
     */
    private fun requestStrategy(application: Application) {
        val lastTime: Long = HXMonitorSPUtils.getLongPreference(application, LAST_REQUEST_TIME_KEY, 0)
        // With lastTime 0 the difference is huge, so the request goes ahead. A response 3 minutes
        // earlier gives 180000 <= 300000, so the request is skipped, and an exact 300000 also
        // skips.
        if (System.currentTimeMillis() - lastTime <= MIN_REQUEST_INTERVAL) {
            HXMonitorLogger.logDebug(TAG, "System.currentTimeMillis() - lastRequestTime <= MIN_REQUEST_STRATEGY_INTERVAL")
            return
        }

        val url = HXMonitorUrlManager.getInstance().thresholdConfigUrl
        strategyRequest?.request(url, object : GSonCallback<BaseResponseBean<StrategyBean>>() {
            override fun onFailure(ex: Exception) {
                HXMonitorLogger.logErrorWithStack(TAG, ex, ex.message)
            }

            override fun onResponse(bean: BaseResponseBean<StrategyBean>?) {
                if (bean != null && bean.isSuccess) {
                    strategyCache?.write(HXGsonUtils.toJson(bean.data))
                }
                // The timestamp is stored on every response, successful or not, but not in
                // onFailure, so a failed request can be retried at once.
                HXMonitorSPUtils.putLongPreference(application, LAST_REQUEST_TIME_KEY, System.currentTimeMillis())
            }
        })
    }

    /**
     * 获取版本
     */
    private fun resolveVersion(application: Application, config: IMonitorAppConfig): String {
        var version = config.version
        // A null or empty configured version falls back to the app's version name.
        if (version == null || version.isEmpty()) {
            version = HXMonitorTools.getAppVersionName(application)
        }
        return version
    }

}
