/*
 * Sends AInvest-format log entries: push copies every argument into a new AInvestLogMessage and
 * hands it to the inherited pushLog, which drops it unless the logger is started and enabled.
 */
package com.global.oem.servicecomponent.elk.logger

import com.global.oem.servicecomponent.elk.message.AInvestLogMessage

class AInvestElkLogger(appId: String, cacheDir: String) :
    ElkLogger(appId, cacheDir), IAInvestElk {

    override fun push(
        businessType: String,
        from: String,
        code: String,
        message: String,
        extStr: String?,
        extType: String?,
        extObj: Any?,
        traceId: String,
        logType: String
    ) {
        // The message is built before pushLog checks isEnabled, so it is created even when it will
        // be discarded.
        pushLog(
            AInvestLogMessage().apply {
                this.businessType = businessType
                this.from = from
                this.code = code
                this.message = message
                this.extStr = extStr
                this.extType = extType
                this.extObj = extObj
                this.traceId = traceId
                this.logType = logType
            }
        )

    }
}
