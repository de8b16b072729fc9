/*
 * Forwards the IPv6 socket switch and its plan to Ipv6SupportUtils. The switch turns IPv6 support
 * on or off, and plan B sets the IPv6-first flag.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.ifind.tool.log.Log;

/**
 * 与socket连接使用IPV6有关的配置
 */
public class SocketIpv6Handler extends UserCtrlSwitchPlanHandler {

    private static final String TAG = "SocketIpv6Handler";

    public static final String PLAN_A = "A";

    public static final String PLAN_B = "B";

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        Ipv6SupportUtils.setIpv6SwitchOn(isEnabled(switchValue));
    }

    @Override
    public void onReceivePlan(String planValue) {
        Log.debug(TAG, "onReceivePlan plan:" + planValue);
        // Any value other than exactly "B" clears the IPv6-first flag, including null and "A".
        Ipv6SupportUtils.setIpv6FirstPlan(PLAN_B.equals(planValue));
    }
}
