/*
 * A non-singleton router service for basic configs. It sends writes as one JSON POST to the put
 * URL and parses query responses with BasicQueryResponseCallback. add is delegated to
 * modifyProperty. config accepts a context only when its userId is null or carries the
 * BASIC_CONFIG prefix. modifyProperty sends nothing until a businessContext is set.
 */
package com.zenvivo.android.config_cloud.basic

import com.zenvivo.android.config_cloud.UrlProvider
import com.zenvivo.android.config_cloud.basic.request.BasicQueryResponseCallback
import com.zenvivo.android.config_cloud.impl.HttpSupportApiImpl
import com.zenvivo.android.config_cloud.impl.ModifyResponseCallback
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IUgcStrategyApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.RequestParams
import com.sankuai.waimai.router.annotation.RouterService

import java.io.IOException

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

@RouterService(interfaces = [IUgcStrategyApi::class], singleton = false)
class BasicHttpSupportApiImpl() : HttpSupportApiImpl<List<BasicConfigModel>>() {

    /**
     * There is no separate add request; adding sends the same put request as modifying.
     */
    override fun add(params: RequestParams<List<BasicConfigModel>>, callback: IDataCallback<List<BasicConfigModel>>?) {
        modifyProperty(params, callback)
    }

    override fun config(businessContext: BusinessContext): Boolean {
        val userId = businessContext.userId
        // A null userId makes the comparison null == false, which is false, so the context goes on
        // to super.config; only a non-null id lacking the prefix is refused.
        return if (userId?.startsWith(BizType.BASIC_CONFIG.typeString) == false) false else {
            super.config(businessContext)
        }
    }

    override fun modifyProperty(
        params: RequestParams<List<BasicConfigModel>>,
        callback: IDataCallback<List<BasicConfigModel>>?,
    ) {
        // Without a businessContext no request is made and the callback is never called.
        businessContext?.let { bc ->
            val fieldsArray = JSONArray()

            (params.data as MutableList<BasicConfigModel>?)?.forEach {
                // Each model's toString is parsed as a JSON object; a non-JSON string throws here
                // on the calling thread, before any request exists.
                fieldsArray.put(JSONObject(it.toString()))
            }

            val jsonBody = JSONObject().apply {
                // The module is userId with the prefix removed; for example, the prefix followed
                // by foo gives foo.
                put("module", bc.userId?.removePrefix(requireSubBizNamePrefix()))
                // A null version would be sent as the text null.
                put("version", params?.version.toString())
                put("fields", fieldsArray)
                put("from", bc.appName)
            }

            val request = Request.Builder()
                .post(
                    RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        jsonBody.toString(),
                    )
                ).url(UrlProvider.buildPutUrl(bc.bizName))
                .also { builder ->
                    addHeaders(builder)
                }.build()

            val okHttpClient = OkHttpClient()
            val call = okHttpClient.newCall(request)
            // enqueue runs the call asynchronously, so both callbacks below arrive on OkHttp's
            // threads.
            call.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    // Network failures are reported as code 500 together with the exception
                    // message.
                    callback?.onError(
                        ErrorInfo(
                            code = 500,
                            message = e.message
                        )
                    )
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    val body: ResponseBody? = response.body()
                    // The body can be read only once; a missing body passes null to the handler.
                    val source: String? = body?.string()

                    try {
                        // Any throwable from parsing or from the caller's callback is turned into
                        // onError with code 500.
                        ModifyResponseCallback(params, callback)
                            .handleResponse(source)
                    } catch (e: Throwable) {
                        callback?.onError(
                            ErrorInfo(
                                code = 500,
                                message = e.message
                            )
                        )
                    }
                }
            })
        }
    }

    override fun onQueryResponse(responseString: String?, callback: IDataCallback<List<BasicConfigModel>>?) {
        try {
            // Query parsing errors are reported the same way, as onError with code 500.
            BasicQueryResponseCallback(callback)
                .handleResponse(responseString)
        } catch (e: Throwable) {
            callback?.onError(
                ErrorInfo(
                    code = 500,
                    message = e.message
                )
            )
        }
    }


    override fun requireQueryUrlString(): String {
        // With no context bizName is empty, so the URL ends in /query/.
        val bizName = businessContext?.bizName ?: ""

        return UrlProvider.buildQueryUrl(bizName)
    }

    /**
     * This is the same prefix that BasicConfigDataProvider.getSubBizName puts before a bizKey.
     */
    override fun requireSubBizNamePrefix() = "${BizType.BASIC_CONFIG.typeString}_"

}
