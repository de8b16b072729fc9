/*
 * Applies the cloud-pushed auto-keep-login switch to the trade runtime data and ignores any data
 * payload.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;

public class AutoKeepLoginHandler implements UserControlSwitchHandler {
    @Override
    public void onReceiveSwitch(int switchValue) {
        Log.debug("UserCtrlClient", "AutoKeepLoginHandler = " + switchValue);
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        // If no runtime data manager exists yet, the switch value is dropped rather than kept for
        // later.
        if (runtimeDataManager != null) {
            // Only OFF and ALT_OFF disable the feature, so any other value enables auto
            // keep-login, even an unknown one such as 5.
            runtimeDataManager.setAutoKeepLogin(!(UserControlSwitchHandler.STATE_OFF == switchValue || UserControlSwitchHandler.STATE_ALT_OFF == switchValue));
        }
    }

    @Override
    public void onReceiveData(Object value) {
        // nothing to do
    }
}
