package com.global.oem.servicecomponent.elk.message

import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage
import org.json.JSONObject

/**
 * An AInvest log entry: a business log message (app info, time, trace id, level, business type,
 * ext text and ext object) that also says where it came from, with a code, a message and the type
 * of its ext text. Those four are written as their own keys beside the business keys.
 */
class AInvestLogMessage : BusinessLogMessage() {

    /** The business type, held as the message's bizType ("bt"). */
    var businessType: String?
        get() = bizType
        set(value) {
            bizType = value
        }

    /** The level (DEBUG, INFO...), held as the message's logLevel ("lt"). */
    var logType: String?
        get() = logLevel
        set(value) {
            logLevel = value
        }

    /** The ext text, held as the message's ext ("ext"). */
    var extStr: String?
        get() = ext
        set(value) {
            ext = value
        }

    var from: String? = null

    var code: String? = null

    var message: String? = null

    var extType: String? = null

    override fun getLogMessageContent(): String {
        val jsonObject = JSONObject(super.getLogMessageContent())
        jsonObject.put("from", from ?: "")
        jsonObject.put("code", code ?: "")
        jsonObject.put("message", message ?: "")
        jsonObject.put("extType", extType ?: "")
        return jsonObject.toString()
    }
}
