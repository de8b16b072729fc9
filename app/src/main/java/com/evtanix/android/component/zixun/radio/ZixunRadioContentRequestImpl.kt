/*
 * Request with the id request_zixun_radio_content whose parseJson copies title and content from
 * the response's data object into a ZixunRadioContentModel, using org.json instead of the Moshi
 * adapter.
 */
package com.evtanix.android.component.zixun.radio

import com.evtanix.request.BaseRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * 资讯播报请求
 */

internal class ZixunRadioContentRequestImpl : BaseRequest<ZixunRadioContentModel>() {

    override fun getRequestId(): String {
        return "request_zixun_radio_content"
    }

    override fun parseJson(result: String?): ZixunRadioContentModel? {
        var contentModel = ZixunRadioContentModel()
        // Null or empty input returns null before any parsing; malformed JSON is caught below and
        // also returns null.
        if (result.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(result)
            // A missing data object still yields a model with both fields null; if data exists but
            // lacks a key, optString gives an empty string instead.
            val data = json.optJSONObject("data")
            val title = data?.optString("title")
            val content = data?.optString("content")
            contentModel = ZixunRadioContentModel().apply {
                this.title = title
                this.content = content
            }
            contentModel
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
