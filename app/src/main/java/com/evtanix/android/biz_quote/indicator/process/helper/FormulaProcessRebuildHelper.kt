/*
 * Decides whether a curve data request is a period switch and, if it is, runs an optional callback
 * and asks a formula processor to refresh. rebuildProcessIfNeed calls isPeriodChanged, logs the
 * result with the request's stockPeriod, and acts only when it is true, running the callback
 * before onFormulaRefresh. Both methods first give a ChangeQuickRedirect set on the companion a
 * chance to handle the call through PatchProxy.proxy, and skip their own body when it reports
 * isSupported.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager
import com.evtanix.android.biz_quote.indicator_api.process.IFormulaIndicatorProcessor
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @see       公式指标处理器重建工具类
 *
 */
class FormulaProcessRebuildHelper {
    companion object {
        private const val LOG_TAG = "FormulaProcessRebuildHelper"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Suppress("UnsafeCallOnNullableType")
        fun isPeriodChanged(reqInfo: CurveDataManager.RequestInfo): Boolean {
            // Copied into a local val so the null check and the later use see the same value; the
            // mutable property itself could not be smart-cast.
            val changeQuickRedirect = this.changeQuickRedirect
            if (changeQuickRedirect != null) {
                val isSupport = PatchProxy.proxy(arrayOf<Any?>(reqInfo), this, changeQuickRedirect, false, 15140, arrayOf<Class<*>>(CurveDataManager.RequestInfo::class.java), Boolean::class.javaPrimitiveType)
                if (isSupport.isSupported) {
                    return isSupport.result as Boolean
                }
            }
            // 请求类型为2时视为周期切换
            return reqInfo.requestType == 2
        }

        @Suppress("UnsafeCallOnNullableType")
        fun rebuildProcessIfNeed(reqInfo: CurveDataManager.RequestInfo, processor: IndicatorProcessor, rebuildCallback: (() -> Unit)? = null) {
            val changeQuickRedirect = this.changeQuickRedirect
            // The body runs only when no redirect is set or the redirect declines. When the
            // redirect handles the call, neither the callback nor the refresh happens.
            if (changeQuickRedirect == null || !PatchProxy.proxy(arrayOf<Any?>(reqInfo, processor, rebuildCallback), this, changeQuickRedirect, false, 15139, arrayOf<Class<*>>(CurveDataManager.RequestInfo::class.java, IndicatorProcessor::class.java, Function0::class.java), Void.TYPE).isSupported) {
                val periodChange: Boolean = isPeriodChanged(reqInfo)
                HXLog.indicatorLogger().i(LOG_TAG, "rebuildProcessIfNeed():periodChange=$periodChange, period=${reqInfo.stockPeriod}")
                // For example, requestType 2 runs the callback and then the refresh, while any
                // other type only logs.
                if (periodChange) {
                    // Runs before the formula refresh and for any processor type, including ones
                    // that are not formula processors.
                    rebuildCallback?.invoke()
                    // Processors that do not implement IFormulaIndicatorProcessor get only the
                    // callback.
                    if (processor is IFormulaIndicatorProcessor) {
                        processor.onFormulaRefresh()
                    }
                }
            }
        }

    }
}
