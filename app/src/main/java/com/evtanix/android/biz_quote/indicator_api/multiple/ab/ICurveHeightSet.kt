package com.evtanix.android.biz_quote.indicator_api.multiple.ab

import android.view.View

interface ICurveHeightSet {


    /**
     * 注入布局高度
     */
    fun bindView(view: View)

    /**
     * Starts listening for the events that reapply the height.
     */
    fun register()

    /**
     * 写死高度
     */
    fun setCurveHeight(rid: Int)

    /**
     * Stops listening, undoing register.
     */
    fun unregister()


}
