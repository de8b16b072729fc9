/*
 * Caches a remote key-value config and tells registered listeners when it changes. requestConfig
 * builds the URL, and when shouldRefresh allows it, fetchConfig runs on HexinThreadPool and parses
 * the response into CommonConfigRemoteBean. On success, fetchConfig stamps lastLoadTime on that
 * worker thread and then posts applyConfig to GlobalHandler, which replaces configMap and notifies
 * listeners. Readers such as isSwitchOn and isMoniEnabled only look at configMap, so they see null
 * or false until a load has been applied.
 */
package com.evtanix.android.biz_quote.charts.v14

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.weituo.hkustrade.origin.entity.CommonConfigRemoteBean
import com.evtanix.android.weituo.hkustrade.origin.utils.parseConfigMap
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.gson.GsonUtil
import com.landevex.utils.UnifyUrlManager

object HkUsFenShiRequestConfigManager {

    interface IFenShiConfigChangeListener {
        fun onConfigChanged()
    }

    private const val switchKey = "switch"
    // 是否模拟比赛key
    private const val moniMatchKey = "moni_match"
    // 模拟交易比赛名称key
    private const val matchNameKey = "match_name"

    const val descriptionKey = "description"
    const val dynamicDescriptionKey = "dynamic_description"
    private const val openAccountButtonKey = "hk_fenshi:open_account_button:newsubscript"
    private const val cacheDurationMs = 60L * 60L * 1000L // 1小时冷却
    private const val enabledValue = "1"

    private val configChangeListeners: ArrayList<IFenShiConfigChangeListener> by lazy { ArrayList() }

    private var configMap: Map<String, String>? = null
    /**
     * A value of 0 means no successful fetch yet, and shouldRefresh always reloads in that case.
     */
    var lastLoadTime = 0L

    private fun isMoniMatch(): Boolean {
        return enabledValue == getConfigValue(moniMatchKey)
    }

    /**
     * 判断是否需要刷新配置数据
     * 1. 如果缓存为空（首次加载），强制刷新
     * 2. 如果缓存有数据，但超过1小时，刷新
     */
    private fun shouldRefresh(): Boolean {
        // 1. 缓存为空则强制加载
        if (lastLoadTime == 0L || (getConfigValue(descriptionKey) == null && getConfigValue(
                dynamicDescriptionKey
            ) == null)
        ) {
            return true
        }

        // 2. 超过1小时冷却时间，刷新
        val currentTime = System.currentTimeMillis()
        // For example, after a load at time t, a request at t plus 59 minutes is skipped and one
        // at t plus 60 minutes fetches again.
        return currentTime - lastLoadTime >= cacheDurationMs
    }

    private fun notifyListeners() {
        configChangeListeners.forEach {
            it.onConfigChanged()
        }
    }

    private fun parseConfig(resultContent: String?): CommonConfigRemoteBean? {
        // A null or empty body gives null, so fetchConfig does nothing and lastLoadTime stays as
        // it was.
        return if (resultContent.isNullOrEmpty()) null else GsonUtil.fromJson(
            resultContent, CommonConfigRemoteBean::class.java
        )
    }

    private fun fetchConfig(url: String) {
        val resultContent = OkHttpUtils.get()
            .url(url)
            .build(HxHttpTools.okhttpTcpDnsService())
            .executeForString()
        val bean = parseConfig(resultContent)
        if (bean != null && bean.isSuccess()) {
            // The time is set before applyConfig runs, so a request in between sees a fresh
            // timestamp, although shouldRefresh still returns true while both description keys are
            // absent from the old map.
            lastLoadTime = System.currentTimeMillis()
            GlobalHandler.post { applyConfig(bean) }
        }
    }

    private fun applyConfig(bean: CommonConfigRemoteBean) {
        configMap = parseConfigMap(bean.getData()?.confContent)
        notifyListeners()
    }

    fun getConfigValue(configKey: String): String? {
        return configMap?.get(configKey)
    }

    /**
     * 是否满足配置开关
     */
    fun isSwitchOn() : Boolean {
        return enabledValue == getConfigValue(switchKey)
    }

    /**
     * 获取用户是否模拟交易过
     */
    fun isMoniEnabled() : Boolean {
        // This is true only when moni_match is "1" and a true boolean is stored under "gmg_moni"
        // with the key made of the user id followed by the match name.
        return isMoniMatch() && SPUtils.getBooleanDefault("gmg_moni", MiddlewareProxy.getUserId() + getConfigValue(
            matchNameKey), false
        )
    }

    fun addConfigChangeListener(listener: IFenShiConfigChangeListener) {
        // A duplicate registration is ignored, so each listener gets one callback per applied
        // config.
        if (!configChangeListeners.contains(listener)) {
            configChangeListeners.add(listener)
        }
    }

    fun removeConfigChangeListener(listener: IFenShiConfigChangeListener) {
        configChangeListeners.remove(listener)
    }

    fun requestConfig() {
        val baseUrl = UnifyUrlManager.getInstance().getUrl(R.string.url_hk_us_trade_config)
        // baseUrl serves as a format string, and the open-account key fills its placeholder.
        val requestUrl = baseUrl.format(openAccountButtonKey)
        fun doRequest() {
            HexinThreadPool.execute3 { fetchConfig(requestUrl) }
        }

        // When shouldRefresh is false, no request is made and listeners are not notified.
        if (shouldRefresh()) doRequest()
    }
}
