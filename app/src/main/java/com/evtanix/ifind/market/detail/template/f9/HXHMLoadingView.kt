/*
 * Wraps a CommonPage that fills its parent as the Hummer component HXLoadingView, so scripts can
 * call start to show its loading state and stop to mark it complete.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.content.Context
import android.view.ViewGroup

import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.hexinuilib.component.commonpage.CommonPage

@Component("HXLoadingView")
class HXHMLoadingView(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
        HMBase<CommonPage>(context, jsValue, viewID) {

    /**
     * Assigned in createViewInstance; calling start or stop before then throws, because the
     * property is lateinit.
     */
    lateinit var commonPage: CommonPage

    override fun createViewInstance(context: Context?): CommonPage {
        commonPage = CommonPage(context);
        commonPage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return commonPage
    }

    @JsMethod("start")
    fun loading() {
        commonPage.loading()
    }

    @JsMethod("stop")
    fun stopLoading() {
        commonPage.complete()
    }
}
