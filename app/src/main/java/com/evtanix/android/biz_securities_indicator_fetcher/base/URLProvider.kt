/*
 * Maps string keys to service URLs. getUrlByKey picks one of three variants per entry based on
 * IndicatorManager's flags. The init block registers four entries with only a key and a production
 * URL, so each of them resolves to that URL.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorManager

/**
 * 提供本地数据查询和后台查询所需要的URL。
 * URL根据环境不同可以配置多个。
 */
object URLProvider {
    const val FORMULA_INNER_KEY = "URL_FORMULA_INNER"
    const val FORMULA_OUT_KEY = "URL_FORMULA_OUT"
    const val HURRICANE_KEY = "URL_HURRICANE"
    const val HURRICANE_CODES_KEY = "URL_HURRICANE_CODES"

    /**
     * This key and the sort key below have no entry in urls, so getUrlByKey returns null for both.
     */
    const val EXTEND_QUOTE_QUERY_KEY = "URL_EXTEND_QUOTE_QUERY"

    const val EXTEND_QUOTE_SORT_QUERY_KEY = "URL_EXTEND_QUOTE_SORT_QUERY"

    /**
     * This list is private and filled only in init. Lookup scans it in order, so with duplicate
     * keys the first entry wins.
     */
    private val urls: ArrayList<URL> = arrayListOf()



    init {
        urls.apply {
            add(URL(FORMULA_INNER_KEY,
                "https://data.service.example/fetch-data-server/fetch/v1/interval_data"))
            add(URL(
                FORMULA_OUT_KEY,
                "https://metric.service.example/tech/data_router/metric_data/dispatch/router/v1"
            ))
            add(URL(HURRICANE_KEY,
                "https://data.service.example/fetch-data-server/fetch/v1/specific_data"))
            add(URL(HURRICANE_CODES_KEY,
                "https://data.service.example/fetch-data-server/fetch/v1/codes"))
        }
    }


    fun getUrlByKey(key: String?): String? {
        // An unknown or null key returns null rather than a default URL.
        val urlData = urls.firstOrNull { it.getKeyValue() == key} ?: return null
        // The develop URL takes priority over the test URL, and a null variant falls through to
        // the next branch.
        return when {
            (IndicatorManager.isReady && urlData.getDevelopUrlValue() != null) -> {
                urlData.getDevelopUrlValue()
            }
            (IndicatorManager.isInitialized && urlData.getTestUrlValue() != null) -> {
                urlData.getTestUrlValue()
            }
            else -> {
                urlData.getUrlValue()
            }
        }
    }

    /**
     * testUrl and developUrl default to null when omitted.
     */
    data class URL(
        private val key: String,
        private val url: String,
        private val testUrl: String? = null,
        private val developUrl: String? = null
    ) {
        fun getKeyValue() = key
        fun getUrlValue() = url

        fun getTestUrlValue() = testUrl

        fun getDevelopUrlValue() = developUrl

    }
}
