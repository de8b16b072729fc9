/*
 * Persists the cloud-pushed AIME chat switch as a boolean in the user control preferences.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * AIME聊天功能
 */
public class AimeChatHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        // Both ON and ALT_ON store true, and every other value stores false.
        SPUtils.putBoolean("sp_name_user_control", "sp_key_ifind_aime_chat" , isEnabled(switchValue));
    }
}
