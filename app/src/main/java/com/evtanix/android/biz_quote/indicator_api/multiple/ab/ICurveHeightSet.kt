package com.evtanix.android.biz_quote.indicator_api.multiple.ab

import android.view.View

interface ICurveHeightSet {


    /**
     * 注入布局高度
     */
    fun applyHeight(view: View)

    /**
     * Recomputes the height from what applyHeight was given.
     */
    fun refreshHeight()

    /**
     * 写死高度
     */
    fun setHeight(rid: Int)

    /**
     * 恢复原来高度
     */
    fun resetHeight()


}
