/*
 * Bridges JS calls to HMNcdLevel1QuotationView. createInstance builds the component using the
 * first constructor argument, as a string, for its view ID. invoke routes each known method name
 * to the matching instance method.
 */
package com.evtanix.ifind.market.bond.hummercomponent

import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.BaseInvoker

/**
 * 银行间存单
 *
 */
class HMNcdLevel1QuotationViewInvoker : BaseInvoker<HMNcdLevel1QuotationView?>() {
    override fun createInstance(instance: JSValue?, params: Array<Any?>?): HMNcdLevel1QuotationView {
        // A missing or null first argument gives a null view ID.
        val viewID = params?.getOrNull(0)?.toString()
        return HMNcdLevel1QuotationView(mHummerContext, instance, viewID)
    }

    override fun getName(): String {
        return "HMNcdLevel1QuotationView"
    }

    /**
     * Unknown method names have no effect, and every call returns null to JS.
     */
    override fun invoke(instance: HMNcdLevel1QuotationView?, method: String, args: Array<Any?>?): Any? {
        when (method) {
            "setData" -> args?.getOrNull(0)?.toString()?.let { instance?.setData(it) }
            "clearData" -> instance?.clearData()
            "registerEvent" -> instance?.registerEvent(args?.getOrNull(0) as JSCallback?)
            "willAppear" -> instance?.willAppear(args?.getOrNull(0)?.toString())
            "willDisappear" -> instance?.willDisappear(args?.getOrNull(0)?.toString())
        }
        return null
    }
}
