/*
 * Turns the news-body response into its content text, and returns null on a parse error, a
 * non-zero errno or a missing data object.
 */
package com.evtanix.android.component.newfirstpage.voice

import com.evtanix.request.BaseRequest
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 请求资讯正文内容
 */
class NewsContentRequestImpl : BaseRequest<String>(){
    override fun parseJson(result: String?): String? {
        try {
            val jsonObject = JSONObject(result)
            // optInt gives 0 when errno is absent, so a response without errno is treated as a
            // success.
            if (jsonObject.optInt("errno") == 0) {
                //成功
                val dataObject = jsonObject.optJSONObject("data")
                if(dataObject != null){
                    return dataObject.optString("content")
                }
            }
        } catch (e: JSONException) {
            e?.printStackTrace()
        }
        return null
    }

    override fun getRequestId(): String {
        return "request_zixun_content"
    }
}
