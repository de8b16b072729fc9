/*
 * Contract for deciding whether saved table data has expired and can still serve a query.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam

interface CachePolicy {
    /**是否过期*/
    fun isExpired(cacheSavedTimestamp: Long): Boolean
    /**缓存是否可用*/
    fun isCacheUsable(queryParam: QueryParam): Boolean
}
