/*
 * Reports Hummer page metrics and errors to HXEventMonitor under the "hummer" event group. Three
 * data monitors (time cost, white screen, render result) are built on first use. Each is keyed by
 * the same four dimensions: business name, render type, JS path and business version. Render
 * reports feed the time-cost monitor and sometimes the render-result count. JS exceptions, and
 * white-screen checks whose result is not 1, go out instead as one-off events carrying a dimension
 * map.
 */
package com.didi.hummer.apm

import com.didi.hummer.HummerJsException
import com.didi.hummer.HummerRenderInfo
import com.didi.hummer.core.util.HMLog
import com.evtanix.android.monitor.customize.HXEventMonitor
import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor
import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder

object HummerMonitorReporter : IHummerUploadService {
    private const val TAG = "HummerMonitorReporter"

    private const val EVENT_GROUP = "hummer"

    private const val TIME_COST_METRIC = "time_cost"
    private const val WHITE_SCREEN_METRIC = "white_screen"
    private const val RENDER_RESULT_METRIC = "render_result"
    private const val JS_EXCEPTION_METRIC = "js_exception"
    private const val CHECK_EXCEPTION_METRIC = "check_exception"

    private const val KEY_BIZ_NAME = "biz_name"
    private const val KEY_BIZ_VERSION = "biz_version"
    private const val KEY_RENDER_TYPE = "render_type"
    private const val KEY_JS_PATH = "js_path"
    private const val KEY_EXCEPTION_CODE = "exception_code"
    private const val KEY_EXCEPTION_MSG = "exception_msg"

    // Bucket bounds for the time-cost histogram
    private val BUCKETS = intArrayOf(200, 500, 800, 1200, 1600, 2000)

    /**
     * Lazy, so the monitor factory is only asked when the first upload arrives; if it returns
     * null, every safe-call chain on this monitor silently records nothing.
     */
    private val timeCostMonitor: IDataMonitor? by lazy {
        createBucketedMonitor(TIME_COST_METRIC, BUCKETS)
    }

    private val whiteScreenMonitor: IDataMonitor? by lazy {
        createMonitor(WHITE_SCREEN_METRIC)
    }

    private val renderResultMonitor: IDataMonitor? by lazy {
        createMonitor(RENDER_RESULT_METRIC)
    }

    /**
     * Dimension slots 1 to 4 are bound here to name, render type, path and version; the
     * setDimension calls in the upload methods must fill them in this same order.
     */
    private fun createBucketedMonitor(name: String, buckets: IntArray): IDataMonitor? {
        val builder = DataMonitorBuilder()
            .setMonitorName(name)
            .setDimension1(KEY_BIZ_NAME)
            .setDimension2(KEY_RENDER_TYPE)
            .setDimension3(KEY_JS_PATH)
            .setDimension4(KEY_BIZ_VERSION)
            .setBuckets(buckets)
        return HXEventMonitor.instance.getDataMonitorFactory(EVENT_GROUP).createMonitor(builder)
    }

    private fun createMonitor(name: String): IDataMonitor? {
        val builder = DataMonitorBuilder()
            .setMonitorName(name)
            .setDimension1(KEY_BIZ_NAME)
            .setDimension2(KEY_RENDER_TYPE)
            .setDimension3(KEY_JS_PATH)
            .setDimension4(KEY_BIZ_VERSION)
        return HXEventMonitor.instance.getDataMonitorFactory(EVENT_GROUP).createMonitor(builder)
    }

    override fun uploadRenderResult(renderInfo: HummerRenderInfo) {
        HMLog.d(TAG, "uploadRenderResult")
        // The time cost is recorded for every render, whatever its result, after the four
        // dimension values are set on the monitor.
        timeCostMonitor?.setDimension1(renderInfo.businessName)
            ?.setDimension2(renderInfo.renderType)
            ?.setDimension3(renderInfo.jsPath)
            ?.setDimension4(renderInfo.businessVersion)
            ?.record(renderInfo.timeCost.toInt().coerceAtMost(Int.MAX_VALUE))
        // Only a renderResult of exactly 1 adds to render_result; any other value records nothing
        // there, though its time cost was still recorded above.
        if (renderInfo.renderResult == 1) {
            renderResultMonitor?.setDimension1(renderInfo.businessName)
                ?.setDimension2(renderInfo.renderType)
                ?.setDimension3(renderInfo.jsPath)
                ?.setDimension4(renderInfo.businessVersion)?.record(1)
        }
    }

    override fun uploadJsException(jsExceptionInfo: HummerJsException) {
        HMLog.d(TAG, "uploadJsException with message ${jsExceptionInfo.message}")
        // Unlike the monitor records, this event has no js_path dimension but carries the
        // exception message text.
        val dimensions = mapOf(
            KEY_BIZ_NAME to jsExceptionInfo.businessName,
            KEY_BIZ_VERSION to jsExceptionInfo.businessVersion,
            KEY_RENDER_TYPE to jsExceptionInfo.renderType,
            KEY_EXCEPTION_MSG to jsExceptionInfo.message
        )
        HXEventMonitor.instance.onEvent(EVENT_GROUP, JS_EXCEPTION_METRIC, dimensions)
    }

    override fun uploadWhiteScreenCheckResult(whiteScreenInfo: HummerWhiteScreenInfo) {
        // A checkResult of 1 is counted on the white_screen monitor; any other value, such as 0 or
        // 2, is sent as a check_exception event whose exception_code is that value itself.
        if (whiteScreenInfo.checkResult == 1) {
            HMLog.d(TAG, "uploadWhiteScreenCheckResult")
            whiteScreenMonitor?.setDimension1(whiteScreenInfo.businessName)
                ?.setDimension2(whiteScreenInfo.renderType)
                ?.setDimension3(whiteScreenInfo.jsPath)
                ?.setDimension4(whiteScreenInfo.businessVersion)?.record(1)
        } else {
            val dimensions = mapOf(
                KEY_EXCEPTION_CODE to whiteScreenInfo.checkResult,
                KEY_EXCEPTION_MSG to whiteScreenInfo.message,
                KEY_BIZ_VERSION to whiteScreenInfo.businessVersion,
                KEY_BIZ_NAME to whiteScreenInfo.businessName,
                KEY_RENDER_TYPE to whiteScreenInfo.renderType
            )
            HXEventMonitor.instance.onEvent(EVENT_GROUP, CHECK_EXCEPTION_METRIC, dimensions)
        }
    }
}
