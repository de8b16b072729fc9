/*
 * Models one monitoring log entry as a JSON payload plus metadata: module, trace id, timestamp,
 * and user, device and network fields. An entry is built with createMessage, gets those fields
 * from a MonitorAppInfoConfig through applyLogger, and is serialized by getLogMessage, which
 * merges the metadata into a copy of the payload. parseMessage does the reverse: it reads a
 * serialized line back and keeps the whole object as the payload.
 */
package com.evtanix.android.monitor.uploads.buffer.message

import androidx.annotation.Keep
import com.evtanix.android.monitor.uploads.config.MonitorAppInfoConfig
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig
import com.zenvivo.android.b2c.logger.lognetcore.utils.DateUtils
import com.zenvivo.android.b2c.tools.loggerupload.time.TimeStampCreator
import org.json.JSONException
import org.json.JSONObject

@Keep
class MonitorFileLogMessage : LogMessage() {

    private var message: JSONObject = JSONObject()
    /**
     * Set from TimeStampCreator in createMessage, or by DateUtils parsing the logtime string in
     * parseMessage, and written back with DateUtils.format.
     */
    private var logTime: Long = 0
    private var module: String? = null
    private var traceId: String? = null

    /**
     * These four stay null until applyLogger receives a MonitorAppInfoConfig, and if it never
     * does, getLogMessage writes them as empty strings.
     */
    private var userId: String? = null
    private var uid: String? = null
    private var uuid: String? = null
    private var net: String? = null


    companion object {
        private const val LOG_TIME = "logtime"
        private const val TRACE_ID = "trace_id"
        private const val USER_ID = "userId"
        private const val U_ID = "u_id"
        private const val NET = "net"
        private const val MODULE = "module"
        private const val UUID = "d_uuid"

        fun createMessage(
            message: JSONObject,
            module: String,
            traceId: String? = null
        ): MonitorFileLogMessage {
            val logMessage = MonitorFileLogMessage()
            logMessage.message = message
            logMessage.traceId = traceId
            logMessage.module = module
            logMessage.logTime = TimeStampCreator.getInstance().getTimeStamp()
            return logMessage
        }

        fun parseMessage(content: String?): MonitorFileLogMessage? {
            if (content != null) {
                var json: JSONObject? = null
                try {
                    // Invalid JSON is only printed, which leaves json null so the method returns
                    // null.
                    json = JSONObject(content)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (json != null) {
                    val message = MonitorFileLogMessage()
                    message.logTime = DateUtils.parse(json.optString(LOG_TIME))
                    // The whole parsed object becomes the payload, metadata keys included, and
                    // getLogMessage later overwrites those keys with the parsed field values.
                    message.message = json
                    // optString returns an empty string for absent keys, so parsed fields are
                    // never null.
                    message.traceId = json.optString(TRACE_ID)
                    message.net = json.optString(NET)
                    message.userId = json.optString(USER_ID)
                    message.uid = json.optString(U_ID)
                    message.module = json.optString(MODULE)
                    message.uuid = json.optString(UUID)
                    return message
                }
            }
            return null
        }
    }

    private fun appendKeyValue(jsonObject: JSONObject, key: String, value: Any?) {
        try {
            // Null values become empty strings, so every metadata key is present in the output.
            jsonObject.put(key, value ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun applyLogger(appInfoConfig: AppInfoConfig?) {
        // Any other AppInfoConfig type, or null, leaves the fields unchanged.
        if (appInfoConfig is MonitorAppInfoConfig) {
            userId = appInfoConfig.userId
            net = appInfoConfig.networkInfo
            uid = appInfoConfig.uid
            uuid = appInfoConfig.uuid
        }
    }

    fun getLogMessage(): JSONObject {
        // Copying through toString keeps the stored payload free of the keys added below, so
        // repeated calls give the same result.
        val json = JSONObject(message.toString())
        appendKeyValue(json, LOG_TIME, DateUtils.format(logTime))
        appendKeyValue(json, USER_ID, userId)
        appendKeyValue(json, U_ID, uid)
        appendKeyValue(json, TRACE_ID, traceId)
        appendKeyValue(json, NET, net)
        appendKeyValue(json, MODULE, module)
        appendKeyValue(json, UUID, uuid)
        return json
    }

    override fun getLogMessageContent(): String {
        return getLogMessage().toString()
    }


}
