/*
 * Picks one result label for parsed page-performance JSON and its PerformData, checking cases in a
 * fixed order so the first match wins and "snapshot" is the fallback.
 */
package com.evtanix.android.monitor.web.monitor.classify

import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.monitor.ErrorClassify
import com.evtanix.android.monitor.web.monitor.PerformData
import org.json.JSONException
import org.json.JSONObject

/**
 * 三方js解析的结果分类
 */
object ErrorClassifyInst {

    private const val domReadyTimeout = 5000

    @ErrorClassify
    fun classify(jsonObject: JSONObject, data: PerformData): String {
        //优先级 error > overtime > unfinished > snapshot
        if (data.errorMessages.isNotEmpty()) return "error"
        try {
            //dom_ready 超过5秒，判断为超时
            if (jsonObject.optInt("domReady") > domReadyTimeout) {
                return "overtime"
            }
            if (!data.pushed) return "unfinished"
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.Web", e, e.message)
        }
        return "snapshot"
    }

}
