/*
 * Reports dslrender APM events to HXEventMonitor and also writes them to Logger. Error reports go
 * under the "dslrender" module, with a caller-supplied event id for which the public event
 * constants can be passed. Render timings go under a separate performance module as a single
 * renderTimeCost event. A timing report is dropped whenever any stage duration or the page id is
 * null, which isInvalidApmData checks before the event map is built.
 */
package com.zenvivo.android.b2c.dslrender.apm

import com.evtanix.android.monitor.customize.HXEventMonitor
import com.zenvivo.android.b2c.dslrender.Logger

/**
 * dslrender组件相关apm统计上报
 */
object DslRenderApmMonitor {
    private const val tag = "DslRenderApmMonitor"

    private const val moduleName = "dslrender"

    /**
     * 离线包维度apm数据上报
     */
    const val offlinePackageEvent = "offlinePackage"

    /**
     * 数据维度apm数据上报
     */
    const val dataParseEvent = "dataParse"

    /**
     * 组件事件维度apm数据上报
     */
    const val componentInvokeEvent = "componentInvoke"

    /**
     * sdk错误维度apm数据上报
     */
    const val sdkInternalEvent = "sdkInternal"

    private const val performanceModuleName = "dslrender-performance"

    /**
     * 渲染耗时apm数据上报
     */
    private const val renderTimeCostEvent = "renderTimeCost"

    /**
     * Returns true and logs an error when any of the four durations or pageId is null; callers
     * must return on true, which keeps the later !! unwrapping in reportDslRenderTimeCost from
     * throwing.
     */
    private fun isInvalidApmData(
        t1: Long?, t2: Long?, t3: Long?, t4: Long?, pageId: String?
    ): Boolean {
        if (t1 == null || t2 == null || t3 == null || t4 == null || pageId == null) {
            Logger.e(tag, "invalid apm data, don't report!")
            return true
        }
        return false
    }

    /**
     * 上报dslRender相关的错误事件
     * @param eventId 错误事件id
     * @param pageId 当前界面的dateID
     * @param errorType 错误详情
     * @param errorMsg 错误信息
     * @param version dslrender的moduleVersion
     */
    fun reportDslRenderError(
        eventId: String,
        pageId: String? = "",
        errorType: String? = "",
        errorMsg: String? = "",
        version: String? = "",
        json: String? = "",
        componentType: String? = ""
    ) {
        // Every error goes under moduleName with eventId as the event name; explicit nulls pass
        // through as null map values, while omitted parameters default to empty strings.
        HXEventMonitor.onEvent(
            moduleName, eventId, mapOf(
                "error" to errorType,
                "pageID" to pageId,
                "errorMsg" to errorMsg,
                "version" to version,
                "json" to json,
                "componentType" to componentType,
            )
        )
        // The log line leaves out version, json and componentType, which only go into the event.
        Logger.e(
            tag,
            "reportDslRenderError: eventId=$eventId,pageId=$pageId,errorType=$errorType,errorMsg=$errorMsg"
        )
    }

    /**
     * dslrender耗时统计
     * @param t1 接口请求耗时
     * @param t2 数据解析耗时
     * @param t3 流程框架渲染耗时
     * @param t4 数据绑定耗时
     * @param pageId 当前界面的dateID
     * @param version dslrender的moduleVersion
     */
    fun reportDslRenderTimeCost(
        pageId: String? = "",
        t1: Long?,
        t2: Long?,
        t3: Long?,
        t4: Long?,
        version: String? = "",
    ) {
        // Logged before validation, so rejected reports still show up in the debug log.
        Logger.d(
            tag,
            "reportDslRenderTimeCost: t1=$t1, t2=$t2, t3=$t3, t4=$t4 pageId=$pageId, version=$version"
        )
        // Only an explicit null pageId fails here; the default empty string passes.
        if (isInvalidApmData(t1, t2, t3, t4, pageId)) {
            return
        }
        // Every value is sent as a string; cost is the sum of the four stages, e.g. t1=120, t2=30,
        // t3=50, t4=20 gives "220".
        HXEventMonitor.onEvent(
            performanceModuleName, renderTimeCostEvent, mapOf(
                "t1" to "$t1",
                "t2" to "$t2",
                "t3" to "$t3",
                "t4" to "$t4",
                "cost" to "${t1!! + t2!! + t3!! + t4!!}",
                "pageID" to pageId,
                "version" to version
            )
        )
    }
}
