/*
 * Logging contract: an event with optional extra JSON, or a bare message.
 */
package com.evtanix.android.monitor.elk

import org.json.JSONObject

interface IElkService{

    fun logEvent(logType: String, bt: String, message: String?, extraData: JSONObject?)

    fun logSimple(logType: String, bt: String, message: String?)
}
