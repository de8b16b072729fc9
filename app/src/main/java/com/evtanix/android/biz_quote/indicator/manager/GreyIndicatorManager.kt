/*
 * Reports whether the A/B switch KEY_HQ_GREY_CAP_INDICATOR is on. The switch is read once, when
 * the object is first initialized, and isGreyCapIndicatorOn returns that cached value from then
 * on.
 */
package com.evtanix.android.biz_quote.indicator.manager

import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys
import com.meituan.robust.ChangeQuickRedirect

/**
 * 集成指标相关的管理类,基于AB测开关来管理 [CurveHeXinUserControlKeys.KEY_HQ_GREY_CAP_INDICATOR]
 */
object GreyIndicatorManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val greyCapIndicatorOn = CurveHeXinUserControlKeys.KEY_HQ_GREY_CAP_INDICATOR.isSwitchOn()

    /**
     * 集成指标开关
     */
    @JvmStatic
    fun isGreyCapIndicatorOn(): Boolean {
        return greyCapIndicatorOn
    }

    /**
     * 预热，在需要的时候可以显式调用。
     * 当前暂未需要
     */
    @JvmStatic
    fun warmUp() {

    }

}
