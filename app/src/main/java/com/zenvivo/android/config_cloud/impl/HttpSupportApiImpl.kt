/*
 * Query side of a UGC strategy that talks HTTP through OkHttp. config accepts only the systemName
 * + "_setting" context and stores it. query needs that stored context: it posts a JSON body to the
 * subclass URL, with headers and cookie from CloudConfigManager, and hands the reply text to
 * onQueryResponse. All write operations do nothing.
 */
package com.zenvivo.android.config_cloud.impl

import com.google.gson.Gson
import com.zenvivo.android.config_cloud.CloudConfigManager
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IUgcStrategyApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.RequestParams
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 实现远程查询请求, 需要子类实现特性请求地址
 */
abstract class HttpSupportApiImpl<T> : IUgcStrategyApi<T> {

    companion object {
        private const val HEADER_COOKIE = "Cookie"
    }

    /**
     * Set only by a successful config; while it is null, query does nothing and never calls its
     * callback.
     */
    protected var businessContext: BusinessContext? = null

    /**
     * Copies every header from CloudConfigManager.headers. The lastCookie value is added only when
     * no "Cookie" entry is present, so a passed-down cookie wins.
     */
    protected fun addHeaders(builder: Request.Builder): Request.Builder {
        val headers: Map<String, String> = CloudConfigManager.headers
        headers.forEach { builder.addHeader(it.key, it.value) }

        // 这里是考虑到 有可能上游没有把 cookie 传下来
        if (!headers.containsKey(HEADER_COOKIE)) {
            builder.addHeader(HEADER_COOKIE, CloudConfigManager.lastCookie)
        }
        return builder
    }

    /**
     * 初始化网络请求api相关配置信息
     *
     * @param businessContext 业务上下文信息
     */
    override fun config(businessContext: BusinessContext): Boolean {
        // 各个人配置模块子业务等于 systemName + "_setting"
        return if (businessContext.bizName == "${businessContext.systemName}${ConfigDataProvider.SETTING_SUFFIX}") {
            // The check is exact string equality, e.g. systemName "home" requires bizName
            // "home_setting", the form ConfigDataProvider.getUgcApi builds.
            this.businessContext = businessContext
            true
        } else {
            false
        }
    }

    /**
     * 增删改查，拉取所有数据
     *
     * @param params   请求参数
     * @param callback 查询结果回调
     */
    override fun query(params: RequestParams<T>, callback: IDataCallback<T>?) {
        businessContext?.let {
            val contentMap = HashMap<String, Any?>()
            // The context's userId field, minus the subclass prefix, is sent as the single module
            // name; e.g. prefix "cfg_" and userId "cfg_theme" send ["theme"], and text without
            // that prefix is sent unchanged.
            val modules: List<String?> = listOf(it.userId?.removePrefix(requireSubBizNamePrefix()))
            contentMap["modules"] = modules
            // The body becomes {"modules":[...],"from":appName}.
            contentMap["from"] = it.appName

            val weightGson = Gson()

            // 各个人配置时
            // Content-Type: application/json

            val json = weightGson.toJson(contentMap)

            val requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

            val builder = Request.Builder().post(requestBody).url(requireQueryUrlString())

            addHeaders(builder)
            val request = builder.build()
            val client: OkHttpClient = OkHttpClient()
            val call = client.newCall(request)
            // The request runs asynchronously, and the callbacks below fire on an OkHttp worker
            // thread, not the caller's.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Network failures become error 500 carrying the exception message.
                    callback?.onError(ErrorInfo(500, e.message))
                }

                override fun onResponse(call: Call, response: Response) {
                    // Any HTTP status reaches here, so onQueryResponse gets the body text of error
                    // replies too, or null when there is no body.
                    val bodyString = response.body()?.string()
                    try {
                        onQueryResponse(bodyString, callback)
                    } catch (t: Throwable) {
                        callback?.onError(ErrorInfo(500, t.message))
                    }
                }
            })
        }
    }

    override fun add(params: RequestParams<T>, callback: IDataCallback<T>?) {
        // 各个人配置模块，不支持业务自己去修改云端
    }

    /**
     * Like add, does nothing and never calls the callback.
     */
    override fun delete(params: RequestParams<T>, callback: IDataCallback<T>?) {
    }

    override fun modify(params: RequestParams<T>, callback: IDataCallback<T>?) {
    }

    override fun modifyProperty(params: RequestParams<T>, callback: IDataCallback<T>?) {
    }

    /**
     * Target URL for the query POST.
     */
    abstract fun requireQueryUrlString(): String

    /**
     * Prefix stripped from the userId before it is sent as the module name.
     */
    abstract fun requireSubBizNamePrefix(): String

    /**
     * Receives the raw reply text on the OkHttp thread and must report the result through the
     * callback.
     */
    abstract fun onQueryResponse(responseString: String?, callback: IDataCallback<T>?)
}
