/*
 * Times named steps of one indicator request and uploads a report through HXLog and
 * ElkLogUploadManager when the request runs too long. start records the request identity, clears
 * earlier step data and posts a timeout message to a main-looper Handler. recordStepStart and
 * recordStepEnd pair by step name and add each measured cost to totalCost. finish removes the
 * pending timeout, ends monitoring and uploads a "timeConsuming" report when the summed step costs
 * exceed 1500 ms. If neither finish nor cancelTimeout runs within 2000 ms of start, the handler
 * uploads a "timeOut" report.
 */
package com.evtanix.android.biz_quote.indicator.process

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 指标耗时统计
 * @description 请求指标过程中，校验某个环节是否耗时过高
 */
class TimeConsumingMonitor {

    companion object {
        private const val TAG = "TimeConsumingMonitor"

        private const val LOG_MODULE = "Indicator"

        /** 指标超时耗时阈值，单位：毫秒 */
        private const val TIMEOUT_MS = 2000L

        /** 指标总耗时阈值，单位：毫秒 */
        private const val CONSUMING_THRESHOLD_MS = 1500L

        /**
         * The what code of the only message that timeoutHandler acts on.
         */
        private const val MSG_TIMEOUT = 1

        private const val MSG_TYPE_TIME_CONSUMING = "timeConsuming"
        private const val MSG_TYPE_TIMEOUT = "timeOut"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set by start and cleared only by finish. While it is false, step recording and finish do
     * nothing; cancelTimeout leaves it unchanged.
     */
    private var monitoring = false
    private var indicatorKey: String? = null
    private var stockCode: String? = null
    private var marketId: String? = null
    private var period: Int? = null


    /** 单个环节开始时间 */
    private val stepStartTimes = HashMap<String, Long>()
    /** 单个环节耗时 */
    private val stepCosts = HashMap<String, Long>()
    /**
     * The sum of the recorded step costs, not the wall time since start. Steps of 800 ms and 900
     * ms give 1700 and trigger a report even if they ran at the same time.
     */
    private var totalCost = 0L

    /**
     * Bound to the main looper, so the timeout upload runs on the main thread whichever thread
     * called start.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 14837, arrayOf<Class<*>?>(
                    android.os.Message::class.java), java.lang.Void::class.javaPrimitiveType)
                if (patchProxyResult.isSupported) {
                    return
                }
            }
            // Reports the fixed TIMEOUT_MS instead of the measured cost. monitoring stays true, so
            // a later finish can still upload a timeConsuming report.
            if (MSG_TIMEOUT == msg.what) {
                uploadTimeConsumingMsg(MSG_TYPE_TIMEOUT, TIMEOUT_MS)
            }
        }
    }

    /**
     * stepStartTimes and stepCosts are cleared here, so entries from an earlier run do not appear
     * in later reports.
     */
    fun start(code: String, marketId: String, pried: Int,indicatorKey: String) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(code, marketId, pried, indicatorKey), this, changeQuickRedirect, false, 14830, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.lang.String::class.java, Integer::class.javaPrimitiveType, java.lang.String::class.java), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        this.stockCode = code
        this.marketId = marketId
        this.period = pried
        this.indicatorKey = indicatorKey
        this.monitoring = true
        this.totalCost = 0
        stepStartTimes.clear()
        stepCosts.clear()
        // An earlier pending timeout is removed first, so calling start twice without finish or
        // cancelTimeout triggers at most one timeout upload.
        timeoutHandler.removeMessages(MSG_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS)
    }

    /**
     * Only removes the pending timeout. Steps are still recorded, and finish still checks the
     * threshold.
     */
    fun cancelTimeout() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14834, arrayOf<Class<*>?>(), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        timeoutHandler.removeMessages(MSG_TIMEOUT)
    }


    fun finish() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14833, arrayOf<Class<*>?>(), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // A finish with no start before it, or a second finish, returns without uploading.
        if (!monitoring) {
            return
        }
        timeoutHandler.removeMessages(MSG_TIMEOUT)
        this.monitoring = false

        // The comparison is strictly greater, so a total of exactly 1500 ms is not reported.
        if (totalCost > CONSUMING_THRESHOLD_MS) {
            uploadTimeConsumingMsg(MSG_TYPE_TIME_CONSUMING, totalCost)
        }
    }


    /**
     * Uploads right away, whatever the monitoring state, using the identity and step costs left by
     * the last start, which are null and empty if start never ran.
     */
    fun reportTimeout() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14836, arrayOf<Class<*>?>(), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        uploadTimeConsumingMsg(MSG_TYPE_TIMEOUT, TIMEOUT_MS)
    }



    fun recordStepStart(stepName: String) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stepName), this, changeQuickRedirect, false, 14831, arrayOf<Class<*>?>(
                java.lang.String::class.java), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        if (!monitoring) {
            return
        }
        // Starting the same step name again overwrites its earlier start time.
        stepStartTimes[stepName] = System.currentTimeMillis()
    }

    fun recordStepEnd(stepName: String) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stepName), this, changeQuickRedirect, false, 14832, arrayOf<Class<*>?>(
                java.lang.String::class.java), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        if (!monitoring) {
            return
        }
        // An end with no matching start is ignored. The start entry is kept, so a step started at
        // t=0 and ended at 300 and then at 500 stores a cost of 500 and adds 800 to totalCost.
        stepStartTimes[stepName]?.let {
            val cost = System.currentTimeMillis() - it
            stepCosts[stepName] = cost
            totalCost += cost
        }
    }

    /** 上报字段包含：股票代码、市场、周期、指标，各环节耗时，总耗时 */
    private fun uploadTimeConsumingMsg(type: String, totalTime: Long) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(type, totalTime), this, changeQuickRedirect, false, 14835, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.lang.Long::class.javaPrimitiveType), java.lang.Void::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        val contentMap = HashMap<String, Any?>()
        contentMap["code"] = stockCode
        contentMap["marketId"] = marketId
        contentMap["period"] = period
        contentMap["indicatorKey"] = indicatorKey
        contentMap["totalCost"] = totalTime
        // The live stepCosts map is placed here. Through contentMap.toString() the step costs
        // appear as text such as {load=120}, not as nested JSON.
        contentMap["timeConsuming"] = stepCosts


        val msgJosnObj = HashMap<String, Any?>()
        msgJosnObj["type"] = type
        // content is a String, so the upload carries the whole content map as one text field.
        msgJosnObj["content"] = contentMap.toString()

        //打印日志
        HXLog.indicatorLogger().i(TAG, "uploadTimeOutMsg():msg={}", msgJosnObj.toString())

        // The JSONObject is built from the two-entry map of type and content and is sent under the
        // Indicator module.
        ElkLogUploadManager.uploadExtLog(
            LOG_MODULE,
            "",
            JSONObject(msgJosnObj)
        )

    }
}
