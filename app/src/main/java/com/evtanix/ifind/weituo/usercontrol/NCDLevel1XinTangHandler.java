/*
 * Saves the NCD level-one quote switch under KEY in the bond NCD preferences, true for ON or
 * ALT_ON.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 个股支持信唐vip一级报价
 */
public class NCDLevel1XinTangHandler extends UserControlCommonHandler {

    /**
     * Readers of this flag must use the same key.
     */
    private static final String KEY = "IFIND_NCD_OneQuote_XinTang";

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("SP_KEY_BOND_NCD_LEVEL_ONE", KEY, isEnabled(switchValue));
    }

}
