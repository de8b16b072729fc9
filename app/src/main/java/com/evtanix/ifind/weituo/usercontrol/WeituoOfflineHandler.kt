/*
 * Forwards the converted switch straight to WeituoOfflineManager without calling the base handler
 * or writing preferences.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager

/**
 * 是否开启离线模式
 */
class WeituoOfflineHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        WeituoOfflineManager.instance.setOfflineSwitch(isEnabled(value))
    }
}
