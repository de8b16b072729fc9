/*
 * Fetches the list of available system indicators over HTTP, turns each entry into a Tech model
 * and caches its metadata in a concurrent map keyed by the indicator's string id.
 * requestAvailable2 hands the blocking fetch to HexinThreadPool, and the request callback is
 * invoked on that pool thread. The id-based lookups work because toTech sets each Tech id to the
 * hashCode of the string id, so they compare hashes against the cached keys. Uninstall is a
 * separate static path that sends a delete request asynchronously and reports every outcome
 * through GlobalHandler.post.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorProtocol
import com.evtanix.android.biz_quote.indicator.systemtech.repository.delete.DeleteRequestBuilder
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorMetaInfoListRequestCallback
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorUninstallCallback
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class SystemIndicatorAvailableRepository {

    /**
     * Keyed by the metadata's string id. It is written on the pool thread and read by the lookup
     * methods from any caller, hence the ConcurrentHashMap. The whole map is handed to
     * saveMetaList after each successful fetch.
     */
    private val indicatorMetaMap: MutableMap<String, SystemIndicatorMetaResponse.SystemIndicatorMetaData> = ConcurrentHashMap()

    /**
     * 同步方法，不要在主线程上调用
     */
    private fun fetchAvailableIndicators(callback: SystemIndicatorMetaInfoListRequestCallback?, positionPeriod: Int) {
        // A null callback returns before any request is sent, so the cache is not refreshed.
        if (callback == null) {
            return
        }
        val urlStr = UnifyUrlManager.getInstance().getUrl(R.string.systemindicator_availablelist_request_url)
        // positionPeriod is written as a quoted string, so 5 becomes "position_period":"5".
        val json = "{\"business_type\":\"THS\",\"position_period\":\"" + positionPeriod + "\",\"languages\":[\"THS\"]}"

        // executeForString blocks until the response arrives, which is why this runs only from the
        // pool.
        val resultJson =  OkHttpUtils.postString()
            .content(json)
            .mediaType(MediaType.parse(JSON_CONTENT_TYPE))
            .headers(getRequestHeaders())
            .addHeader("Content-Type", JSON_CONTENT_TYPE)
            .addHeader("Cookie", CookieUpdateHelper.getCookie() ?: "")
            .url(urlStr)
            .build()
            .executeForString()

        val techList = ArrayList<Tech>()
        // A failure parsing the whole response, such as malformed JSON, is swallowed without a
        // log, leaves techList empty and ends in onError.
        runCatching {
            val response: SystemIndicatorMetaResponse?= GsonUtils.fromJsonType(resultJson, object : TypeToken<SystemIndicatorMetaResponse>() {}.type)
            val responseList = response?.data
            if (responseList != null) {
                for (data in responseList) {
                    // Each entry has its own runCatching, so a bad entry is logged and skipped
                    // while the rest still load. The map write happens before toTech. If toTech
                    // throws, for example on a non-numeric version, the entry stays cached but is
                    // missing from the list.
                    runCatching {
                        data.protocolObj = GsonUtils.fromJson(data.protocol, SystemIndicatorProtocol::class.java)

                        // A null params string leaves paramsObj unset, and toTech then builds an
                        // empty parameter map.
                        if(data.params != null) {
                            data.paramsObj = GsonUtils.fromJsonType(
                                data.params,
                                object : TypeToken<List<SystemIndicatorDataResponse.SystemIndicatorParams?>?>() {}.type)
                        }

                        // The map is written here on the worker thread and is
                        // never cleared, so entries from earlier requests stay cached and a
                        // repeated id replaces the older entry.
                        indicatorMetaMap[data.id] = data

                        val tech = toTech(data)
                        techList.add(tech)

                    }.onFailure {
                        HXLog.indicatorLogger().e(TAG, "requestAvailable() parse error" + Log.getStackTraceString(it))
                    }
                }
            }
        }
        // An empty list covers several cases: no data, an unparsable body, or every entry failing.
        // All of them give error code 2 with the same message.
        if (techList.isEmpty()) {
            callback.onError(
                2,
                "_onResponse() response = null"
            )
        } else {
            callback.onSuccess(techList)
            // Runs after onSuccess and saves the full map, including entries cached by earlier
            // requests.
            SystemIndicatorInfoListService.saveMetaList(indicatorMetaMap)
        }

    }

    /**
     * Scans every key and matches on String.hashCode, the same value toTech uses as techId. A null
     * techId scans the map and returns null. If two keys share a hash, whichever the map iterates
     * first wins.
     */
    fun findMetaDataByTechId(techId: Int?): SystemIndicatorMetaResponse.SystemIndicatorMetaData? {

        for ((key) in indicatorMetaMap) {
            if (techId != null && key.hashCode() == techId) {
                return indicatorMetaMap[key]
            }
        }
        return null
    }

    /**
     * Exact lookup by the string id, with no hashing involved.
     */
    fun getMetaDataByKey(key: String): SystemIndicatorMetaResponse.SystemIndicatorMetaData? {
        return indicatorMetaMap[key]
    }

    /**
     * Uses the same hash match as findMetaDataByTechId, but builds a new Tech from the cached
     * metadata on every call.
     */
    fun findTechById(techId: Int): Tech? {
        for ((key) in indicatorMetaMap) {
            if (key.hashCode() == techId) {
                return indicatorMetaMap[key]?.let { toTech(it) }
            }
        }
        return null
    }

    /**
     * Returns at once. The fetch and the callback both run later on the pool thread.
     */
    fun requestAvailable2(callback: SystemIndicatorMetaInfoListRequestCallback, positionPeriod: Int) {
        HexinThreadPool.execute3 {
            requestAvailableInBackground(this, callback, positionPeriod)
        }
    }

    /**
     * Body returned by the delete endpoint.
     */
    data class SystemIndicatorUninstallResponse(
            @SerializedName("status_code") val statusCode: Int,
            @SerializedName("status_msg") val statusMsg: String?,
            @SerializedName("data") val data: Boolean?,
            @SerializedName("trace_id") val traceId: String?,
    ) {
        /**
         * Both conditions must hold. A status_code of 0 with data false or null still counts as
         * failure.
         */
        val isSuccess: Boolean
            get() = statusCode == 0 && data == true
    }

    companion object {

        private const val TAG = "SystemIndicatorAvailableRepository"

        private const val JSON_CONTENT_TYPE = "application/json"

        /**
         * 同步方法，不要在主线程上调用
         */
        private fun requestAvailableInBackground(repository: SystemIndicatorAvailableRepository, callback: SystemIndicatorMetaInfoListRequestCallback, positionPeriod: Int) {
            // Only forwards to the instance fetch, on whichever pool thread requestAvailable2
            // scheduled.
            repository.fetchAvailableIndicators(callback, positionPeriod)
        }

        /**
         * @param meta 指标元数据
         * @return Tech
         */
        @JvmStatic
        fun toTech(meta: SystemIndicatorMetaResponse.SystemIndicatorMetaData): Tech {
            // Tech ids are the hashCode of the string id, which is what findTechById and
            // findMetaDataByTechId rely on.
            val id = meta.id.hashCode()

            val params = HashMap<String, String>()
            // Each parameter maps its name to the toString of its default, so a null default
            // becomes the text "null". When names repeat, the later parameter overwrites the
            // earlier one.
            if (meta.paramsObj != null && !meta.paramsObj!!.isEmpty()) {
                meta.paramsObj?.forEach {
                    params[it.paramName] = it.default.toString()
                }
            }
            val systemTech: Tech.SystemTech = Tech.SystemTech(id, meta.id, meta.name, params)

            // version.toFloat throws on a non-numeric version, and the caller's runCatching then
            // skips that entry. isFee is true whenever the protocol's isFee field is non-null.
            // type falls back to "SYSTEM" when missing.
            return Tech(
                techId = systemTech.techId,
                techName = systemTech.techName,
                techKey = systemTech.techKey,
                version = meta.version.toFloat(),
                isFee = meta.protocolObj?.isFee!=null,
                type = meta.type?: "SYSTEM",
                features = meta.features,
                systemTech = systemTech
            )
        }

        /**
         * 卸载指标
         * @param type 类型 "SYSTEM" 系统指标，"CUSTOM" 手动指标
         * @param indicatorKey 指标 key
         */
        @JvmStatic
        fun unInstallIndicator(type:String, indicatorKey:String, callback: SystemIndicatorUninstallCallback) {
            // Only "CUSTOM" indicators go to the server. Any other type reports failure through
            // the callback without a request.
            if (type != "CUSTOM") {
                postUninstallResult(false , "unInstallIndicator type is not CUSTOM", indicatorKey, callback)
                return
            }
            val urlStr = UnifyUrlManager.getInstance().getUrl(R.string.indicator_delete_url)

            val json = JSONObject()
            json.put("id", indicatorKey)
            json.put("business_type", "THS")
            json.put("type", type)

            // Sent asynchronously through the DNS-aware OkHttp client, so the Callback methods run
            // on OkHttp's threads.
            DeleteRequestBuilder()
                .url(urlStr)
                .setJsonBody(json)
                .headers(getRequestHeaders())
                .addHeader("laneTag", "indicator")
                .addHeader("Content-Type", JSON_CONTENT_TYPE)
                .addHeader("Cookie", CookieUpdateHelper.getCookie() ?: "")
                .build(HxHttpTools.okhttpTcpDnsService())
                .execute(object : Callback {
                    override fun onFailure(call: Call?, e: IOException?) {
                        HXLog.indicatorLogger().e(TAG, "unInstallIndicator onFailure: " + e)
                        postUninstallResult(false, "unInstallIndicator onFailure: " + e, indicatorKey, callback)
                    }

                    override fun onResponse(call: Call?, response: Response?) {
                        if (response == null) {
                            postUninstallResult(false, "unInstallIndicator onResponse: response is null", indicatorKey, callback)
                            return
                        }

                        // The body is closed before returning so the connection is released, since
                        // it is never read on this path.
                        if (response.code() != 200) {
                            response.body()?.close()
                            postUninstallResult(false, "httpCode=" + response.code() +", unInstallIndicator onResponse: response code is not 200", indicatorKey, callback)
                            return
                        }
                        // string() reads and closes the body. An empty or missing body is treated
                        // as failure.
                        val body: String? = response.body()?.string()
                        HXLog.indicatorLogger().d(TAG, "unInstallIndicator onResponse: body=$body")
                        if (body == null || body.isEmpty()) {
                            HXLog.indicatorLogger().e(TAG, "unInstallIndicator onResponse: content is null or empty")
                            postUninstallResult(false, "code=" + response.code() + ", unInstallIndicator onResponse: content is null or empty", indicatorKey, callback)
                            return
                        }
                        val uninstallResult: SystemIndicatorUninstallResponse? = GsonUtil.fromString(
                            body,
                            SystemIndicatorUninstallResponse::class.java
                        )

                        if (uninstallResult == null) {
                            postUninstallResult(false, "unInstallIndicator onResponse: uninstallResult is null", indicatorKey, callback)
                            return
                        }
                        if (!uninstallResult.isSuccess) {
                            // The message embeds the data class's toString, which includes the
                            // status code, message and trace id.
                            postUninstallResult(false, "result="+uninstallResult+", unInstallIndicator onResponse: uninstallResult is not success", indicatorKey, callback)
                            return
                        }
                        postUninstallResult(true, "", indicatorKey, callback)
                    }
                })
        }

        /**
         * 处理结果
         */
        private fun postUninstallResult(
            isUninstallSuccess: Boolean,
            msg: String,
            indicatorKey: String,
            callback: SystemIndicatorUninstallCallback
        ) {
            // Every outcome, including the early type check, is delivered through
            // GlobalHandler.post, never synchronously inside unInstallIndicator. On failure,
            // onUninstallResult(false) always comes before onUninstallError.
            GlobalHandler.post {
                if (isUninstallSuccess) {
                    callback.onUninstallResult(true)
                } else {
                    callback.onUninstallResult(false)
                    callback.onUninstallError(msg, indicatorKey)
                }
            }
        }

    }

}
