/*
 * Parses a notice-event response into NoticeEventModel items and adds display fields derived from
 * each item's timestamp. parseJson walks the data array, has Gson build each model from that
 * element's JSON text, then fills date, year and a one-entry expand list from timeTmp before
 * collecting it. Any exception ends parsing but keeps the models already collected, so a bad
 * response yields a partial or empty list, never null.
 */
package com.evtanix.ifind.market.detail.news

import com.google.gson.Gson
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.BaseRequest
import org.json.JSONObject

class MarketNoticeEventRequest : BaseRequest<List<NoticeEventModel>>() {

    private val requestId = "request_event_notice"

    override fun parseJson(json: String): List<NoticeEventModel>? {
        val result: MutableList<NoticeEventModel> = mutableListOf()
        try {
            val jsonObject = JSONObject(json)
            // optInt gives 0 for a missing errno, so a response without that key is parsed like a
            // success.
            if (jsonObject.optInt("errno") == 0) {
                val jsonArray = jsonObject.optJSONArray("data")
                // A missing data array makes this call throw, and the catch below turns that into
                // an empty result.
                val size = jsonArray.length()
                if (size > 0) {
                    var index = 0
                    while (true) {
                        // Elements that are not objects are skipped rather than ending the loop.
                        val obj = jsonArray.optJSONObject(index)
                        if (obj != null) {
                            val string = obj.toString()
                            val model: NoticeEventModel = parseNoticeEvent(string)
                            // timeTmp is in seconds
                            val timeTmp = model.timeTmp?.toLong()
                            if(timeTmp != null) {
                                val date = DateUtil.formatMillis(timeTmp * 1000, "MM/dd")
                                model.date = date
                            }

                            if(timeTmp != null) {
                                val year = DateUtil.formatMillis(timeTmp * 1000, "yyyy")
                                model.year = year
                            }
                            if(timeTmp != null) {
                                val innerDate = DateUtil.formatMillis(timeTmp * 1000,"MM-dd")
                                val springLIst = mutableListOf<SingleNoticeModel>()
                                // The single expand entry reuses the item's own name, title and
                                // URL, with the MM-dd date and mobileDetail as its source.
                                val item = SingleNoticeModel(model.name,model.title,innerDate,model.url)
                                item.source = model.mobileDetail
                                springLIst.add(item)
                                model.expandListModels = springLIst
                            }
                            result.add(model)
                        }

                        if (index + 1 >= size) {
                            break
                        }
                        index++
                    }
                }
            }
        } catch (e: Exception) {
            Log.debug("MarketNoticeEventRequest", "parseJson Exception:${e.localizedMessage}")
        }
        return result
    }

    private fun parseNoticeEvent(result: String): NoticeEventModel {
        val gson: Gson = HexinUtils.getGson()
        return gson.fromJson(result, NoticeEventModel::class.java)
    }

    override fun getRequestId(): String? {
        return requestId
    }
}
