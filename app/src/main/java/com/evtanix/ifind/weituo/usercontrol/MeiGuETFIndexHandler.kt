/*
 * Saves the US index display switch as a boolean in its own preference store after the base class
 * handles the value.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 美股指数控制开关
 */
class MeiGuETFIndexHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_meigu_index_show",
            "sp_key_meigu_index_show",
            isEnabled(value)
        )
    }
}
