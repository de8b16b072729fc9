/*
 * Keeps a date received in a group message in two forms: a yyyyMMdd integer and a yyyy-MM-dd
 * string. A lazily created single instance holds both values. onReceiveGroup2 decodes the JSON and
 * passes its "date" field to setRevolutionDate, which validates the value before storing anything.
 */
package com.evtanix.android.group

import com.evtanix.android.base_common_util.DateUtil
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 创业板改革分组处理
 */
class ChinextRevolutionGroupHandler private constructor() : GroupHandler {

    /**
     * 创业板改革开始时间
     * 格式：yyyyMMdd
     */
    var revolutionDate: Int = 0
        private set

    /**
     * 创业板改革开始时间
     * 格式：yyyy-MM-dd
     */
    var revolutionDateText: String? = null
        private set


    /**
     * Accepts only positive values with exactly DATE_LENGTH digits. For example, 12345678 passes
     * this check, while 1234567 or 0 returns early and leaves both stored values unchanged.
     */
    private fun setRevolutionDate(revolutionDate: Int) {
        val dateText = revolutionDate.toString()
        if (revolutionDate <= 0 || dateText.length != DATE_LENGTH) {
            return
        }
        this.revolutionDate = revolutionDate
        this.revolutionDateText = DateUtil.convertDatePattern(dateText, "yyyyMMdd", "yyyy-MM-dd")
    }

    override fun onReceiveGroup2(groupString: String?) {
        Log.info(TAG, "onReceiveGroup, string = $groupString")
        if (groupString.isNullOrEmpty()) {
            return
        }
        try {
            val jsonObject = JSONObject(groupString)
            // optInt gives 0 when the key is missing or not numeric, and setRevolutionDate rejects
            // 0, so the earlier date is kept.
            val date = jsonObject.optInt(DATE_KEY)
            setRevolutionDate(date)
        } catch (e: JSONException) {
            Log.debug(TAG, "parse revolution date error, info = ${Log.getStackTraceText(e)}")
        }
    }

    companion object {

        private const val TAG = "ChinextRevolutionGroupHandler"
        private const val DATE_KEY = "date"

        private const val DATE_LENGTH = 8

        val instance: ChinextRevolutionGroupHandler
            get() = instanceLazy.value

        private val instanceLazy = lazy {
            ChinextRevolutionGroupHandler()
        }
    }
}
