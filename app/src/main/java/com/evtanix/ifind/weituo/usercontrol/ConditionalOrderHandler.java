/*
 * Saves three things in the condition config preferences: the conditional order switch, the user
 * id it was received for, and the broker list pushed as data.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;

/**
 * 条件单开关
 */
public class ConditionalOrderHandler implements UserControlSwitchHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        Log.debug("UserCtrlClient", "ConditionalOrderSwitch = " + switchValue);
        // As in AutoKeepLoginHandler, only OFF and ALT_OFF store false, and any other value stores
        // true.
        SPUtils.putBoolean("sp_name_condition_config", "sp_key_condition_switch", !(UserControlSwitchHandler.STATE_OFF == switchValue || UserControlSwitchHandler.STATE_ALT_OFF == switchValue));
        // The current user id is stored alongside every switch value.
        SPUtils.putString("sp_name_condition_config", "sp_key_condition_userid", TradeProxy.getUserId());
    }

    @Override
    public void onReceiveData(Object value) {
        if (value instanceof String[]) {
            String[] data = (String[]) value;
            // Each entry gets a trailing comma, so {"a","b"} is saved as "a,b," and an empty array
            // is saved as an empty string.
            StringBuilder sb = new StringBuilder("");
            for (String s : data) {
                sb.append(s).append(",");
            }
            SPUtils.putString("sp_name_condition_config", "sp_key_condition_brokers", sb.toString());
        }
    }

}
