/*
 * Routes Hummer JS calls to HMChartView by method name and builds instances, taking the first
 * constructor argument as the view id.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.BaseInvoker

class HMChartViewInvoker : BaseInvoker<HMChartView?>() {
    override fun getName() = "HMChartView"

    /**
     * A missing or null first param gives a null viewID; anything else goes through toString.
     */
    override fun createInstance(jsValue: JSValue?, params: Array<Any?>) =
        HMChartView(
            mHummerContext, jsValue,
            if (params.isNotEmpty() && params[0] != null)
                params[0].toString() else null
        )

    /**
     * Unknown names are ignored and the result is always null. The !! calls throw when the
     * component, params or setData's argument is null.
     */
    override fun invoke(comp: HMChartView?, method: String, params: Array<Any?>?): Any? {
        when (method) {
            "setData" -> comp!!.setData(params!!.getOrNull(0)?.toString()!!)
            "clearData" -> comp!!.clearData()
            "registerEvent" -> comp!!.registerEvent(params!!.getOrNull(0) as JSCallback?)
        }
        return null
    }
}
