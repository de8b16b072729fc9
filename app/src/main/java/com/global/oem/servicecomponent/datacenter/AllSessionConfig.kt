package com.global.oem.servicecomponent.datacenter

import com.google.gson.annotations.SerializedName

/**
 * Session 配置的集合，包含所有 Session 配置和 Session Id 集合
 *
 * @property defaultSessionConfig SessionConfig 默认的 SessionConfig 对象
 * @property apiSessionConfig List<ApiSessionConfig>? 没有在默认 SessionConfig 里面的 Api 对应的 SessionConfig 集合对象
 */
data class AllSessionConfig(
    @SerializedName("defaultSessionConfig") var defaultSessionConfig: SessionConfig,
    @SerializedName("apiSessionConfig") var apiSessionConfig: List<ApiSessionConfig>? = null
) {

    /** 根据 Api 获得 SessionId
     *
     */
    fun resolveSessionKey(apiName: String? = null, marketId: String? = null): String {
        // Null or empty api name skips the per-api lookup and uses the default config.
        val config = if (apiName.isNullOrEmpty()) {
            defaultSessionConfig
        } else {
            // The first entry whose apiList contains the name wins, so list order decides
            // overlaps.
            val cfg = apiSessionConfig?.firstOrNull { apiSession ->
                apiSession.apiList.contains(apiName)
            }
            // An unlisted api, or a null list, falls back to the default config.
            cfg?.sessionConfig ?: defaultSessionConfig
        }

        return config.getSessionIdForMarket(marketId)
    }

}
