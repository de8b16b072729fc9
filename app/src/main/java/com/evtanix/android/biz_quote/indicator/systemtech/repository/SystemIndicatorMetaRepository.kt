/*
 * Keeps an in-memory map of system indicator metadata keyed by indicator key, filled from a local
 * cache file and from a blocking network request. loadMetaCache and requestMetaList both parse
 * through SystemIndicatorMetaResponse.loadIntoCache into the same map, and a successful request
 * also overwrites the cache file and clears the pending techs. addMetaData and updateMetaFromList
 * change single entries: the first rewrites the cache on a pool thread, and the second deletes the
 * cache when a name changed. Every write to the map locks on the map itself.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.biz_quote.indicator.process.helper.IndicatorElkSender
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import okhttp3.MediaType

class SystemIndicatorMetaRepository {
    companion object {
        private const val TAG = "SystemIndicatorMetaRepository"
    }

    /**
     * Shared metadata keyed by indicator key; writers lock on this map, and getMetaData reads it
     * without the lock.
     */
    private val metaDataByKey = mutableMapOf<String, SystemIndicatorMetaResponse.SystemIndicatorMetaData>()
    /**
     * Keyed by techKey, so a later tech with the same key replaces the earlier one; it is cleared
     * only after a request parses successfully.
     */
    private val pendingTechs = hashMapOf<String, Tech>()

    /**
     * Returns false and stores nothing when techKey is null.
     */
    fun addTech(tech: Tech): Boolean {
        val key = tech.techKey ?: return false
        pendingTechs[key] = tech
        return true
    }

    fun getMetaData(techKey: String?) = techKey?.let { metaDataByKey[it] }

    /**
     * Compares techId with each key's String.hashCode, so techId 12345 matches a key whose
     * hashCode is 12345. The first match wins, a null techId matches nothing, and the result is
     * then looked up again by that key.
     */
    fun getMetaDataByTechId(techId: Int?) = synchronized(metaDataByKey) { metaDataByKey.entries.find { it.key.hashCode() == techId } }?.let {
        getMetaData(it.key)
    }

    fun hasPendingTechs() = pendingTechs.isNotEmpty()

    /**
     * Returns false when the cache is null or empty; otherwise returns whether loadIntoCache
     * parsed it.
     */
    fun loadMetaCache(): Boolean {
        val cache = SystemIndicatorMetaInfoCacheHelper.readCache()
        HXLog.multipleSubsLogger().d(TAG, "readFile():metaInfo={}", cache)
        if (cache.isNullOrEmpty()) {
            HXLog.multipleSubsLogger().d(TAG, "readFile():no meta cache")
            return false
        }
        return synchronized(metaDataByKey) { SystemIndicatorMetaResponse.loadIntoCache(cache, metaDataByKey) }
    }

    /**
     * Runs a synchronous HTTP call, so callers must stay off the main thread.
     */
    @WorkerThread
    fun requestMetaList(tech: List<TechParam>) {
        val list = tech
        if (list.isEmpty()) {
            return
        }

        // url
        val url = UnifyUrlManager.getInstance()
            .getUrl(R.string.systemindicator_metalist_request_url)
        // body: {"business_type":"THS","indicators":[{"id":"...","type":"..."}, ...]}
        val indicatorJson = StringBuilder("{\"business_type\":\"THS\",\"indicators\":[")
        // Only marks that an item was already written so that a comma precedes every later item,
        // e.g. {"id":"a","type":"x"},{"id":"b","type":"y"}.
        var tmpTech: TechParam? = null
        for (techParam in list) {
            if (tmpTech != null) {
                indicatorJson.append(",")
            }
            indicatorJson.append("{\"id\":\"").append(techParam.techKey).append("\",\"type\":\"")
                .append(techParam.type).append("\"}")
            tmpTech = techParam
        }
        indicatorJson.append("]}")
        val content = indicatorJson.toString()
        HXLog.multipleSubsLogger().d(TAG, "request():content=$content")
        val response = OkHttpUtils.postString().content(content).mediaType(MediaType.parse("application/json"))
            .headers(getRequestHeaders())
            .addHeader("Content-Type", "application/json")
            .addHeader("Cookie", CookieUpdateHelper.getCookie() ?: "")
            .url(url).build().executeForString()
        // On a null response the map, the cache file and pendingTechs are left unchanged.
        if (response == null) {
            IndicatorElkSender.sendCustomContent("SystemIndicatorMetaRepository.request(list); response is null")
        } else {
            HXLog.multipleSubsLogger().d(TAG, "request():response={}", response)
            val success = synchronized(metaDataByKey) { SystemIndicatorMetaResponse.loadIntoCache(response, metaDataByKey) }
            // The cache file is replaced with the raw response only when it parsed; on failure the
            // pending techs are kept.
            if (success) {
                SystemIndicatorMetaInfoCacheHelper.writeCache(response)
                pendingTechs.clear()
            }
        }
    }

    /**
     * Reads the cache first so stored entries are available before the network result arrives;
     * this call blocks like requestMetaList.
     */
    fun refreshMetaData(techList: List<TechParam>) {
        // 1. read cache
        loadMetaCache()
        // 2. request
        requestMetaList(techList)
    }

    /**
     * Returns early when the map is empty; keys in metaList that are not already in the map are
     * ignored.
     */
    fun updateMetaFromList(metaList: Map<String, SystemIndicatorMetaResponse.SystemIndicatorMetaData>) {
        if (metaDataByKey.isNullOrEmpty()) {
            return
        }
        var shouldRemoveCache = false
        // Only keys already present are replaced, which does not change the key set while
        // iterating; every changed entry is replaced before the cache is deleted.
        synchronized(metaDataByKey) {
            for ((k, v) in metaDataByKey) {
                metaList[k]?.apply {
                    if (!TextUtils.equals(name, v.name)) {
                        metaDataByKey.put(k, this)
                        shouldRemoveCache = true
                    }
                }
            }
        }
        // The cache is deleted rather than rewritten, so the next loadMetaCache finds nothing
        // until a request succeeds.
        if (shouldRemoveCache) {
            HXLog.multipleSubsLogger()
                .i(TAG, "updateMetaListInfoFromAvailableList():find update data, delete cache")
            SystemIndicatorMetaInfoCacheHelper.clearCache()
        }
    }

    /**
     * Stores the entry under metaData.id, replacing any entry with the same id.
     */
    fun addMetaData(metaData: SystemIndicatorMetaResponse.SystemIndicatorMetaData) {
        synchronized(metaDataByKey) { metaDataByKey[metaData.id] = metaData }
        // 保存到缓存
        HexinThreadPool.execute { writeMetaDataToCache(this) }
    }

    private fun writeMetaDataToCache(repository: SystemIndicatorMetaRepository) {
        val metaList = mutableListOf<SystemIndicatorMetaResponse.SystemIndicatorMetaData>()
        // Copies the values under the lock so that serialization and file writing happen outside
        // it.
        synchronized(repository.metaDataByKey) { metaList.addAll(repository.metaDataByKey.values) }
        try {
            // The snapshot is wrapped in a response object so the cache keeps the same shape that
            // loadIntoCache reads in loadMetaCache.
            val response = SystemIndicatorMetaResponse(0, "", metaList, "")
            var content = GsonUtils.toJson3(response)
            HXLog.multipleSubsLogger().d(TAG, "writeIndicatorMetaData():content=$content")
            SystemIndicatorMetaInfoCacheHelper.writeCache(content)
        } catch (t: Throwable) {
            // Failures are only logged, and the cache file keeps its previous content.
            HXLog.multipleSubsLogger()
                .e(TAG, "writeIndicatorMetaData():failed, ${t.message}")
        }
    }
}
