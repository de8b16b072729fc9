/*
 * Stores the bond quote wss switch as a boolean preference, which is true only for the ON or
 * ALT_ON states.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

public class HqBondWssHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("sp_name_hq_bond", "sq_key_hq_bond_wss", isEnabled(switchValue));
    }
}
