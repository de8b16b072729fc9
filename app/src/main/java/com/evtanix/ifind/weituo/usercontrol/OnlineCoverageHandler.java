/*
 * Stores the online coverage upgrade switch as a boolean preference, true only for the ON or
 * ALT_ON states.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 在线覆盖升级开关
 */
public class OnlineCoverageHandler extends UserControlCommonHandler {
    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("sp_name_online_coverage", "sp_key_online_coverage", isEnabled(switchValue));
    }
}
