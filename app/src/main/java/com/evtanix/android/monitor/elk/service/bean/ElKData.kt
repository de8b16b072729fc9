/*
 * Builds an ELK error log record that reads device info once at construction and turns code,
 * message, device info and extra info into a JSONObject, leaving out empty strings.
 */
package com.evtanix.android.monitor.elk.service.bean

import com.evtanix.android.monitor.utils.HXMonitorDeviceUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * ELK 错误日志数据实体.
 */
class ElKData(val code: Int = 0, val message: String = "") {

    var aboutPhone: String = ""

    var extraInfo: String = ""

    companion object {
        private const val TAG = "Monitor.Elk"
    }

    init {
        initAboutPhone()
    }

    private fun initAboutPhone() {
        aboutPhone = HXMonitorDeviceUtils.getDeviceInfo()
    }

    /** 跳过空对象、空 key、Int.MIN_VALUE 与空字符串. */
    private fun putField(jObject: JSONObject?, key: String?, value: Any?) {
        if (jObject == null || key.isNullOrEmpty()) return
        if ((value is Int) && value == Int.MIN_VALUE) return
        if ((value is String) && value.isEmpty()) return
        jObject.put(key, value)
    }

    /** 转换为 JSON 对象. */
    fun toJson(): JSONObject {
        val result = JSONObject()
        try {
            // The code field is always attempted, and its default of 0 is still written because
            // only Int.MIN_VALUE is skipped.
            putField(result, "code", code)
            putField(result, "msg", message)
            // Device info goes under str2 and extraInfo under str3, and either key is missing from
            // the result when its string is empty.
            putField(result, "str2", aboutPhone)
            putField(result, "str3", extraInfo)
        } catch (exception: JSONException) {
            HXMonitorLogger.logErrorWithStack(TAG, exception, exception.message)
        }
        return result
    }
}
