/*
 * Stores the super call display switch as a boolean in its own preference store once base handling
 * finishes.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 *超级呼授权
 *
 */
class SuperCallShowHandler : UserControlCommonHandler() {

    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_supercall_show", "sp_key_supercall_show", isEnabled(value))
    }
}
