/*
 * Stores the OPPO push switch as a boolean preference, true only for the ON or ALT_ON states.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * oppo 推送开关
 */
public class OppoPushHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("sp_name_oppo_push", "sp_key_oppo_push", isEnabled(switchValue));
    }
}
