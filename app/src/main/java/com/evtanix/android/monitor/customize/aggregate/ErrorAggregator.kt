/*
 * Reports error events by turning the optional map into a JSON object, tagging it with the event
 * id and pushing it as a file log message for the module through the given upload service. A
 * JSONException is logged and that event is dropped. A null service drops every event.
 */
package com.evtanix.android.monitor.customize.aggregate

import com.evtanix.android.monitor.customize.monitor.error.IErrorMonitor
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogMessage
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import org.json.JSONException
import org.json.JSONObject

/**
 * 错误发送的聚合器
 */
class ErrorAggregator(private val uploadService: IUploadService<LogMessage>?) : IErrorMonitor {

    override fun reportEvent(module: String, eventId: String, map: Map<String, Any?>?) {
        try {
            HXMonitorLogger.logDebug("Monitor.Event", "$module $eventId onEvent")
            val jsonObject = if (map != null) JSONObject(map) else JSONObject()
            // This overwrites any event_id entry already in the map.
            jsonObject.put(eventIdKey, eventId)
            uploadService?.push(MonitorFileLogMessage.createMessage(jsonObject, module))
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.Event", e, e.message)
        }
    }

    companion object {
        private const val eventIdKey = "event_id"
    }
}
