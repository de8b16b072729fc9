/*
 * Saves the auto-refresh switch as a boolean in its own preference store, after the base class has
 * handled the value.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 开关控制：关闭自动刷新
 *
 */
class CloseSYFPAutoRefreshHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_close_syfp_auto_refresh", "sp_key_close_syfp_auto_refresh", isEnabled(value))
    }
}
