/*
 * Writes the new UI frame switch into the shared user-control preference store once base handling
 * is done.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 新UI 框架的开关
 *
 */
class NewUIFrameHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control", "IFIND_NEW_UI_FRAME", isEnabled(value))
    }
}
