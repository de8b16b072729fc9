/*
 * Exposes an F9FundManagerCard to Hummer scripts as the HXFundManagerView component. The card is
 * built when Hummer creates the native view. Scripts then register a callback through
 * registerEvent and push a string payload through setData, which the card renders.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.content.Context
import android.view.View

import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent
import com.evtanix.ifind.market.detail.template.f9.view.F9FundManagerCard

@Component("HXFundManagerView")
class HXFundManagerView(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
        HMBase<View>(context, jsValue, viewID), IHXComponentData<String>, IHXHMComponentEvent {

    /**
     * Both JS methods use this lateinit card, so they need createViewInstance to have run first.
     */
    private lateinit var fundManagerCard: F9FundManagerCard

    override fun createViewInstance(context: Context?): View {
        fundManagerCard = F9FundManagerCard()
        fundManagerCard.initView(context)
        return fundManagerCard.contentView
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        fundManagerCard.jsCallback = jsCallback
    }

    @JsMethod("setData")
    override fun setData(data: String?) {
        fundManagerCard.renderData(data)
    }

    @JsMethod("clearData")
    override fun clearData() {
    }
}
