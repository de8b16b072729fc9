/*
 * Saves the sticky-top switch for the self-selected stock list in the shared user-control store
 * after base handling.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 自选股“粘顶”功能开关控制
 *
 */
class SelfStockStickyTopHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control","IFIND_SELF_STOCK_STICKY_TOP", isEnabled(value));
    }
}
