/*
 * Keeps section data strings in an in-memory map keyed by stock code, market id and today's date,
 * so a value is found only by lookups made on the same calendar day. Callers pass either a request
 * info, which becomes a key, or a raw key.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.request

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * 区间数据内存普通缓存工具类
 */
object KLineSectionDataManager {
    private val cache = ConcurrentHashMap<String, String>()

    fun getSectionData(requestInfo: CurveDataManager.RequestInfo?): String? {
        return getCachedValue(buildCacheKey(requestInfo))
    }

    fun getCachedValue(key: String): String? {
        return cache[key]
    }

    fun buildCacheKey(requestInfo: CurveDataManager.RequestInfo?): String {
        val date = SimpleDateFormat("yyyy-MM-dd")
        // 用于存储当前时间的字符串表示形式
        val currentTime = date.format(Date())
        // A null request info or field shows up as "null" in the key, so all such requests share
        // one entry per day.
        return "${requestInfo?.stockCode}_${requestInfo?.marketId}_$currentTime"
    }

    fun putSectionData(requestInfo: CurveDataManager.RequestInfo?, value: String) {
        putCachedValue(buildCacheKey(requestInfo), value)
    }

    fun putCachedValue(key: String, value: String) {
        cache[key] = value
    }
}
