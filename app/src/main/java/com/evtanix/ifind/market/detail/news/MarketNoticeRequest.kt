/*
 * Parses a paged notice-list response into MarketNewsModel items and remembers the server's
 * next-page token for the caller. parseJson wraps parseNewsList, which copies fixed keys from each
 * data element into a new model and formats its timeTmp seconds as a yy-MM-dd string. getNextPage
 * reflects the most recent parse. The request id defaults to request_notice unless setRequestId
 * replaces it.
 */
package com.evtanix.ifind.market.detail.news

import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.request.BaseRequest
import org.json.JSONObject

class MarketNoticeRequest : BaseRequest<List<MarketNewsModel>>() {

    /**
     * Set on every parse before errno is checked, so an error response still overwrites it. It is
     * null when the key is absent.
     */
    private var nextPage: String? = null

    private var requestId = "request_notice"

    private fun parseNewsList(jsonObject: JSONObject?): List<MarketNewsModel>? {
        var newsList: MutableList<MarketNewsModel>? = null
        val errno = jsonObject?.optString("errno")
        nextPage = jsonObject?.optString("nextpage", null)
        // errno is read as text, so a numeric 0 in the JSON also matches. Any other value returns
        // null instead of an empty list.
        if ("0" == errno) {
            newsList = mutableListOf()
            val jsonArray = jsonObject?.optJSONArray("data")
            val size = jsonArray!!.length()
            if (size > 0) {
                var index = 0
                while (true) {
                    // A non-object element makes this assignment throw, so parseJson returns null
                    // for the whole page.
                    val item: JSONObject = jsonArray.optJSONObject(index)
                    val model = MarketNewsModel()
                    model.setTitle(item.optString("title"))
                    model.setTimeTmp(item.optLong("timeTmp"))
                    model.setUrl(item.optString("url"))
                    // timeTmp is in seconds, so 86400 becomes 86400000 ms before formatting. A
                    // missing timeTmp reads as 0.
                    model.setTime(DateUtil.formatMillis(model.getTimeTmp() * 1000, "yy-MM-dd"))
                    model.setSource(item.optString("source"))
                    model.setUid(item.optString("uid"))
                    model.setDownloadUrl(item.optString("downloadurl"))
                    model.setVisualTitle(item.optString("visual_title") ?: "")
                    model.setVisualUrl(item.optString("visual_url") ?: "")
                    model.setIntroduceStr(item.optString("detail") ?: "")
                    model.setType(2)
                    model.setDownLoadUrlType(item.optString("type") ?: "")
                    model.setMobileDetail(item.optString("mobileDetail") ?: "")
                    newsList.add(model)
                    if (index + 1 >= size) {
                        break
                    }
                    index++
                }

            }
        }
        return newsList
    }

    fun getNextPage(): String? {
        return nextPage
    }

    override fun parseJson(json: String?): List<MarketNewsModel>? {
        try {
            return parseNewsList(JSONObject(json))
        } catch (e: Exception) {
            Log.debug("MarketNoticeRequest", "parseJson Exception:${e.localizedMessage}")
        }
        return null
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    override fun getRequestId(): String {
        return requestId
    }
}
