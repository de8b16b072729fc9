/*
 * Parses the string reply to a modify request and turns it into one callback outcome: onData then
 * onComplete on success, or a single onError.
 */
package com.zenvivo.android.config_cloud.impl

import com.blankj.utilcode.util.GsonUtils
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.RequestParams

class ModifyResponseCallback<T>(
    private val params: RequestParams<List<T>>,
    private val callback: IDataCallback<List<T>>? = null
) {

    /**
     * 针对不同的请求，不同的结果进行统一的解析处理，自动回调
     */
    fun handleResponse(data: Any?) {
        when (data) {
            is String -> {
                val response: ModifyResponse? = GsonUtils.fromJson(data, ModifyResponse::class.java)
                // A null parse result has a null status code, so it falls to the error branch and
                // reports code 500 with a null message.
                val isSuccess = response?.statusCode == 0
                if (isSuccess) {
                    val version = response?.data?.version
                    if (version == null) {
                        callback?.onError(ErrorInfo(500, "version is empty -> $data"))
                        return
                    }
                    // On success the request's own data is echoed back with the server version; a
                    // null params.data gives an empty list.
                    callback?.onData(params.data ?: ArrayList(), version)
                    callback?.onComplete()
                } else {
                    callback?.onError(ErrorInfo(response?.statusCode ?: 500, response?.statusMsg))
                }
            }
            else -> {
                callback?.onError(ErrorInfo(500, "data is not string"))
            }
        }
    }
}
