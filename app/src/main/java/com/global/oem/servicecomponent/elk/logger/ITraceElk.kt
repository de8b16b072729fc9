/*
 * Contract for sending tracking entries keyed by trace id, module and span.
 */
package com.global.oem.servicecomponent.elk.logger

interface ITraceElk {

    /**
     * 上传埋点日志
     */
    fun pushTraceLog(traceId: String, moduleName: String, span: String)


}
