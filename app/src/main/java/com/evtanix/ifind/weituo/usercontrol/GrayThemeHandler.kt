/*
 * Applies the gray theme switch at runtime: after the base handling, it logs the value and turns
 * the GrayThemeSwitch for the application context on or off, instead of writing a preference.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.android.component.graytheme.GrayThemeSwitch
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.log.Log

/**
 *
 * 灰度主题
 *
 */
class GrayThemeHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)

        val isSwitchEnabled = isEnabled(value)
        // Logs the raw integer as received, not the converted boolean.
        Log.info(
            "GrayThemeHandler",
            "onReceiveSwitch()\t$value"
        )
        GrayThemeSwitch.getInstance(HXCommonContext.getAppContext())
            .setSwitchOn(isSwitchEnabled)
    }
}
