/*
 * Passes the cloud-pushed switch to AimeEntranceSupportUtils as its tab-hide flag, so an enabled
 * state means the entrance is hidden.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;

/**
 * 隐藏icube首页AIME入口
 */
public class AimeTabShowHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        // ALT_ON counts as enabled too.
        AimeEntranceSupportUtils.setTabHideSwitch(isEnabled(switchValue));
    }
}
