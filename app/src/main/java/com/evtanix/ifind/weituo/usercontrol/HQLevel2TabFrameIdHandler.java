/*
 * Stores the Level-2 tab frame-id switch as a boolean in the SP_HQ_LEVEL2_TAB preferences, true
 * for ON or ALT_ON.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

public class HQLevel2TabFrameIdHandler extends UserControlCommonHandler{

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("SP_HQ_LEVEL2_TAB", "SP_KEY_HQ_LEVEL2_TAB_FRAMEID", isEnabled(switchValue));
    }
}
