/*
 * HTTP source settings: required global request headers plus an optional base URL that defaults to
 * null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

interface HttpDataSourceConfig {
    /**
     * OkHttpClient 为了方便使用，单独指定baseUrl
     */
    val baseUrl: String? get() = null

    /**
     * OkHttpClient 全局Request携带的Header
     */
    val headers: Map<String, String>

}
