package com.evtanix.android.base_cbas.eventcapture

import com.evtanix.hxcbas.NewCBASUtil
import com.zenvivo.event_capture_api.datamodel.ServiceParam
import com.zenvivo.event_capture_api.event.Action
import com.zenvivo.event_capture_api.provider.HxCbasAgentProvider

/**
 * Uploads behaviour events through the unified event capture SDK, while the new CBAS switch is
 * open. Null parameter values are sent as "".
 */
object UnifiedCbasDataUploader {

    /**
     * Sends the event with the app's event prefix, NewCBASUtil.EVENT_PREFIX, before its id.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(eventId: String, action: Action, params: Map<String, Any?>? = null) {
        logEventWithPrefix(eventId, action, params, false)
    }

    /**
     * Sends the event with the app's event prefix before its id; addPrefix asks the SDK to put the
     * device prefix before the ids as well.
     */
    @JvmStatic
    @JvmOverloads
    fun logEventWithPrefix(eventId: String, action: Action, params: Map<String, Any?>? = null, addPrefix: Boolean = false) {
        upload(NewCBASUtil.EVENT_PREFIX + eventId, action, params, addPrefix)
    }

    /**
     * Sends the event under its id as given.
     */
    @JvmStatic
    fun upload(eventId: String, action: Action, params: Map<String, Any?>?, addPrefix: Boolean) {
        if (!NewCBASUtil.getInstance().isOpen()) {
            return
        }
        val logMap = mutableMapOf<String, Any>()
        params?.forEach { (key, value) -> logMap[key] = value ?: "" }
        try {
            HxCbasAgentProvider.doEvent(ServiceParam(eventId, action, logMap, addPrefix))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun uploadEvent(eventId: String, action: Action, params: Map<String, Any?>?, addPrefix: Boolean) {
        upload(eventId, action, params, addPrefix)
    }

    /**
     * The action for an action type given by name ("click", "show"...) or by value ("1", "2"...);
     * anything else is a click.
     */
    @JvmStatic
    fun parseAction(actionType: String?): Action {
        return Action.values().firstOrNull {
            it.name.equals(actionType, ignoreCase = true) || it.value.toString() == actionType
        } ?: Action.CLICK
    }
}
