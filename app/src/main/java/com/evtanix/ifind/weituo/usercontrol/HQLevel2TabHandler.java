/*
 * Stores the Level-2 tab switch in the same preferences file as the frame-id switch, under its own
 * key.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

public class HQLevel2TabHandler extends UserControlCommonHandler{

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("SP_HQ_LEVEL2_TAB", "SP_KEY_HQ_LEVEL2_TAB", isEnabled(switchValue));
    }
}
