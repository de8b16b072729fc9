/*
 * Receives tracking events from the formula library and logs each one at error level. It then
 * forwards the type, content and key-value parameters unchanged to IndicatorElkSender as an SDK
 * error report.
 */
package com.evtanix.android.biz_quote.indicator.process.sdkimp.process

import com.evtanix.android.biz_quote.indicator.process.helper.IndicatorElkSender
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.android.b2c.formula.api.IElkListener

/**
 *  向客户端提供埋点数据的实现类
 */
internal class FormulaElkImp : IElkListener {

    override fun onElkEvent2(type: String?, logContent: String?, keyValues: MutableMap<String, String>?) {
        HXLog.indicatorLogger().e(logTag, "onElkEvent():type=$type, content=$logContent, params=$keyValues")
        IndicatorElkSender.sendSdkError(
            type = type,
            content = logContent,
            params = keyValues
        )
    }

    companion object {
        const val logTag = "FormulaElkImp"

    }
}
