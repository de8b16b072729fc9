/*
 * Keeps the CDR intercept ids in the trade runtime data. A switch message clears the ids and
 * records whether later data may refill them. A String[] data message then stores the ids only if
 * that switch was on.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;

/**
 * CDR 拦截开关
 * 不写入SharedPreferences, 开启时将下发的数据同步到运行时数据中
 */
public class CDRInterceptHandler implements UserControlSwitchHandler {

    private boolean enabled;

    @Override
    public void onReceiveSwitch(int switchValue) {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            // Clearing first means that a switch turned off leaves no stale ids behind.
            runtimeDataManager.setMcdRqsids(null);
        }
        enabled = UserCtrlUtils.isSwitchOn(switchValue);
    }

    @Override
    public void onReceiveData(Object data) {
        // Data that arrives before any switch, or data of another type, is ignored.
        if (enabled && data instanceof String[]) {
            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setMcdRqsids((String[]) data);
            }
        }
    }

}
