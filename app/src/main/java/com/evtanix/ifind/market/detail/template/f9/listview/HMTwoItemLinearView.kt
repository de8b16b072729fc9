/*
 * Hummer script component that owns one inflated HXTwoItemLinearView and passes clearData,
 * registerEvent and setData straight through to it. The view is created in createViewInstance, so
 * that call must come before any script method, or the lateinit field throws.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import android.content.Context
import android.view.LayoutInflater
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.ifind.market.R

@Component("HXSingleLinearView")
class HMTwoItemLinearView(
    context: HummerContext?, jsValue: JSValue?, viewID: String?
) : HMBase<HXTwoItemLinearView>(
    context, jsValue, viewID
), HXHMTwoItemListProtocol<String> {

    /**
     * Set only by createViewInstance; it is the same object returned as this component's view.
     */
    private lateinit var hxTwoItemLinearView: HXTwoItemLinearView

    @JsMethod("clearData")
    override fun clearData() {
        hxTwoItemLinearView.clearData()
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        hxTwoItemLinearView.registerEvent(jsCallback)
    }

    override fun createViewInstance(context: Context?): HXTwoItemLinearView {
        val inflater = LayoutInflater.from(context)
        hxTwoItemLinearView =
            inflater.inflate(
                R.layout.layout_two_item_linear_view,
                null,
                false
            ) as HXTwoItemLinearView
        return hxTwoItemLinearView
    }

    @JsMethod("setData")
    override fun setData(jsonData: String?) {
        // A null payload throws here because of the non-null assertion.
        hxTwoItemLinearView.setData(jsonData!!)
    }
}
