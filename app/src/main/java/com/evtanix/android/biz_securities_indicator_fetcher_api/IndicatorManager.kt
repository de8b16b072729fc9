/*
 * Global holder of readiness flags and a shared OkHttpClient, which also resolves the
 * IndicatorDataService implementation registered under DEFAULT_IMPL through Router.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.sankuai.waimai.router.Router

import okhttp3.OkHttpClient

object IndicatorManager {
    const val DEFAULT_IMPL: String = "default"
    var isReady: Boolean = false
    var isInitialized: Boolean = false
    var httpClient: OkHttpClient? = null

    fun getDataService(): IndicatorDataService {
        return Router.getService(IndicatorDataService::class.java, DEFAULT_IMPL)
    }
}
