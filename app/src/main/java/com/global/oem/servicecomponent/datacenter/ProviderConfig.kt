/*
 * Holds process-wide mutable settings for data-center requests: default market id, base URL,
 * fallback, cache, retry count, timing flag and a session configuration parsed from JSON.
 * resolveSessionId hands lookup to that configuration and returns defaultMarketId while it is
 * unset or yields null, so setAllSessionConfig must run first for configured sessions to apply.
 */
package com.global.oem.servicecomponent.datacenter

import com.global.oem.servicecomponent.datacenter.constants.BASE_URL
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.log.HXGMSLog

object ProviderConfig {
    // 默认市场ID
    var defaultMarketId: String = "us_hq"

    // 请求接口 baseUrl
    var baseUrl: String = BASE_URL

    // 备用降级 是否开启
    var fallbackEnabled: Boolean = false

    // 缓存 是否开启
    var cacheEnabled: Boolean = false

    // 重试 配置
    var retryCount: Int = 3

    // 请求是否记录耗时打点（BaseRequest.requestMarkMetrics 的默认值）
    var marketStoreEnabled: Boolean = false

    //SessionType配置
    var allSessionConfig: AllSessionConfig? = null

    //从 JSON 字符串解析全市场session配置，解析失败时置空
    fun setAllSessionConfig(allSessionConfigJsonStr: String) {
        val modelType = object : TypeToken<AllSessionConfig>() {}.type
        // Any exception from Gson, such as malformed JSON, is logged with the raw string and
        // clears the previous configuration rather than keeping it.
        allSessionConfig = try {
            GmsApiUtils.gson.fromJson(allSessionConfigJsonStr, modelType)
        } catch (e: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", allSessionConfigJsonStr, e)
            null
        }
    }

    //根据接口名+证券id获取session
    fun resolveSessionId(apiName: String? = null, marketId: String? = null): String =
        allSessionConfig?.resolveSessionKey(apiName, marketId) ?: defaultMarketId

}
