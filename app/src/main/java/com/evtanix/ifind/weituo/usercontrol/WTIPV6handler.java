/*
 * Stores each received switch state as "1" or "0" under "sp_key_ipv6_switch" in the "sp_weituo"
 * preferences, and isIpv6Enabled reads it back statically.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

public class WTIPV6handler extends UserControlCommonHandler {
    public static final String ON_VALUE = "1";
    public static final String OFF_VALUE = "0";
    public static boolean isIpv6Enabled() {
        // A value that was never stored reads as off, because ON_VALUE.equals(null) is false.
        return ON_VALUE.equals(SPUtils.getString("sp_weituo","sp_key_ipv6_switch"));
    }


    @Override
    public void onReceiveSwitch(int state) {
        super.onReceiveSwitch(state);
        SPUtils.putString("sp_weituo","sp_key_ipv6_switch",isEnabled(state)?ON_VALUE:OFF_VALUE);
    }
}
