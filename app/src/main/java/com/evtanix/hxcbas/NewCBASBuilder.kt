/*
 * Collects event parameters through chained addParam calls, then send passes the map to
 * NewCBASUtil.sendEvent, which builds the event id and uploads it.
 */
package com.evtanix.hxcbas

import com.zenvivo.event_capture_api.event.Action

/**
 * 新cbas参数接口
 */
class NewCBASBuilder{
    private val params = mutableMapOf<String, Any>()
    fun addParam(key: String, value: Any?): NewCBASBuilder {
        if (value != null) {
            params[key] = value
        } else {
            // Null values are stored as empty strings. send never clears the map, so a reused
            // builder still carries its earlier keys.
            params[key] = ""
        }
        return this
    }
    fun send(cbasId:String, action: Action = Action.CLICK, isAppendPagePrefix:Boolean = false){
        NewCBASUtil.getInstance().sendEvent(cbasId, params, action, isAppendPagePrefix)
    }
}
