/*
 * Stores the bond valuation switch state as a boolean preference in its own store once the base
 * handler has run.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 【中证债券估值】换为中债估值
 *
 */
class BondCSIValuationHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_bond_csi_valuation", "sp_key_bond_csi_valuation", isEnabled(value))
    }
}
