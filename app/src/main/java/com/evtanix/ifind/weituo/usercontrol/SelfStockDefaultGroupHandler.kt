/*
 * Stores the default-group switch for self-selected stocks in the shared user-control store after
 * the base handling.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 自选股-默认显示自选股分组
 *
 */
class SelfStockDefaultGroupHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control","IFIND_SELF_STOCK_ADD_DEFAULT_GROUP", isEnabled(value));
    }
}
