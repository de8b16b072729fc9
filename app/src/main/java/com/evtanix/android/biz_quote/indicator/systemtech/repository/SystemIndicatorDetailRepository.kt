/*
 * Loads a system indicator's configuration for a Tech, either from a disk cache or over HTTP, and
 * keeps the parsed result in an in-memory map. getTechConfig hands the work to a thread pool,
 * where runGetTechConfig either requests at once or first tries loadCachedConfig and falls back to
 * request when no valid cached copy exists. Both paths run parseProtocol and isDataValid before
 * cacheData stores the entry, and a network result is also written back to disk through
 * saveConfig. The onError and onTechDataLoaded callbacks are posted through GlobalHandler, while
 * onFormulaFailed is called directly on the worker or OkHttp thread.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository

import android.text.TextUtils
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse.SystemIndicatorData
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorProtocol
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorDetailInfoRequestCallback
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SystemIndicatorDetailRepository {

    private val logTag = "SystemIndicatorDetailRepository"
    /**
     * Passed as the first argument of every onFormulaFailed call made in this class.
     */
    private val businessId = "1004"
    /**
     * The response's statusCode must equal this value (0) for its data to be used; any other code
     * is reported as a failure.
     */
    private var successCode = 0
    /**
     * Entries are written from pool and OkHttp threads and read through getIndicatorData, which is
     * why the map is synchronized; keys are SystemIndicatorData.id as set in cacheData.
     */
    private val dataCache: MutableMap<String, SystemIndicatorData> = Collections.synchronizedMap(HashMap())
    /**
     * Accepts data only when it is non-null, has no auth value, has a version at least the Tech's,
     * and has both a parsed protocolObj and a non-empty decoded source. For example, a Tech at
     * version 2.0 checked against cached data at 1.5 fails, so the cached copy counts as stale.
     */
    private fun isDataValid(tech: Tech, data: SystemIndicatorData?): Boolean {
        if (data == null || data.auth != null) {
            return false
        }
        return tech.version <= data.version && data.protocolObj != null && !TextUtils.isEmpty(data.sourceCodeDecoded)
    }

    /**
     * Runs on the pool thread. With requestNow it goes straight to request; otherwise a valid disk
     * cache is served, and only a miss triggers request. Any exception thrown on the way,
     * including one from request before the call is enqueued, is caught and reported through both
     * onError and onFormulaFailed.
     */
    private fun runGetTechConfig(requestNow: Boolean, repository: SystemIndicatorDetailRepository, tech: Tech,
                                 version: Float?, callback: SystemIndicatorDetailInfoRequestCallback?) {
        val exception = kotlin.runCatching {
            when (!requestNow) {
                false -> {
                    HXLog.multipleSubsLogger().i(repository.logTag, "getTechConfig():requestNow")
                    // Because runCatching is inline, this return leaves runGetTechConfig itself,
                    // so the cache branch below is skipped.
                    return repository.request(tech, version, callback)
                }
                else -> {}
            }
            when (!repository.loadCachedConfig(tech)) {
                true -> {
                    HXLog.multipleSubsLogger().i(repository.logTag, "getTechConfig():no cache, to request")
                    repository.request(tech, version, callback)
                }
                false -> {
                    HXLog.multipleSubsLogger().i(repository.logTag, "getTechConfig():read cache success, to notify")
                    // loadCachedConfig has already stored the data in dataCache before this
                    // callback is posted.
                    GlobalHandler.post { notifyCacheHit(callback, tech) }
                }
            }
        }.exceptionOrNull()
        exception?.let { e ->
            HXLog.multipleSubsLogger().i(repository.logTag, "getTechConfig():run onFailure, msg=${e.message}")
            GlobalHandler.post { notifyFailure(callback, e) }
            // Called directly on the pool thread rather than posted, and with an empty key when
            // techKey is null.
            callback?.onFormulaFailed(repository.businessId, "请求失败", tech.techKey
                    ?: "", tech.techName)
        }
    }

    /**
     * A cache hit passes 0 as the second argument; a fresh network load in request passes 1.
     */
    private fun notifyCacheHit(callback: SystemIndicatorDetailInfoRequestCallback?, tech: Tech) {
        callback?.onTechDataLoaded(tech, 0)
    }

    private fun notifyFailure(callback: SystemIndicatorDetailInfoRequestCallback?, e: Throwable) {
        callback?.onError(1, e.message)
    }

    /**
     * Fills the fields that isDataValid checks: protocolObj comes from the protocol JSON string,
     * then sourceCodeDecoded is set, decrypted through SystemIndicatorCacheHelper only when
     * sourceCodeEncrypt is set. If protocol is null or does not parse, neither field is assigned
     * here.
     */
    private fun parseProtocol(systemIndicatorData: SystemIndicatorData?) {
        if (systemIndicatorData?.protocol != null) {
            systemIndicatorData.protocolObj = GsonUtil.fromString(systemIndicatorData.protocol, SystemIndicatorProtocol::class.java)
            if (systemIndicatorData.protocolObj != null) {
                systemIndicatorData.sourceCodeDecoded = if (systemIndicatorData.sourceCodeEncrypt) {
                    SystemIndicatorCacheHelper.decrypt(systemIndicatorData.sourceCode)
                } else {
                    systemIndicatorData.sourceCode
                }
            }
        }
    }

    /**
     * Reads the JSON saved by saveConfig (for techKey MACD the key is
     * systemindicator_config_v1_MACD), rebuilds and validates it, and stores it in dataCache.
     * Returns false when the file is missing, the JSON yields null, or the data fails isDataValid,
     * and the caller then goes to the network.
     */
    private fun loadCachedConfig(tech: Tech): Boolean {
        val cacheKey = "systemindicator_config_v1_" + tech.techKey
        val caseConfig = SystemIndicatorCacheHelper.read(cacheKey)
        if (caseConfig != null) {
            val systemIndicatorData = GsonUtil.fromString(caseConfig, SystemIndicatorData::class.java)
            parseProtocol(systemIndicatorData)

            if (isDataValid(tech, systemIndicatorData)) {
                systemIndicatorData?.let {
                    cacheData(it)
                }
                return true
            }
        }
        return false
    }

    /**
     * Uses the same key pattern as loadCachedConfig, so a later getTechConfig without requestNow
     * can find this entry; the stored JSON is the whole data object and is parsed again on read.
     */
    private fun saveConfig(tech: Tech, config: String) {
        val cacheKey = "systemindicator_config_v1_" + tech.techKey
        SystemIndicatorCacheHelper.write(config, cacheKey)
    }

    /**
     * Returns only what cacheData has put in memory: null for a null key or when nothing is stored
     * under it.
     */
    fun getIndicatorData(techKey: String?): SystemIndicatorData? {
        if (techKey == null) {
            return null
        }
        return dataCache[techKey]
    }

    /**
     * Returns at once; all the cache and network work runs on HexinThreadPool.
     */
    fun getTechConfig(tech: Tech, version: Float?, requestNow: Boolean, callback: SystemIndicatorDetailInfoRequestCallback?) {
        HexinThreadPool.execute3 { runGetTechConfig(requestNow, this, tech, version, callback) }
    }

    /**
     * Sends an asynchronous GET carrying the tech's id and type, the shared headers and the
     * cookie. The response passes a chain of checks (non-null, HTTP 200, non-empty body, a parsed
     * model with statusCode equal to successCode, non-null data, then isDataValid). The first
     * check that fails posts onError with code 2 and calls onFormulaFailed, and a transport
     * failure posts code 1. Only a response that passes every check is cached in memory and on
     * disk.
     */
    fun request(tech: Tech, version: Float?, callback: SystemIndicatorDetailInfoRequestCallback?) {
        val repository = this
        val techKey = tech.techKey ?: ""
        val requestUrl = UnifyUrlManager.getInstance().getUrl(R.string.systemindicator_detailinfo_request_url)
        OkHttpUtils.get().addParams("id", techKey).addParams("type", tech.type)
                .addParams("business_type", "THS")
                .headers(getRequestHeaders())
                .addHeader("Cookie", CookieUpdateHelper.getCookie() ?: "")
                .url(requestUrl).build(HxHttpTools.okhttpTcpDnsService())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call?, e: IOException?) {
                        GlobalHandler.post {
                            notifyRequestFailure(callback, e)
                        }
                        callback?.onFormulaFailed(businessId, "Http请求失败", techKey, tech.techName)
                    }

                    private fun notifyRequestFailure(callback: SystemIndicatorDetailInfoRequestCallback?, e: IOException?) {
                        callback?.onError(1, e?.message)
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call?, response: Response?) {
                        when {
                            response == null -> {
                                GlobalHandler.post { notifyNullResponse(callback) }
                                callback?.onFormulaFailed(repository.businessId, "Response null", techKey, tech.techName)
                            }
                            response.code() != 200 -> {
                                // The body is never read on this path, so the response is closed
                                // here; the code and message used afterwards are still read from
                                // the Response object.
                                response.close()
                                GlobalHandler.post { notifyHttpError(callback, response) }
                                callback?.onFormulaFailed(repository.businessId, "Http返回非200, ${response.code()}", techKey, tech.techName)
                            }
                            else -> {
                                // string() consumes the body, so it is read once here and the text
                                // is reused for the checks below.
                                val body = response.body()?.string()
                                when {
                                    TextUtils.isEmpty(body) -> {
                                        GlobalHandler.post { notifyEmptyBody(callback) }
                                        callback?.onFormulaFailed(repository.businessId, "Body null", techKey, tech.techName)
                                    }
                                    else -> {
                                        // A null model is handled in the same branch as a
                                        // statusCode other than successCode.
                                        val jsonModel: SystemIndicatorDataResponse? = GsonUtil.fromString(body, SystemIndicatorDataResponse::class.java)
                                        when {
                                            jsonModel == null || jsonModel.statusCode != repository.successCode -> {
                                                GlobalHandler.post { notifyInvalidJson(callback, jsonModel) }
                                                callback?.onFormulaFailed(repository.businessId, "返回非Json格式或者code非0, code=${jsonModel?.statusCode}", techKey, tech.techName)
                                            }
                                            jsonModel.data != null -> {
                                                // Must run before isDataValid, which depends on the
                                                // fields that parseProtocol fills.
                                                repository.parseProtocol(jsonModel.data)
                                                repository.apply {
                                                    when (isDataValid(tech, jsonModel.data)) {
                                                        false -> {
                                                            GlobalHandler.post { notifyConfigError(callback) }
                                                            callback?.onFormulaFailed(repository.businessId, "Config null", techKey, tech.techName)
                                                        }
                                                        else -> {
                                                            // The memory cache is filled before the success
                                                            // callback is posted, and the disk write comes
                                                            // after.
                                                            repository.cacheData(jsonModel.data)
                                                            GlobalHandler.post { notifyDataReady(callback, tech) }
                                                            //保存整个data类
                                                            repository.saveConfig(tech, GsonUtil.toJson(jsonModel.data))
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                                GlobalHandler.post { notifyConfigError(callback) }
                                                callback?.onFormulaFailed(repository.businessId, "Config null", techKey, tech.techName)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                    private fun notifyDataReady(callback: SystemIndicatorDetailInfoRequestCallback?, tech: Tech) {
                        callback?.onTechDataLoaded(tech, 1)
                    }

                    private fun notifyConfigError(callback: SystemIndicatorDetailInfoRequestCallback?) {
                        callback?.onError(2, "_onResponse some params error ")
                    }

                    private fun notifyHttpError(callback: SystemIndicatorDetailInfoRequestCallback?, response: Response) {
                        callback?.onError(2, "_onResponse response code = ${response.code()} ${response.message()}")
                    }

                    private fun notifyEmptyBody(callback: SystemIndicatorDetailInfoRequestCallback?) {
                        callback?.onError(2, "_onResponse response empty result")
                    }

                    private fun notifyInvalidJson(callback: SystemIndicatorDetailInfoRequestCallback?, jsonModel: SystemIndicatorDataResponse?) {
                        callback?.onError(2, "_onResponse jsonModel = $jsonModel")
                    }

                    private fun notifyNullResponse(callback: SystemIndicatorDetailInfoRequestCallback?) {
                        callback?.onError(2, "_onResponse response = null")
                    }
                })
    }

    // 以techKey作为唯一标识
    fun cacheData(data: SystemIndicatorData?) {
        // Null input is ignored; otherwise the entry under data.id is added, replacing any earlier
        // entry with the same id.
        data ?: return
        dataCache[data.id] = data
    }
}
