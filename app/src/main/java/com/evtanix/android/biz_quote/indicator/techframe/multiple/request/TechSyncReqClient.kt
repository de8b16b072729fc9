/*
 * Uploads one technical-indicator configuration to the save endpoint and reports the server's
 * answer to a callback on the main thread. syncTechConfig moves the work onto HexinThreadPool, and
 * sendSyncRequest builds a JSON body from buildParams and posts it synchronously. parseSyncResult
 * turns the returned text into a Response. dispatchSyncResult then posts that Result to the main
 * thread, where deliverResult maps it to the callback's success flag, data and message. Each
 * request carries a newly generated client_id that is also saved in preferences.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechSyncData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostBytesBuilder
import com.landevex.utils.UnifyUrlManager
import java.util.UUID
import okhttp3.MediaType
import org.json.JSONObject

/**
 * 同步技术指标配置数据接口客户端
 */
class TechSyncReqClient : AbsTechRequestClient() {
    companion object {
        const val TAG = "TechSyncReqClient"
    }

    /**
     *  metaData转json
     */
    private fun metaToJson(meta: MetaData?): JSONObject {
        // org.json removes a key when put is given null, so null MetaData fields are left out. A
        // null meta yields an empty object.
        val meteData = JSONObject().apply {
            meta?.let {
                put("biz_type", it.bizType)
                put("biz_key", it.bizKey)
                put("meta_id", it.metaId)
                put("sub_type", it.subType)
                put("store_type", it.storeType)
                put("proto_ver", it.protoVersion)
                put("version", it.version)
                put("store_name", it.name)
            }
        }
        return meteData
    }

    /**
     *  构建数据参数
     */
    private fun buildParams(techData: TechConfigData): JSONObject {
        val params = JSONObject().apply {
            put("metadata", metaToJson(techData.metaData))
            // groupData is serialised to a JSON string first, so "data" holds a string value
            // rather than a nested object.
            put("data", GsonUtil.toJson(techData.groupData))
            val clientId = generateClientId()
            put("client_id", clientId)
            // The id is written to preferences under tech_change_client_id each time params are
            // built, overwriting the previous one.
            SPUtils.commitStringDefault("multipleTech", "tech_change_client_id", clientId)
        }
        return params
    }

    /**
     *  生成client_id
     */
    private fun generateClientId(): String {
        // A random UUID has 36 characters including four hyphens; removing them leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * 分发结果（切换线程）
     */
    private fun dispatchSyncResult(
        result: Result<Response<TechSyncData>?>,
        callBack: (Boolean, TechSyncData?, String?, Response<TechSyncData>?) -> Unit
    ) {
        GlobalHandler.postToMain {
            deliverResult(result, callBack)
        }
    }

    /**
     *  数据发送到回调。
     */
    private fun deliverResult(
        result: Result<Response<TechSyncData>?>,
        callBack: (Boolean, TechSyncData?, String?, Response<TechSyncData>?) -> Unit
    ) {
        if (result.isSuccess) {
            val resp = if (result.isFailure) null else result.getOrNull()
            // A null response, as when the request returned no body text, ends in the "success,
            // but get no data" failure call.
            resp?.let {
                // Status 0 or -2002 with non-null data counts as success. Either status with null
                // data falls through and is reported as a failure carrying that code.
                if (it.statusCode == 0 ||
                    it.statusCode == -2002) {
                    it.data?.let { data ->
                        callBack(true, data, "success", it)
                        return
                    }
                }
                val msg =
                    "request failed, errorCode=${it.statusCode}, errorMsg=${it.statusMsg}"
                callBack(false, null, msg, it)
            } ?: callBack(false, null, "success, but get no data", null)
        } else {
            // Parse exceptions caught by runCatching arrive here, and only their message is passed
            // on.
            callBack(false, null, result.exceptionOrNull()?.message, null)
        }
    }


    /**
     *  解析同步请求的结果。
     */
    private fun parseSyncResult(response: String?): Response<TechSyncData>? {
        if(response == null){
            return null
        }
        return GsonUtils.fromJsonType<Response<TechSyncData>>(
            response,
            object : TypeToken<Response<TechSyncData>>() {}.type
        )
    }


    /**
     * 工作线程发起同步请求
     */
    private fun sendSyncRequest(
        client: TechSyncReqClient,
        data: TechConfigData,
        callBack: (Boolean, TechSyncData?, String?, Response<TechSyncData>?) -> Unit
    ) {
        // If the builder is not a PostBytesBuilder, the method returns without calling callBack.
        val builder = (OkHttpUtils.postBytes().mediaType(MediaType.parse("application/json; charset=utf-8"))
                as? PostBytesBuilder) ?: return
        // executeForString blocks until the server answers, which is why syncTechConfig runs this
        // on a pool thread.
        val response = builder
            .addHeader("Content-Type", "application/json")
            .addHeader("Cookie", CookieUpdateHelper.getCookie())
            .bytes(client.buildParams(data).toString().toByteArray())
            .url(UnifyUrlManager.getInstance().getUrl(R.string.multisub_tech_save_url))
            .build(HxHttpTools.okhttpTcpDnsService())
            .executeForString()

        // Only parsing is wrapped in runCatching. The result is posted to the main thread before
        // the callback receives it.
        client.dispatchSyncResult(
            runCatching {
                     client.parseSyncResult(response)
            },
            callBack
        )
    }

    /**
     * 同步技术配置
     */
    fun syncTechConfig(
        techData: TechConfigData,
        syncCallback: (Boolean, TechSyncData?, String?, Response<TechSyncData>?) -> Unit) {
        HexinThreadPool.execute3 {
            sendSyncRequest(this, techData, syncCallback)
        }
    }

}
