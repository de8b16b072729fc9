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

            // SYSTEM is always allowed; CUSTOM only while the AI strategy switch is on, and any
            // other value, including null, is rejected.
            return AIStrategyIndicatorSwitch.isEnabled() && type == CUSTOM_TYPE
        }
    }
}
