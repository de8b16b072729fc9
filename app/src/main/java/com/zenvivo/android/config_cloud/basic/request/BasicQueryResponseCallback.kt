/*
 * Turns a raw query reply into a list of BasicConfigModel and reports it through an optional
 * IDataCallback. handleResponse parses the JSON into BasicQueryResponse and, on status code 0,
 * passes the first module's fields together with its version; otherwise it reports an error.
 */
package com.zenvivo.android.config_cloud.basic.request

import com.blankj.utilcode.util.GsonUtils
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.model.ErrorInfo

/**
 * 查询结果处理回调类
 */
class BasicQueryResponseCallback(
    private val callback: IDataCallback<List<BasicConfigModel>>? = null
) {
    /**
     * A null field or value becomes an empty string, and a null list gives an empty result.
     */
    private fun toConfigModels(data: List<BasicQueryResponse.ModuleItem>?): ArrayList<BasicConfigModel> {
        data ?: return arrayListOf()
        return arrayListOf<BasicConfigModel>().also { list ->
            data.map { BasicConfigModel(it.field ?: "", it.value ?: "") }.forEach { list.add(it) }
        }
    }

    fun handleResponse(data: Any?) {
        if (data !is String) {
            callback?.onError(ErrorInfo(500, "data is not string"))
            return
        }
        val response: BasicQueryResponse? = GsonUtils.fromJson(data, BasicQueryResponse::class.java)
        if (response != null && response.statusCode == 0) {
            if (response.data?.modules.isNullOrEmpty()) {
                callback?.onData(arrayListOf(), 0)
                callback?.onComplete()
                return
            }
            // Only the first module is read; any later modules are ignored.
            val module = response.data?.modules!![0]
            // A module without a version counts as empty: the callback gets an empty list with
            // version 0.
            val version = module.version ?: run {
                callback?.onData(arrayListOf(), 0)
                callback?.onComplete()
                return
            }
            callback?.onData(toConfigModels(module.fields), version)
            callback?.onComplete()
        } else {
            // A null response or a missing status code falls back to code 500.
            callback?.onError(ErrorInfo(response?.statusCode ?: 500, response?.statusMsg))
        }
    }
}
