/*
 * Parses an HTTP response body as JSON and returns its data array only when the code field is zero
 * and data is an array. Every other case, including null, empty or malformed input, yields null,
 * and all but empty input also log a warning.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter

import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 轮证筛选 http 返回数据的解析
 */
object LZFilterHttpDataParse {
    private const val TAG = "LZFilterHttpDataParse"
    private const val KEY_CODE = "code"
    private const val KEY_MESSAGE = "message"
    private const val KEY_DATA = "data"
    private const val SUCCESS_CODE = 0

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 返回码为成功且含有 data 数组时返回该数组，否则返回 null
     */
    fun parseJsonArray(requestJsonData: String?): JSONArray? {
        // When a patch in changeQuickRedirect supports this call, PatchProxy returns its result
        // and the parsing below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(requestJsonData), this, changeQuickRedirect, false, 78979,
                arrayOf<Class<*>?>(String::class.java), JSONArray::class.java)
        if (result.isSupported) {
            return result.result as JSONArray?
        }
        if (null != requestJsonData && requestJsonData.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(requestJsonData)
                // optInt gives 0 when code is missing or not numeric, so such a body counts as
                // success; for example {"data":[]} returns the empty array.
                val code = jsonObject.optInt(KEY_CODE)
                if (code == SUCCESS_CODE) {
                    val array = jsonObject.optJSONArray(KEY_DATA)
                    if (array != null) {
                        return array
                    }
                }
                // Reached both for a nonzero code and for a success code without a data array.
                Log.warn(TAG, "jsonObject is error = {}" + jsonObject.optString(KEY_MESSAGE))
            } catch (e: Exception) {
                // Malformed JSON throws from the JSONObject constructor and ends here, so the
                // method returns null.
                Log.warn(TAG, "getJsonArray error = {}$e")
            }
        }
        return null
    }

}
