/*
 * Persists the bond market list switch as a boolean in the shared user-control preference store,
 * after the base handling runs.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 【债券行情列表】控制新旧版本债券行情内容
 *
 */
class BondMarketListHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        //如果为true,就是新版，false为旧版
        SPUtils.putBoolean("sp_name_user_control", "IFIND_BOND_MARKET_LIST_NEW", isEnabled(value))
    }
}
