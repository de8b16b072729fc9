/*
 * Stores gray server common switch 1 as a boolean in the shared user-control store after base
 * handling; handlers 2 to 5 differ only by key.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 行情灰度服务器黑名通用开关
 *
 */
class GrayServerCommon1Handler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_user_control",
            "IFIND_HQ_GRAY_SERVER_COMMON_1",
            isEnabled(value)
        )
    }
}
