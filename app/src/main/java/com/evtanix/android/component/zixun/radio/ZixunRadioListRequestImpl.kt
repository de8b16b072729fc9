/*
 * Parses the news-radio list response into ZixunRadioListModel items, one per object in the
 * top-level "data" array. parseJson copies each entry's string fields and builds a display time by
 * passing the seconds timestamp to formatTime, which buckets it against the server clock. It also
 * sets the read flag from MiddlewareProxy. getRequestId supplies this request's fixed id to
 * BaseRequest. Each method first asks PatchProxy whether a patch handles the call, and if one
 * does, it returns the patch's result instead of running its own body.
 */
package com.evtanix.android.component.zixun.radio

import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ZixunRadioListRequestImpl : BaseRequest<List<ZixunRadioListModel>>() {

    companion object {
        /**
         * Read by the PatchProxy.proxy call at the start of every method in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Takes epoch milliseconds as a string. Same day as server time gives "HH:mm", same year gives
     * "MM-dd", otherwise "yyyy-MM". A non-numeric string throws NumberFormatException, which
     * parseJson catches alongside JSONException.
     */
    private fun formatTime(time: String): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(time), this, changeQuickRedirect, false, 39189, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // The formatters are created on each call with Locale.CHINA and the device's default time
        // zone, so day and year boundaries follow that zone.
        val fullTime = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val halfTime = SimpleDateFormat("MM-dd", Locale.CHINA)
        val year = SimpleDateFormat("yyyy", Locale.CHINA)
        val yearAndMonth = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        val hourAndMinutes = SimpleDateFormat("HH:mm", Locale.CHINA)
        // The same millisecond value is parsed once per pattern, and the first failed parse ends
        // the method with NumberFormatException.
        val dateTemp = fullTime.format(Date(java.lang.Long.parseLong(time)))
        val halfDateTempStr = halfTime.format(Date(java.lang.Long.parseLong(time)))
        val yearStr = year.format(Date(java.lang.Long.parseLong(time)))
        val yearAndMonthStr = yearAndMonth.format(Date(java.lang.Long.parseLong(time)))
        val hourAndMinutesStr = hourAndMinutes.format(Date(java.lang.Long.parseLong(time)))
        // The server clock, not the device clock, decides which bucket applies.
        val curTime = ServerTimeProvider.getCurrentTimeMillis()
        val curDateStr = fullTime.format(Date(curTime))
        val curDateYear = year.format(Date(curTime))
        var timeStr = ""
        // Matching whole yyyy-MM-dd strings means the same calendar day. An item from another day
        // of the current server year takes the MM-dd branch, and one from an earlier year shows
        // only yyyy-MM.
        if (dateTemp == curDateStr) {
            timeStr = hourAndMinutesStr
        } else if (yearStr == curDateYear) {
            timeStr = halfDateTempStr
        } else {
            timeStr = yearAndMonthStr
        }
        return timeStr
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseJson(parseString: String?): List<ZixunRadioListModel> {
        val patch = PatchProxy.proxy(arrayOf<Any?>(parseString), this, changeQuickRedirect, false, 39188, arrayOf<Class<*>>(String::class.java), List::class.java)
        if (patch.isSupported) {
            return patch.result as List<ZixunRadioListModel>
        }
        val list = ArrayList<ZixunRadioListModel>()
        // Both exceptions are caught outside the loop. If one timestamp is bad, parsing stops
        // there, and the items added before it are still returned.
        try {
            val obj = JSONObject(parseString)
            // optJSONArray gives null when "data" is missing or is not an array, and the result is
            // then an empty list.
            val array = obj.optJSONArray("data")
            if (array != null) {
                val arraySize = array.length()
                if (arraySize > 0) {
                    for (i in 0 until arraySize) {
                        // Entries that are not JSON objects come back as null and are skipped.
                        val curObject = array.optJSONObject(i)
                        if (curObject != null) {
                            val seq = curObject.optString("seq")
                            val url = curObject.optString("url")
                            val title = curObject.optString("title")
                            val timeStamp = curObject.optString("timeStamp")
                            val contentType = curObject.optString("contentType")
                            val source = curObject.optString("source")
                            val newsType = curObject.optString("newsType")
                            val model = ZixunRadioListModel().apply {
                                this.seq = seq
                                this.url = url
                                this.title = title
                                this.timeStamp = timeStamp
                                // timeStamp is in seconds, so appending "000" turns "1700000000"
                                // into the millisecond value "1700000000000" that formatTime
                                // expects.
                                this.time = formatTime(timeStamp + "000")
                                this.contentType = contentType
                                this.source = source
                                this.newsType = newsType
                                // isReaded is true only when the stored flag for this seq under
                                // the fixed channel label equals 2.
                                isReaded = MiddlewareProxy.getNewsFlag(this.seq, "资讯电台") == 2
                            }
                            list.add(model)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return list
    }

    override fun getRequestId(): String {
        // Fixed id this request reports through BaseRequest.
        return "request_zixun_radio_list"
    }
}
