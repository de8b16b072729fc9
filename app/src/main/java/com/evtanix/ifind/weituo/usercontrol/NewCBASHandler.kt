/*
 * Records whether the new opening flow is switched on, as a boolean preference, after the base
 * handling runs.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 开关控制：是否使用新的中证协开启流程
 *
 */
class NewCBASHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_new_cbas_open", "sp_key_new_cbas_open",isEnabled(value))
    }
}
