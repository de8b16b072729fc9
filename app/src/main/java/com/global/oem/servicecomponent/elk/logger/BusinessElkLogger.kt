/*
 * Sends business log entries through the shared ElkLogger pipeline, either with an extension
 * object attached or with any value flattened to a string.
 */
package com.global.oem.servicecomponent.elk.logger

import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage

class BusinessElkLogger(appId: String, cacheDir: String) :
    ElkLogger(appId, cacheDir), IBusinessElk {


    override fun pushExtObjLog(
        businessType: String,
        extObj: Any,
        traceId: String,
        logType: String
    ) {
        // Checking here skips building the message when logging is off; pushLog checks again.
        if (!isEnabled()) return
        pushLog(
            BusinessLogMessage.createWithExtObj(
                logType,
                businessType,
                traceId,
                extObj
            )
        )
    }


    override fun pushContentLog(
        businessType: String,
        content: Any,
        traceId: String,
        logType: String
    ) {
        if (!isEnabled()) return
        // content.toString() runs only after the enabled check, so a costly toString is skipped
        // while logging is disabled.
        pushLog(
            BusinessLogMessage.createWithExt(
                logType,
                businessType,
                traceId,
                content.toString()
            )
        )
    }
}
