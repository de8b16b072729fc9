/*
 * Turns a JSON response into a list of FinancialBreakfastContentModel entries for the breakfast
 * list request. parseJson returns an empty list when errno is nonzero, when "data" is absent or
 * empty, or when the body cannot be parsed. Otherwise each object in "data" becomes one model.
 * Each model gets a short display date and an epoch value from its "date" field, and a read flag
 * looked up through MiddlewareProxy. It also gets a today flag, set by comparing that date with
 * the server's current day.
 */
package com.evtanix.android.component.zixun.breakfast.request

import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FinancialBreakfastListRequestImpl : BaseRequest<List<FinancialBreakfastContentModel>>() {

    public override fun parseJson(result: String?): List<FinancialBreakfastContentModel> {
        val list: MutableList<FinancialBreakfastContentModel> = ArrayList()
        try {
            val jsonObject = JSONObject(result)
            val start = jsonObject.optInt("errno")
            // The first formatter reads and writes the server's yyyy-MM-dd form, and the second
            // produces the shorter month.day form used for display.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val sdf2 = SimpleDateFormat("MM.dd", Locale.CHINA)
            // Today is taken from server time rather than the device clock, so isToday follows the
            // server's calendar day.
            val time = ServerTimeProvider.getCurrentTimeMillis()
            val todayFmObj = sdf.format(Date(time))
            // A nonzero errno yields an empty list even when "data" is present.
            if (start != 0) {
                return list
            }
            val jsonArray: JSONArray = jsonObject.optJSONArray("data") ?: return list
            val length = jsonArray.length()
            if (length <= 0) {
                return list
            }
            for (i in 0 until length) {
                // Array entries that are not JSON objects are skipped.
                val item = jsonArray.optJSONObject(i) ?: continue
                val date = item.optString("date")
                val abstractStr = item.optString("abstract")
                val seq = item.optString("seq")
                val title = item.optString("title")
                val url = item.optString("url")
                val source = item.optString("source")
                val time1 = item.optString("time")
                val model = FinancialBreakfastContentModel()
                // A date that fails to parse is caught per item, so time and timeLongValue keep
                // the model's defaults but the item is still added.
                try {
                    val timeObj = sdf.parse(date)
                    model.time = sdf2.format(timeObj)
                    // This is the millisecond value of midnight on that date in the device's
                    // default time zone.
                    model.timeLongValue = timeObj.time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                model.originDateStr = date
                model.content = abstractStr
                model.seq = seq
                model.title = title
                model.url = url
                model.source = source
                model.publishTime = time1
                // a read state of 2 marks an item that has already been read
                val injectId = MiddlewareProxy.getNewsFlag(model.seq, "财经早餐")
                if (injectId == 2) {
                    model.isReaded = true
                } else {
                    model.isReaded = false
                }
                // This is plain string equality, so only a date in exactly yyyy-MM-dd form can
                // match; otherwise isToday keeps the model's default.
                if (todayFmObj == date) {
                    model.isToday = true
                }
                list.add(model)
            }
        } catch (e: JSONException) {
            // The opt getters do not throw, so this mainly catches a malformed body rejected by
            // the JSONObject constructor, which leaves the list empty.
            e.printStackTrace()
        }
        return list
    }

    public override fun getRequestId(): String {
        return "request_breakfast_list"
    }
}
