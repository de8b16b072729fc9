/*
 * Stores the cloud-pushed switch for automatic downgrade of value-added permissions as a boolean
 * preference, true for ON or ALT_ON.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 *增值权限自动降档
 */
public class Level2DowngradeHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", isEnabled(switchValue));
    }
}
