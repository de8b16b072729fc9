/*
 * Sends tracking entries: pushTraceLog wraps its three values in a TraceLogMessage and forwards it
 * only while the logger is enabled.
 */
package com.global.oem.servicecomponent.elk.logger

import com.zenvivo.android.b2c.tools.loggerupload.logmessage.TraceLogMessage

class TraceElkLogger(appId: String, cacheDir: String) :
    ElkLogger(appId, cacheDir), ITraceElk {

    override fun pushTraceLog(traceId: String, moduleName: String, span: String) {
        if (!isEnabled()) return
        pushLog(
            TraceLogMessage.create(
                traceId,
                moduleName,
                span
            )
        )
    }
}
