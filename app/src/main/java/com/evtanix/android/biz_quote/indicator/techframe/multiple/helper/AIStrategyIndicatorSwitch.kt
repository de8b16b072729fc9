/*
 * Reads the AI strategy indicator gray switch from its user control key; true means the feature is
 * on.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys

object AIStrategyIndicatorSwitch {
    // 指标AI智策开关 true 开启
    fun isEnabled(): Boolean = CurveHeXinUserControlKeys.KEY_HQ_AI_STRATEGY_INDICATOR.isSwitchOn
}
