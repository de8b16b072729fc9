/*
 * Service that supplies the indicator factory, per-frame QueryClients tuned by an optional Builder
 * block, and cache loading.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

interface IndicatorDataService {
    fun obtainIndicatorFactory(): IndicatorFactory
    fun obtainClient(frameId: Int, block: ((Config.Builder) -> Unit)?): QueryClient

    fun loadCacheData()  //程序首次运行的时候，需要拉取上次存储的数据缓存
}
