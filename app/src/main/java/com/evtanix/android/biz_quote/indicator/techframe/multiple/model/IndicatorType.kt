/*
 * Classifies indicator type strings as SYSTEM or CUSTOM.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.AIStrategyIndicatorSwitch

class IndicatorType {
    companion object {
        const val SYSTEM_TYPE = "SYSTEM"
        const val CUSTOM_TYPE = "CUSTOM"

        fun isAllowedType(type: String?): Boolean {
            if (type == SYSTEM_TYPE) {
                return true
            }

            // CUSTOM passes only while AIStrategyIndicatorSwitch.isEnabled() returns true; null or
            // any other string returns false.
            return AIStrategyIndicatorSwitch.isEnabled() && type == CUSTOM_TYPE
        }

        /**
         * 服务端下发的指标（系统指标或自定义指标），本地没有公式配置
         */
        fun isRemoteType(type: String?): Boolean {
            // Unlike isAllowedType, this check ignores the switch, so CUSTOM counts as remote even
            // when it is not allowed.
            return type == SYSTEM_TYPE || type == CUSTOM_TYPE
        }
    }
}
