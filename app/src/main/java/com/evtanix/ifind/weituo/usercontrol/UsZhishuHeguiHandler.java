/*
 * Stores the switch under IFIND_HQ_ZhiShuHeGui in the user control preferences, true for ON or
 * ALT_ON.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

public class UsZhishuHeguiHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        String key = "IFIND_HQ_ZhiShuHeGui";
        SPUtils.putBoolean("sp_name_user_control", key, isEnabled(switchValue));
    }
}
