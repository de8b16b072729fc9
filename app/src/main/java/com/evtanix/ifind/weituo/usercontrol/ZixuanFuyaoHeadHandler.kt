/*
 * Stores the converted switch under an uppercase key in the shared user-control preference file.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

class ZixuanFuyaoHeadHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control", "IFIND_HQ_ZIXUAN_FUYAO_HEAD", isEnabled(value))
    }
}
