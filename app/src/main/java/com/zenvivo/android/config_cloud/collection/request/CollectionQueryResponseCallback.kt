/*
 * Turns the raw reply of a collection query into calls on an IDataCallback of string lists.
 * handleResponse parses the JSON with Gson, reports failures through onError, and on success reads
 * only the first module: its version and its content. The content is a JSON array, and each
 * element becomes one string. Each path ends in exactly one onError, or in onData followed by
 * onComplete.
 */
package com.zenvivo.android.config_cloud.collection.request

import com.blankj.utilcode.util.GsonUtils
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.model.ErrorInfo
import org.json.JSONArray
import org.json.JSONException

class CollectionQueryResponseCallback(private val callback: IDataCallback<List<String>>? = null) {

    fun handleResponse(data: Any?) {
        // Any non-String input is reported as error 500.
        if (data is String) {
            val response: CollectionQueryResponse? =
                GsonUtils.fromJson(data, CollectionQueryResponse::class.java)
            // If Gson gives null, the code is 500. A missing status_code is null, which also
            // counts as not 0, so it falls back to 500 too; e.g. status_code 3 with message "x"
            // gives ErrorInfo(3, "x").
            if (response == null || response.statusCode != 0) {
                callback?.onError(ErrorInfo(response?.statusCode ?: 500, response?.statusMsg))
                return
            }

            val modules: List<CollectionQueryResponse.Module>? = response.data?.modules
            // A successful reply without modules still completes, with an empty list and version
            // 0.
            if (modules.isNullOrEmpty()) {
                callback?.onData(ArrayList(), 0)
                callback?.onComplete()
                return
            }

            // Any modules after the first are ignored.
            val module: CollectionQueryResponse.Module = modules[0]
            // A module without a version is treated like no data.
            val version = module.version ?: run {
                callback?.onData(ArrayList(), 0)
                callback?.onComplete()
                return
            }

            val list: List<String>
            try {
                list = parseJsonArray(module.content)
            } catch (e: JSONException) {
                callback?.onError(ErrorInfo(500, "parse content error -> ${module.content}"))
                return
            }

            callback?.onData(list, version)
            callback?.onComplete()
        } else {
            callback?.onError(ErrorInfo(500, "data is not string"))
        }
    }

    /**
     * 解析json array
     *
     * @param data json array格式的字符串
     * @return string array
     */
    private fun parseJsonArray(data: String?): ArrayList<String> {
        // Each element is stored via toString, so a reply of ["a",1,{"k":2}] gives "a", "1" and
        // the object's JSON text. The loop visits indexes 0 to length-1.
        val array = JSONArray(data ?: throw JSONException("content is null"))
        val list = ArrayList<String>()
        val length = array.length()
        if (length > 0) {
            var index = 0
            while (true) {
                val next = index + 1
                list.add(array.get(index).toString())
                if (next >= length) {
                    break
                }
                index = next
            }
        }
        return list
    }
}
