/*
 * Holds one watchlist entry keyed by code and market, plus its add time, price and label. setTime
 * keeps the raw time text and its integer form in step. toJson writes only code, market, raw time
 * text and label under the one-letter keys, so price and timeValue are not saved.
 */
package com.evtanix.android.component.selfCode.tableHead.model

import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.ifind.tool.log.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 添加自选基本数据结构
 */
data class AddSelfBaseData(
    var code: String,
    var market: String,
) {

    companion object {

        const val CODE_KEY = "C"
        const val MARKET_KEY = "M"
        const val TIME_KEY = "T"
        const val EXTRA_KEY = "P"

    }

    /**
     * 添加自选时的时间
     */
    var timeText: String = ""
        private set
    /**
     * 添加自选时的时间（数字格式）
     */
    var timeValue: Int = -1

    /**
     * 添加自选时的价格
     */
    var price: Double = Double.NaN

    /**
     * 标签
     */
    var label: String = ""
        set(value) {
            field = value
        }

    /**
     * 获取表头需要的key
     */
    fun getHeadKey() = AddSelfHeadManager.makeKey(code, market)

    /**
     * 获取可以显示的时间
     */
    fun getDisplayTime(): String {
        // Empty text gives "--". Text of 8 or more characters becomes first4-next2-rest, e.g.
        // "12345678" → "1234-56-78". The day part takes every character from index 6, so
        // "123456789" → "1234-56-789". Shorter text is returned unchanged.
        if (timeText.isEmpty()) {
            return "--"
        } else if (timeText.length >= 8) {
            val year = timeText.substring(0, 4)
            val month = timeText.substring(4, 6)
            val day = timeText.substring(6, timeText.length)
            return "$year-$month-$day"
        } else {
            return timeText
        }
    }

    fun setTime(value: String) {
        // Non-numeric or out-of-range text gives -1, while timeText still keeps the raw string.
        timeValue = value.toIntOrNull() ?: -1
        timeText = value
    }

    /**
     * 转成json
     */
    fun toJson(): JSONObject? {
        try {
            val jsonObject = JSONObject()
            jsonObject.putOpt(CODE_KEY, code)
            jsonObject.putOpt(MARKET_KEY, market)
            jsonObject.putOpt(TIME_KEY, timeText)
            jsonObject.putOpt(EXTRA_KEY, label)
            return jsonObject
        } catch (e: JSONException) {
            Log.warn("AddSelfHead", "WARNING AddSelfBaseData json put error")
            Log.printStackTrace(e)
        }
        return null
    }

    override fun toString(): String {
        // An unset price prints as NaN.
        return "$code-$market: price=$price time=$timeText"
    }

}
