/*
 * Builds business log messages and hands them to the shared upload manager, which it initialises
 * on construction. Each event carries a JSON extension holding the app id and any fields the
 * caller supplies.
 */
package com.evtanix.android.monitor.elk.service

import android.app.Application
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.elk.IElkService
import com.evtanix.android.monitor.elk.service.bean.ElKData
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage
import org.json.JSONException
import org.json.JSONObject

internal class DefaultElkService(application: Application, config: IMonitorAppConfig, val appId: String) : IElkService {

    init {
        ElkUploadManager.init(application, config)
    }

    /**
     * Copies every key of extData into jsonObject, replacing keys that have the same name. A
     * JSONException stops the copy partway and is only logged, so keys copied before it are kept.
     */
    private fun copyExtData(extData: JSONObject, jsonObject: JSONObject) {
        val keys: Iterator<String> = extData.keys()
        try {
            while (keys.hasNext()) {
                val key = keys.next()
                jsonObject.put(key, extData.opt(key))
            }
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack(TAG, e, e.message)
        }
    }


    override fun logEvent(logType: String, bt: String, message: String?, extraData: JSONObject?) {
        val elkData = ElKData()
        elkData.extraInfo = appId
        // Extras are merged after toJson, so an extra key that matches a toJson key overwrites its
        // value.
        val jsonObject = elkData.toJson()
        if (extraData != null) {
            copyExtData(extraData, jsonObject)
        }
        val msg = BusinessLogMessage.createWithExt(logType, bt, UNKNOWN_VALUE, message)
        msg.setExtObj(jsonObject)
        ElkUploadManager.upload(msg)
    }

    override fun logSimple(logType: String, bt: String, message: String?) {
        // Same as logEvent with no extra fields.
        logEvent(logType, bt, message, null)
    }

    companion object {
        internal const val TAG = "Monitor.ELK"
    }
}
