/*
 * HTTP backend for collection modules: modify posts the whole string list to the put-content URL
 * with OkHttp, and query replies go to CollectionQueryResponseCallback. config first requires that
 * a present userId carries the collection type prefix. The prefix from requireSubBizNamePrefix is
 * stripped from userId to form the module name, which reverses
 * CollectionConfigDataProvider.getSubBizName.
 */
package com.zenvivo.android.config_cloud.collection

import com.google.gson.Gson
import com.zenvivo.android.config_cloud.UrlProvider
import com.zenvivo.android.config_cloud.collection.request.CollectionQueryResponseCallback
import com.zenvivo.android.config_cloud.impl.HttpSupportApiImpl
import com.zenvivo.android.config_cloud.impl.ModifyResponseCallback
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IUgcStrategyApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.RequestParams
import com.sankuai.waimai.router.annotation.RouterService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

@RouterService(interfaces = [IUgcStrategyApi::class], singleton = false)
@Suppress("UNCHECKED_CAST")
class CollectionHttpSupportApiImpl : HttpSupportApiImpl<List<String>>() {
    override fun config(businessContext: BusinessContext): Boolean {
        // 如果有子业务名, 需要判断一下是否包含特定字符串
        businessContext.userId?.let {
            if (!it.startsWith(BizType.COLLECTION_CONFIG.typeString)) {
                return false
            }
        }
        return super.config(businessContext)
    }

    override fun modify(
        params: RequestParams<List<String>>,
        callback: IDataCallback<List<String>>?,
    ) {
        // Without a business context nothing is sent and the callback is never called.
        val businessContext = businessContext ?: return
        val jsonObject = JSONObject()
        jsonObject.put("from", businessContext.appName)
        // The list is encoded to a JSON string and stored as a string value, and the version is
        // sent as a string as well.
        jsonObject.put("content", Gson().toJson(params.data))
        jsonObject.put("version", params.version.toString())
        // For example, a userId made of the collection prefix followed by home sends module home.
        jsonObject.put(
            "module",
            businessContext.userId?.removePrefix(requireSubBizNamePrefix())
        )
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        val requestBuilder: Request.Builder = Request.Builder()
            .post(body)
            .url(UrlProvider.buildPutContentUrl(businessContext.bizName))

        addHeaders(requestBuilder)
        val request: Request = requestBuilder.build()

        val client = OkHttpClient()
        // The call is enqueued, so both callbacks run asynchronously after modify returns.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.onError(ErrorInfo(500, e.message))
            }

            // The HTTP status is not checked here; any exception while handling the body is
            // reported as error 500.
            override fun onResponse(call: Call, response: Response) {
                val responseData = response.body()?.string()
                runCatching {
                    ModifyResponseCallback(params, callback).handleResponse(responseData)
                }.onFailure {
                    callback?.onError(ErrorInfo(500, it.message))
                }
            }
        })
    }

    override fun onQueryResponse(responseString: String?, callback: IDataCallback<List<String>>?) {
        CollectionQueryResponseCallback(callback as? IDataCallback<List<String>>)
                .handleResponse(responseString)
    }

    /**
     * With no business context the URL is built from an empty bizName.
     */
    override fun requireQueryUrlString(): String = UrlProvider.buildQueryContentUrl(businessContext?.bizName ?: "")

    override fun requireSubBizNamePrefix(): String = BizType.COLLECTION_CONFIG.typeString + "_"
}
